/*
 * Removes an entity from a parent's entity-array property by building a remove-interceptor context
 * and calling proceed on it. The arguments are the parent, the property name and the entity, then
 * an optional callback for proceed, an optional callback for the context and an optional array of
 * interceptor IDs; the argument count decides which of these are used.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALEntityArray;
import uy.com.galvitro.eal.interpreter.EALRemoveEntityInterceptorContext;

public class EALFunctionRemoveEntity extends EALFunctionCallBase {
    public EALFunctionRemoveEntity(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        EALEntity parent = (EALEntity) args[0];
        EALEntity entityToRemove = (EALEntity) args[2];
        String propertyName = (String) args[1];
        // The property must hold an EALEntityArray, and it is read before the switch so that every
        // branch hands the same array to the context.
        EALEntityArray entityArray = (EALEntityArray) parent.get(propertyName);
        switch (args.length) {
            case 6:
                EALRemoveEntityInterceptorContext iContext;
                EALArray interceptorIDs = (EALArray) args[5];
                // With six arguments, a null ID array builds the context with no interceptor
                // chain, while a non-null array loads the chain for the parent's type and property
                // and passes the IDs on.
                if (interceptorIDs == null) {
                    iContext = new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, null, (EALCallback) args[4]);
                } else {
                    iContext = new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), (EALCallback) args[4]);
                    iContext.setInterceptorIDs(interceptorIDs);
                }
                iContext.proceed((EALCallback) args[3]);
                return null;
            case 5:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), (EALCallback) args[4]).proceed((EALCallback) args[3]);
                return null;
            case 4:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), null).proceed((EALCallback) args[3]);
                return null;
            // With three arguments the full chain runs with neither callback.
            default:
                new EALRemoveEntityInterceptorContext(parent, entityToRemove, entityArray, propertyName, ASTInterpreter.getRemoveEntityInterceptorChain(parent.getTypeName(), propertyName), null).proceed(null);
                return null;
        }
    }
}
