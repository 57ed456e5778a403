/*
 * Evaluates the arguments and adds a text box to the layout context in the first argument. Each
 * optional trailing argument maps to addTextBox by position, and the rest get defaults: null
 * callback, 0 for the integers and "" for the string.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddTextBox extends EALFunctionCallBase {

	public EALGUIAddTextBox(int pline){
		super(pline);
	}

	public Object interpret(EALContext context) throws Exception {
		Object value ;
		Object[] params = (Object[])parametersNode.interpret(context);
		IBaseLayoutContext layoutContext;

		// The value in params[2] becomes text through toString, and a null value becomes "". From
		// four arguments params[3] is the callback, from five params[4] is an integer, from six
		// params[5] is text (null gives ""), and with seven params[6] is an integer (null gives
		// 0).
		switch(params.length){

			case 3 :
				layoutContext = (IBaseLayoutContext) params[0];
				value = params[2];
				layoutContext.addTextBox((Integer)params[1],value !=null? value.toString(): "",null, 0, "", 0);
				break;
	
			case 4 :
				layoutContext = (IBaseLayoutContext) params[0];
				value = params[2];
				layoutContext.addTextBox((Integer)params[1],value !=null? value.toString(): "",(EALCallback)params[3],0, "", 0);
				break;
	
			case 5 :
				layoutContext = (IBaseLayoutContext) params[0];
				value = params[2];
				layoutContext.addTextBox((Integer)params[1],value !=null? value.toString(): "",(EALCallback)params[3],(Integer)params[4], "", 0);
				break;
	
			case 6:
				layoutContext = (IBaseLayoutContext) params[0];
				value = params[2];
				layoutContext.addTextBox((Integer)params[1],value !=null? value.toString(): "",(EALCallback)params[3],(Integer) params[4], params[5] != null ? params[5].toString() : "", 0);
				break;
	
			case 7: 
				layoutContext = (IBaseLayoutContext) params[0];
				value = params[2];
				layoutContext.addTextBox((Integer)params[1],value !=null? value.toString(): "",(EALCallback)params[3],(Integer) params[4], params[5] != null ? params[5].toString(): "", params[6] != null ? (Integer)params[6]: 0);
				break;

			// A count of two, or more than seven, ignores everything after the id and adds a text
			// box with empty text. Fewer than two arguments fail on the array access.
			default:
				layoutContext = (IBaseLayoutContext) params[0];
				layoutContext.addTextBox((Integer)params[1],"",null, 0, "", 0);
		}

		return null;
	}

}
