/*
 * Builds a time literal from up to three numeric leaf tokens, filled in the order hours, minutes,
 * seconds. interpret hands back the one EALTime created with the node, not a copy.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALTime;

/**
 * Valor literal de tiempo
 */
public class EALTimeConstant extends ASTTree {

    public EALTimeConstant(int t) {
        super(t);
    }

    /**
     * Since this single instance is returned on every evaluation, a caller that modifies the
     * returned object also changes the literal for every later evaluation.
     */
    public EALTime value = new EALTime();

    /**
     * Each field is filled only while still null, so a fourth child is ignored and missing ones
     * stay null; millis is never set here. Leaves 14, 05 and 30 give 14:5:30, and non-numeric text
     * throws NumberFormatException.
     */
    public void addChildren(ASTNode child) {
        //Los elementos los adicionamos en orden: Horas, Minutos, Segundos
        if (value.hours == null)
            value.hours = Integer.valueOf(((ASTLeaf) child).text);
        else if (value.minutes == null)
            value.minutes = Integer.valueOf(((ASTLeaf) child).text);
        else if (value.seconds == null)
            value.seconds = Integer.valueOf(((ASTLeaf) child).text);
    }

    public Object interpret(EALContext ctx) throws Exception {
        return value;
    }
}
