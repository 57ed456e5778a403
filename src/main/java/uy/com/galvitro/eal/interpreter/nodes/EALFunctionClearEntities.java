/*
 * Empties a named collection of an entity through the clear-entities interceptor chain chosen by
 * the entity's type name and the collection name. The collection is read from the entity before
 * any interceptor runs and handed to the context with the entity and the name. proceed starts the
 * chain, and the script always gets null, whereas addEntity returns its context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALClearEntitiesInterceptorContext;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALEntityArray;

public class EALFunctionClearEntities extends EALFunctionCallBase {

    public EALFunctionClearEntities(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        // The entity and the collection name are read before the switch, so fewer than two
        // arguments throws. A null entity fails on get before any context exists.
        EALEntity entity = (EALEntity) parametros[0];
        String metadataName = (String) parametros[1];
        // The stored value must be an EALEntityArray or null; any other type fails this cast.
        EALEntityArray entities = (EALEntityArray) entity.get(metadataName);

        // Like addEntity without the child: the third argument goes to proceed, the fourth is the
        // error callback and the fifth the interceptor IDs. Other counts call proceed with null.
        switch (parametros.length) {
            case 3:
                EALClearEntitiesInterceptorContext ictx2 = new EALClearEntitiesInterceptorContext(entity, entities, metadataName, ASTInterpreter.getClearEntitiesInterceptorChain(entity.getTypeName(), metadataName), null);
                ictx2.proceed((EALCallback) parametros[2]);
                break;

            case 4:
                EALClearEntitiesInterceptorContext ictx1 = new EALClearEntitiesInterceptorContext(entity, entities, metadataName, ASTInterpreter.getClearEntitiesInterceptorChain(entity.getTypeName(), metadataName), (EALCallback) parametros[3]);
                ictx1.proceed((EALCallback) parametros[2]);
                break;

            case 5:
                // As in addEntity, a null ID array runs no interceptor chain.
                EALArray interceptorIDs = (EALArray) parametros[4];
                // For a null ID array, getClearEntitiesInterceptorChain is not called at all.
                EALClearEntitiesInterceptorContext ictx4 = new EALClearEntitiesInterceptorContext(entity, entities, metadataName, interceptorIDs == null ? null : ASTInterpreter.getClearEntitiesInterceptorChain(entity.getTypeName(), metadataName), (EALCallback) parametros[3]);
                if (interceptorIDs != null)
                    ictx4.setInterceptorIDs(interceptorIDs);
                ictx4.proceed((EALCallback) parametros[2]);
                break;

            default:
                // This branch is reached with two arguments, or six or more; the chain still runs,
                // but with no callback for proceed or the context.
                EALClearEntitiesInterceptorContext ictx3 = new EALClearEntitiesInterceptorContext(entity, entities, metadataName, ASTInterpreter.getClearEntitiesInterceptorChain(entity.getTypeName(), metadataName), null);
                ictx3.proceed(null);
                break;

        }

        return null;
    }
}
