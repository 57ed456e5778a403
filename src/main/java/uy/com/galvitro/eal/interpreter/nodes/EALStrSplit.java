/*
 * Splits the first argument's text at each occurrence of the second argument's text and returns
 * the pieces, in order, in an EALObjectArray. The static split holds all the logic and needs no
 * node instance; interpret only turns both arguments into strings with toString before calling it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class EALStrSplit extends EALFunctionCallBase {

    public EALStrSplit(int t) {
        super(t);
    }

    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);
        String original = parametersValues[0].toString();
        String separator = parametersValues[1].toString();
        return split(original, separator);
    }

    public static EALArray split(String original, String separator) {
        EALArray parts = new EALObjectArray();
        int index = original.indexOf(separator);
        int start = 0;
        // A non-empty string without the separator becomes a single element; an empty original
        // leaves index at -1, so the loop below never runs and the array comes back empty.
        if ((original.length() > 0) & (index == -1)) {
            parts.addElement(original);
        } else {
            // When no further separator exists, index is set to the string's length so the last
            // piece is taken; start then moves past the length and the loop ends. Tracing "a,b"
            // with ",": "a" is added, index becomes 3, "b" is added, start becomes 4 and the loop
            // stops; "a," gives "a" and "".
            while (index >= start) {
                parts.addElement(original.substring(start, index));
                start = index + separator.length();
                index = original.indexOf(separator, start);
                if (index == -1)
                    index = original.length();
            }
        }
        return parts;
    }
}
