/*
 * Rounds a number half up to a given count of decimal places, zero by default, returning 0.0 for a
 * null number and null for any other argument count.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.math.BigDecimal;
import java.math.RoundingMode;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionRound extends EALFunctionCallBase {
    public EALFunctionRound(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        switch (args.length) {
            case 1:
                if (args[0] == null) {
                    return Double.valueOf(0.0d);
                }
                return round(((Number) args[0]).doubleValue(), 0);
            case 2:
                if (args[0] == null) {
                    return Double.valueOf(0.0d);
                }
                return round(((Number) args[0]).doubleValue(), ((Number) args[1]).intValue());
            default:
                return null;
        }
    }

    /**
     * Going through Double.toString keeps the decimal as printed, so 2.675 at 2 places gives 2.68
     * where the exact binary value would round down; negative places round left of the point, so
     * 1234.5 at -2 gives 1200.0.
     */
    public Double round(double number, int places) {
        return Double.valueOf(new BigDecimal(Double.toString(number)).setScale(places, RoundingMode.HALF_UP).doubleValue());
    }
}
