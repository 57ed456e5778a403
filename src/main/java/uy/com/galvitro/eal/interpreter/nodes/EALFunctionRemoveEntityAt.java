/*
 * Removes the entity found at a given index of a parent's entity-array property, passing it
 * through the remove-interceptor chain for the parent's type and property. The arguments are the
 * parent, the property name and the index, then an optional callback for proceed and an optional
 * callback for the context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALEntityArray;
import uy.com.galvitro.eal.interpreter.EALRemoveEntityInterceptorContext;

public class EALFunctionRemoveEntityAt extends EALFunctionCallBase {
    public EALFunctionRemoveEntityAt(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        EALEntity parent = (EALEntity) args[0];
        String propertyName = (String) args[1];
        EALEntityArray entityArray = (EALEntityArray) parent.get(propertyName);
        // args[2] must be an Integer index, and the element is fetched before the switch, so the
        // context receives the entity itself, just as the by-entity variant does.
        EALEntity entityToRemove = (EALEntity) entityArray.getElement((Integer) args[2]);
        switch (args.length) {
            case 5:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), (EALCallback) args[4]).proceed((EALCallback) args[3]);
                return null;
            case 4:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), null).proceed((EALCallback) args[3]);
                return null;
            // Three arguments proceed with no callbacks; unlike the by-entity variant, there is no
            // interceptor ID argument.
            default:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), null).proceed(null);
                return null;
        }
    }
}
