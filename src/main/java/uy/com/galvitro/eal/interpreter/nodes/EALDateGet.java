/*
 * Returns today's date as a new EALDate, read from a Calendar in the default time zone.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Calendar;

import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateGet extends ASTTree {

    public EALDateGet(int treeId) {
        super(treeId);

    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Calendar c = Calendar.getInstance();
        EALDate d = new EALDate();
        d.year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to match the 1-based months used by the
        // other date functions.
        d.month = c.get(Calendar.MONTH) + 1;
        d.day = c.get(Calendar.DAY_OF_MONTH);

        return d;
    }

}
