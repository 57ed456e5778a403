/*
 * Saves an entity by running it through a save-interceptor context, flagging DATABASE_STATUS in
 * the application context around the call. The arguments are the entity, then an optional callback
 * for proceed, an optional callback for the context and an optional array of interceptor IDs.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALSaveInterceptorContext;

public class EALFunctionSave extends EALFunctionCallBase {
    public EALFunctionSave(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        // DATABASE_STATUS is 1 before any save starts. It is set back to 0 after proceed returns.
        EALApplicationContext.get().put("DATABASE_STATUS", Integer.valueOf(1));
        EALEntity entity = (EALEntity) args[0];
        // Each branch resets DATABASE_STATUS only after proceed returns normally; if proceed
        // throws, the flag stays 1.
        switch (args.length) {
            case 4:
                EALSaveInterceptorContext sContext;
                EALArray interceptorIDs = (EALArray) args[3];
                // With four arguments, a null ID array gives a context with no interceptor chain;
                // otherwise the chain for the entity's type is loaded and the IDs are handed on.
                if (interceptorIDs == null) {
                    sContext = new EALSaveInterceptorContext(entity, null, (EALCallback) args[2]);
                } else {
                    sContext = new EALSaveInterceptorContext(entity, ASTInterpreter.getSaveInterceptorChain(entity.getTypeName()), (EALCallback) args[2]);
                    sContext.setInterceptorIDs(interceptorIDs);
                }
                sContext.proceed((EALCallback) args[1]);
                EALApplicationContext.get().put("DATABASE_STATUS", Integer.valueOf(0));
                return null;
            case 3:
                new EALSaveInterceptorContext(entity, ASTInterpreter.getSaveInterceptorChain(entity.getTypeName()), (EALCallback) args[2]).proceed((EALCallback) args[1]);
                EALApplicationContext.get().put("DATABASE_STATUS", Integer.valueOf(0));
                return null;
            // Two arguments pass args[1] to proceed only, and the context gets no callback.
            case 2:
                new EALSaveInterceptorContext(entity, ASTInterpreter.getSaveInterceptorChain(entity.getTypeName()), null).proceed((EALCallback) args[1]);
                EALApplicationContext.get().put("DATABASE_STATUS", Integer.valueOf(0));
                return null;
            // A single argument saves through the full chain with no callbacks.
            default:
                new EALSaveInterceptorContext(entity, ASTInterpreter.getSaveInterceptorChain(entity.getTypeName()), null).proceed(null);
                EALApplicationContext.get().put("DATABASE_STATUS", Integer.valueOf(0));
                return null;
        }
    }
}
