/*
 * Adds a button to a layout context from the layout, a view ID, the text, an optional callback and
 * an optional integer, using 4 for that integer when it is omitted.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddButton extends EALFunctionCallBase {
    public EALGUIAddButton(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        // A null text becomes this empty string, so the button is never handed null.
        String empty = "";
        switch (args.length) {
            case 5:
                IBaseLayoutContext layoutContext = (IBaseLayoutContext) args[0];
                Integer viewID = (Integer) args[1];
                Object text = args[2];
                // Five arguments pass args[4] as the integer instead of the default.
                layoutContext.addButton(viewID, text != null ? text.toString() : empty, (EALCallback) args[3], (Integer) args[4]);
                return null;
            case 4:
                IBaseLayoutContext layoutContext2 = (IBaseLayoutContext) args[0];
                Integer viewID2 = (Integer) args[1];
                Object text2 = args[2];
                layoutContext2.addButton(viewID2, text2 != null ? text2.toString() : empty, (EALCallback) args[3], 4);
                return null;
            // Three arguments add a button with no callback and the default 4.
            default:
                IBaseLayoutContext layoutContext3 = (IBaseLayoutContext) args[0];
                Integer viewID3 = (Integer) args[1];
                Object text3 = args[2];
                layoutContext3.addButton(viewID3, text3 != null ? text3.toString() : empty, null, 4);
                return null;
        }
    }
}
