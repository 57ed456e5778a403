/*
 * Builds a new EALTime from hour, minute and an optional second argument, after checking each is
 * in range; millis is always 0.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALTimeCreate extends EALFunctionCallBase {

    public EALTimeCreate(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        Integer hour = (Integer) parametersValues[0];
        Integer minute = (Integer) parametersValues[1];
        // The second defaults to 0 when only two arguments are given; a third argument that is not
        // an Integer throws ClassCastException.
        Integer second = 0;

        if (parametersValues.length > 2)
            second = (Integer) parametersValues[2];

        // Ranges are checked in the order hour 0 to 23, minute 0 to 59, second 0 to 59, and only
        // the first failure is reported: 24 with 60 reports "hour". A null argument fails when it
        // is unboxed.
        if ((hour < 0) || (hour > 23))
            throw new EALException("OutOfRange", "hour");
        else if ((minute < 0) || (minute > 59))
            throw new EALException("OutOfRange", "minute");
        else if ((second < 0) || (second > 59))
            throw new EALException("OutOfRange", "second");

        EALTime objTime = new EALTime();

        objTime.hours = hour;
        objTime.minutes = minute;
        objTime.seconds = second;
        objTime.millis = 0;

        return objTime;
    }
}
