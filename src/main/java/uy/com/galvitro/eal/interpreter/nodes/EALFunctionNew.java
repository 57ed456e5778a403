/*
 * Creates an entity of a named type through that type's new-entity interceptor chain and returns
 * the context's "obj" value. The first argument is the type and the second is an init callback
 * passed to proceed. The third and fourth supply a success callback and a parent object, and the
 * success callback is called with the finished context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALCallbackChain;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALNewInterceptorContext;

public class EALFunctionNew extends EALFunctionCallBase {

    public EALFunctionNew(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        String entityType = (String) parametros[0];
        EALCallback initCallback = null;
        if (parametros.length == 1) {
            initCallback = null;
        } else {
            initCallback = (EALCallback) parametros[1];
        }

        EALCallbackChain chain = ASTInterpreter.getNewInterceptorChain(entityType);
        EALObject parentObject = null;

        EALCallback callbackOnSuccess = null;

        // With three arguments, the third counts as a success callback if it is an EALCallback and
        // as the parent object otherwise. With four, the order is callback, then parent, and one
        // or two arguments set neither.
        switch (parametros.length) {

            case 3:
                if (parametros[2] instanceof EALCallback) {
                    callbackOnSuccess = (EALCallback) parametros[2];
                } else {
                    parentObject = (EALObject) parametros[2];
                }
                break;

            case 4:
                callbackOnSuccess = (EALCallback) parametros[2];
                parentObject = (EALObject) parametros[3];
                break;

            default:
                break;
        }

        // The success callback runs once the entity is made; it is not the context's error callback.
        EALNewInterceptorContext ictx = new EALNewInterceptorContext(entityType, chain, null, parentObject);
        ictx.proceed(initCallback);
        if (callbackOnSuccess != null)
            callbackOnSuccess.invoke(new Object[] { ictx });

        // The script receives only the "obj" entry, not the context that addEntity would return.
        return ictx.get("obj");
    }

}
