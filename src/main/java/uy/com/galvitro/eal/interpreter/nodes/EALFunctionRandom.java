/*
 * Returns a random double for a scripting call given a lower and an upper bound, swapping the
 * bounds when they arrive reversed.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionRandom extends EALFunctionCallBase {
    public EALFunctionRandom(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        // A null first bound yields 0.0, while a null second bound makes the unboxing throw
        // NullPointerException, which is caught and answered with Math.random() in [0, 1).
        try {
            Object[] args = (Object[]) this.parametersNode.interpret(context);
            if (args.length != 2) {
                throw new Exception("Ilegal number of arguments");
            }
            if (args[0] == null) {
                return 0.0d;
            }
            int min = ((Number) args[0]).intValue();
            int max = ((Number) args[1]).intValue();
            if (min > max) {
                int temp = min;
                min = max;
                max = temp;
            }
            return random(min, max);
        } catch (NullPointerException e) {
            return Math.random();
        }
    }

    /**
     * Scales Math.random() by the span plus one and shifts it by min, so the result lies in [min,
     * max + 1); for 2 and 4 it is 3 * r + 2, from 2.0 up to just under 5.0.
     */
    public Double random(int min, int max) {
        return Double.valueOf((Math.random() * ((double) (Math.abs(max - min) + 1))) + ((double) min));
    }
}
