/*
 * Evaluates the arguments and adds a switch to the layout context in the first argument. Omitted
 * trailing arguments get defaults: "OFF" and "ON" for the two labels, true for the boolean and
 * null for the callback.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddSwitch extends EALFunctionCallBase {

	public EALGUIAddSwitch(int pline) {
		super(pline);
	}

	public Object interpret(EALContext context) throws Exception {
		IBaseLayoutContext layoutContext;
		Object[] params = (Object[])parametersNode.interpret(context);

		// Accepted counts are 3, 5, 6 and 7. A count of 4 (one label without the other) or any
		// other count raises an EALException. Text arguments are converted with toString, so a
		// null there throws NullPointerException.
		switch(params.length) {
		case 3:
			layoutContext = (IBaseLayoutContext) params[0];
			// por defecto, etiquetas OFF y ON
			layoutContext.addSwitch((Integer)params[1], params[2].toString(), "OFF", "ON", true, null);
			break;
		case 5:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addSwitch((Integer)params[1], params[2].toString(), params[3].toString(), params[4].toString(), true, null);
			break;
		case 6:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addSwitch((Integer)params[1], params[2].toString(), params[3].toString(), params[4].toString(), (Boolean)params[5], null);
			break;
		case 7:
			layoutContext = (IBaseLayoutContext) params[0];
			layoutContext.addSwitch((Integer)params[1], params[2].toString(), params[3].toString(), params[4].toString(), (Boolean)params[5], (EALCallback)params[6]);
			break;
		default:
			throw new EALException ("Faltan definir parámetros para la función guiAddSwitch ");
		}
		return null;
	}
}
