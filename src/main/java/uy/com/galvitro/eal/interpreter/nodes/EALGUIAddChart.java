/*
 * Adds a chart to the layout context given as the first argument, with a view ID, a chart object
 * and an optional callback.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class EALGUIAddChart extends EALFunctionCallBase {
    public EALGUIAddChart(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        switch (args.length) {
            case 3:
                ((IBaseLayoutContext) args[0]).addChart((Integer) args[1], (EALObject) args[2], null);
                return null;
            case 4:
                ((IBaseLayoutContext) args[0]).addChart((Integer) args[1], (EALObject) args[2], (EALCallback) args[3]);
                return null;
            // Any count other than three or four adds the chart with only its view ID, passing
            // null for both the object and the callback.
            default:
                ((IBaseLayoutContext) args[0]).addChart((Integer) args[1], null, null);
                return null;
        }
    }
}
