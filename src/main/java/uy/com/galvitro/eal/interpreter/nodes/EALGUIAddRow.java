/*
 * Evaluates the arguments and appends a row to the layout context in the first argument. When more
 * arguments follow, it then calls setRowColor; addRow always runs first, so setRowColor is only
 * ever called after a row has been added.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddRow extends EALFunctionCallBase {
	
	public EALGUIAddRow(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		IBaseLayoutContext layoutContext = (IBaseLayoutContext) params[0];
		layoutContext.addRow();
		
		if (params.length>1) {
			// Arguments after the string map by position onto setRowColor's six remaining slots,
			// and the slots left over are null. For example, four arguments pass params[1],
			// params[2] and params[3] plus four nulls. Two arguments, or more than eight, fall to
			// default and pass only the string.
			switch(params.length){
			case 3:		layoutContext.setRowColor((String)params[1], (Double)params[2],null,null,null,null,null);
						break;
			case 4:		layoutContext.setRowColor((String)params[1], (Double)params[2],(Double)params[3],null,null,null,null);
						break;
			case 5:		layoutContext.setRowColor((String)params[1], (Double)params[2],(Double)params[3],(Double)params[4],null,null,null);
						break;
			case 6:		layoutContext.setRowColor((String)params[1], (Double)params[2],(Double)params[3],(Double)params[4],(Double)params[5],null,null);
						break;
			case 7:		layoutContext.setRowColor((String)params[1], (Double)params[2],(Double)params[3],(Double)params[4],(Double)params[5],(Double)params[6],null);
						break;
			case 8:		layoutContext.setRowColor((String)params[1], (Double)params[2],(Double)params[3],(Double)params[4],(Double)params[5],(Double)params[6],(String)params[7]);
						break;
			default:	layoutContext.setRowColor((String)params[1],null,null,null,null,null,null);
            }
		}
		
		return null;
	}
	
	
}
