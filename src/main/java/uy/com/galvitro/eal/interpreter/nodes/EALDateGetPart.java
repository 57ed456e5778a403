/*
 * Returns one calendar figure for a date, chosen by an integer code in the second argument: 1
 * gives the day of week, 2 the day of year, 3 the week of month and 4 the week of year. Any other
 * code yields null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Calendar;
import java.util.GregorianCalendar;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateGetPart extends EALFunctionCallBase {

    public EALDateGetPart(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        EALDate dt = (EALDate) parametros[0];

        // GregorianCalendar months are zero-based, hence month minus one; the calendar uses the
        // default time zone and locale.
        GregorianCalendar cal = new GregorianCalendar(dt.year, dt.month-1, dt.day);

        switch( (Integer) parametros[1])
        {
            case 1: // weekday
                // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday.
                return cal.get(Calendar.DAY_OF_WEEK);
            case 2: //yearday
                return cal.get(Calendar.DAY_OF_YEAR);
            case 3: //weekofmonth
                return cal.get(Calendar.WEEK_OF_MONTH);
            case 4: //weekofyear
                // Week numbering depends on the default locale's first day of the week and its
                // minimal days in the first week.
                return cal.get(Calendar.WEEK_OF_YEAR);
            default:
                return null;
        }

    }

}
