/*
 * Returns a new EALTime holding the current hour in 24-hour form, minute, second and millisecond,
 * taken from Calendar.getInstance in the default time zone.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Calendar;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;

/**
 * Devuelve un EALTime con la hora actual
 */
public class EALTimeGet extends ASTTree {

    public EALTimeGet(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        // All four fields come from this one Calendar reading, so they agree; separate readings
        // could straddle a second boundary and mix values.
        Calendar rightNow = Calendar.getInstance();
        EALTime objTime = new EALTime();
        objTime.hours = rightNow.get(Calendar.HOUR_OF_DAY);
        objTime.minutes = rightNow.get(Calendar.MINUTE);
        objTime.seconds = rightNow.get(Calendar.SECOND);
        objTime.millis = rightNow.get(Calendar.MILLISECOND);
        return objTime;
    }
}
