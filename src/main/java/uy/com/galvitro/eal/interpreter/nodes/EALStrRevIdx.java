/*
 * Returns the last index at which the second string argument occurs in the first, or -1 when it is
 * absent, found by repeated forward searches.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrRevIdx extends EALFunctionCallBase {

    public EALStrRevIdx(int t) {
        super(t);
    }

    /**
     * Each indexOf call resumes one position past the previous hit, so overlapping matches count:
     * searching "aaa" in "aaaa" finds 0, then 1, then nothing, leaving startIndex at 2 and
     * returning 1.
     */
    private int lastIndexOf(String orig, String other) {
        // An empty string is found at the end, as String.lastIndexOf finds it.
        if (other.length() == 0)
            return orig.length();
        int lastIndex = -1;
        // startIndex stays -1 only when no match was ever found; as a start position, indexOf
        // treats -1 like 0, so the first search covers the whole string.
        int startIndex = -1;
        while ((lastIndex = orig.indexOf(other, startIndex)) != -1) {
            startIndex = lastIndex + 1;
        }
        // Sin coincidencias se devuelve -1
        return startIndex == -1 ? -1 : startIndex - 1;
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        String inputStr = (String) parametersValues[0];
        String findStr = (String) parametersValues[1];
        int idx = lastIndexOf(inputStr, findStr);
        return idx;
    }
}
