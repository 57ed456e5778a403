/*
 * Adds a checkbox to a layout context from the layout, a view ID, a label, an initial checked
 * state and a callback, with the later arguments optional.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddCheckBox extends EALFunctionCallBase {
    public EALGUIAddCheckBox(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        String texto = "";
        // The label comes from args[2] whenever there are more than two arguments, so every branch
        // but the last shares it.
        if (args.length > 2) {
            texto = args[2].toString();
        }
        switch (args.length) {
            case 5:
                ((IBaseLayoutContext) args[0]).addCheckBox((Integer) args[1], texto, (Boolean) args[3], (EALCallback) args[4]);
                return null;
            case 4:
                ((IBaseLayoutContext) args[0]).addCheckBox((Integer) args[1], texto, (Boolean) args[3], null);
                return null;
            // Three arguments add an unchecked box with no callback; two arguments do the same
            // with an empty label.
            case 3:
                ((IBaseLayoutContext) args[0]).addCheckBox((Integer) args[1], texto, Boolean.valueOf(false), null);
                return null;
            default:
                ((IBaseLayoutContext) args[0]).addCheckBox((Integer) args[1], "", Boolean.valueOf(false), null);
                return null;
        }
    }
}
