/*
 * Starts a layout on the layout context in the first argument. Up to eleven further script
 * arguments fill startLayout's positional slots in order, and defaults fill the rest.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIStartLayout extends EALFunctionCallBase
{
	public EALGUIStartLayout(int id)
	{
		super(id);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// The slots are seven Doubles, then a String, a Boolean, an Integer and a Boolean. Unset
		// object slots get null, the Integer slot gets 0 and the last Boolean gets false. Numeric
		// slots one to seven are cast to Double, so a script integer there fails with a
		// ClassCastException; only params[10] must be an Integer.
		switch (params.length)
		{
		case 2:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], null, null, null, null, null, null, null, null, 0, false);
			break;
		case 3:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], null, null, null, null, null, null, null, 0, false);
			break;
		case 4:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], null, null, null, null, null, null, 0, false);
			break;
		case 5:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], null, null, null, null, null, 0, false);
			break;
		case 6:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5], null, null, null, null, 0, false);
			break;
		case 7:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], null, null, null, 0, false);
			break;
		case 8:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], (Double)params[7], null, null, 0, false);
			break;
		case 9:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], (Double)params[7], (String)params[8], null, 0, false);
			break;
		case 10:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], (Double)params[7], (String)params[8], (Boolean)params[9], 0, false);
			break;
		// Eleven arguments fill every slot except the last, which stays false; params[10] supplies
		// the Integer in place of the default 0.
		case 11:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], (Double)params[7], (String)params[8], (Boolean)params[9], (Integer)params[10], false);
			break;
		case 12:
			((IBaseLayoutContext) params[0]).startLayout(
					(Double)params[1], (Double)params[2], (Double)params[3], (Double)params[4], (Double)params[5],
					(Double)params[6], (Double)params[7], (String)params[8], (Boolean)params[9], (Integer)params[10], (Boolean)params[11]);
			break;
		// Any unlisted count, such as 1 or 13, ignores every argument after the context and starts
		// the layout with all slots at their defaults: nine nulls, 0 and false.
		default:
			((IBaseLayoutContext) params[0]).startLayout(
					null, null, null, null, null, null, null, null, null, 0, false);
			break;
		}
		return null;
	}
}
