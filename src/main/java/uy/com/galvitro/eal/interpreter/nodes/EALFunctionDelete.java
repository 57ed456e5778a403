/*
 * Deletes an entity through the delete interceptor chain chosen by its type name and records
 * progress in the application context under DATABASE_STATUS. The status is 2 before the chain
 * starts and 0 after proceed returns, so if proceed throws, the status stays at 2.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDeleteInterceptorContext;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class EALFunctionDelete extends EALFunctionCallBase {

    public EALFunctionDelete(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        EALObject appContext = EALApplicationContext.get();
        appContext.put("DATABASE_STATUS", 2); //Estado de la delecion

        // The entity is read after the status is set, so a call with no arguments throws with
        // DATABASE_STATUS already at 2.
        EALEntity entity = (EALEntity) parametros[0];

        // Two arguments pass the second to proceed, and three also give the third to the context
        // constructor. One, or four or more, run with no callbacks, and unlike addEntity there is
        // no interceptor-ID form.
        switch (parametros.length) {
            case 2:
                EALDeleteInterceptorContext ictx3 = new EALDeleteInterceptorContext(entity, ASTInterpreter.getDeleteInterceptorChain(entity.getTypeName()), null);
                ictx3.proceed((EALCallback) parametros[1]);
                appContext.put("DATABASE_STATUS", 0); //devuelve estado ok
                break;
            case 3:
                EALDeleteInterceptorContext ictx1 = new EALDeleteInterceptorContext(entity, ASTInterpreter.getDeleteInterceptorChain(entity.getTypeName()), (EALCallback) parametros[2]);
                ictx1.proceed((EALCallback) parametros[1]);
                appContext.put("DATABASE_STATUS", 0); //devuelve estado ok
                break;
            default:
                EALDeleteInterceptorContext ictx2 = new EALDeleteInterceptorContext(entity, ASTInterpreter.getDeleteInterceptorChain(entity.getTypeName()), null);
                ictx2.proceed(null);
                appContext.put("DATABASE_STATUS", 0); //devuelve estado ok
                break;
        }

        return null;
    }

}
