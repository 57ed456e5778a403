/*
 * Calls setRowColor on the layout context in the first argument with a String, up to five Double
 * values and a final String. Every slot the script left out is filled with null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUISetRowColor extends EALFunctionCallBase
{
	public EALGUISetRowColor(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// The argument count decides how many slots are filled, in order. For example, 5 arguments
		// fill the three leading Double slots from params[2..4], and the last three slots stay
		// null.
		switch (params.length)
		{
		case 3:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 null,
					 null,
					 null,
					 null,
					 null);
			break;
		case 4:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 (Double)params[3],
					 null,
					 null,
					 null,
					 null);
			break;
		case 5:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 (Double)params[3],
					 (Double)params[4],
					 null,
					 null,
					 null);
			break;
		case 6:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 (Double)params[3],
					 (Double)params[4],
					 (Double)params[5],
					 null,
					 null);
			break;
		case 7:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 (Double)params[3],
					 (Double)params[4],
					 (Double)params[5],
					 (Double)params[6],
					 null);		
			break;
		// Only a full eight-argument call supplies the trailing String, taken from params[7].
		case 8:
			((IBaseLayoutContext) params[0]).setRowColor(
					 (String)params[1],
					 (Double)params[2],
					 (Double)params[3],
					 (Double)params[4],
					 (Double)params[5],
					 (Double)params[6],
					 (String)params[7]);
			break;			
		// Two arguments, and also any count above eight, land here and pass only the first String.
		// With nine arguments, for instance, params[2..8] are ignored.
		case 2:
		default:
			((IBaseLayoutContext) params[0]).setRowColor(
					(String)params[1],
					null,
					null,
					null,
					null,
					null,
					null);
			break;
		}
		return null;
	}
}
