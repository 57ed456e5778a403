/*
 * Returns the whole number of days from the second date to the first, which is positive when the
 * first date is later.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Date;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;

public class EALDateDiff extends EALFunctionCallBase {
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int arithmetic.
	 */
	private static final long MILLISECS_PER_DAY = 1000 * 60 * 60 * 24;
    public EALDateDiff(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        EALDate first = (EALDate) parametros[0];
        EALDate second = (EALDate) parametros[1];
        
        // Date.UTC takes years since 1900 and zero-based months, hence the offsets. Both sides are
        // UTC midnights, so the difference divides exactly: a first date one day after the second
        // gives 1, and the reverse gives -1.
        return (int) ((Date.UTC(first.year - 1900, first.month - 1, first.day, 0, 0, 0) - Date.UTC(second.year - 1900, second.month - 1, second.day, 0, 0, 0)) / MILLISECS_PER_DAY);
    }
}
