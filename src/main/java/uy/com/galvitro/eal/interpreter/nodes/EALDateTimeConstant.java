/*
 * Date-time literal node that holds one EALDateTime. It fills the six integer parts from leaf
 * children while the tree is built, and returns that same instance each time it is evaluated.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALDateTime;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALDateTimeConstant extends ASTTree {

    public EALDateTime value = new EALDateTime();

    public EALDateTimeConstant(int treeId) {
        super(treeId);
        // Both parts are created up front so addChildren can test their fields for null without
        // checking the parts themselves.
        value.date = new EALDate();
        value.time = new EALTime();
    }

    /**
     * Leaf children fill year, month, day, hours, minutes and seconds in that order, as the date
     * and time constants do. Any child after the sixth is ignored.
     */
    @Override
    public void addChildren(ASTNode t) {
        // Parsing happens before the slot is chosen, so even an ignored extra child must be
        // numeric text, or Integer.valueOf throws NumberFormatException.
        Integer part = Integer.valueOf(((ASTLeaf) t).text);
        if (value.date.year == null) {
            value.date.year = part;
        } else if (value.date.month == null) {
            value.date.month = part;
        } else if (value.date.day == null) {
            value.date.day = part;
        } else if (value.time.hours == null) {
            value.time.hours = part;
        } else if (value.time.minutes == null) {
            value.time.minutes = part;
        } else if (value.time.seconds == null) {
            value.time.seconds = part;
        }
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        // Callers receive the shared instance, so changes made through it persist in the literal.
        return this.value;
    }

}
