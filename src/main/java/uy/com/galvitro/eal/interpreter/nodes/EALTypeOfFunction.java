/*
 * Returns a type-name string for the first evaluated argument by testing its runtime class in
 * order: array, int, string, numeric, IEALType, bool; anything else, null included, yields null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.IEALType;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Representa un nodo del parser typeof
 */
public class EALTypeOfFunction extends EALFunctionCallBase {
    public EALTypeOfFunction(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] result = (Object[]) parametersNode.interpret(context);
        Object p = result[0];
        if (p instanceof EALArray) {
            return "array";
        }

        if (p instanceof Integer) {
            return "int";
        }

        if (p instanceof String) {
            return "string";
        }

        if (p instanceof Double) {
            return "numeric";
        }

        if (p instanceof IEALType) {
            if (result.length > 1) {
                // Only a boxed Integer 1 as second argument selects the original type name; 1.0 or
                // true fail equals(1) and fall through to getTypeName.
                if (result[1].equals(1)) {
                    return ((IEALType) result[0]).getOriginalTypeName();
                }
            }
            return ((IEALType) result[0]).getTypeName();
        }

        if (p instanceof Boolean) {
            return "bool";
        }

        return null;
    }
}
