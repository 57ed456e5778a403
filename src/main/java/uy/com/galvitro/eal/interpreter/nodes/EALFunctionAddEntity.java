/*
 * Adds a child entity to a named collection of a master entity, using the interceptor chain chosen
 * by the master's type name and the collection name. The call builds an
 * EALAddEntityInterceptorContext, starts it with proceed and returns that context to the script.
 * The argument count decides which callbacks and interceptor filter apply.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALAddEntityInterceptorContext;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class EALFunctionAddEntity extends EALFunctionCallBase {

    public EALFunctionAddEntity(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);

        // The arguments are the master entity, the metadata name and the child entity, in that
        // order. All three are read before the switch, so fewer than three throws
        // ArrayIndexOutOfBoundsException.
        EALEntity masterEntity = (EALEntity) parametros[0];
        EALEntity entity = (EALEntity) parametros[2];
        String metadataName = (String) parametros[1];

        // Four arguments pass the fourth to proceed, and five also give the fifth to the context
        // constructor. Six add an interceptor ID array, while three, or seven or more, run with no
        // callbacks at all.
        switch (parametros.length) {
            case 4:
                EALAddEntityInterceptorContext ictx1 = new EALAddEntityInterceptorContext(masterEntity, entity, metadataName, ASTInterpreter.getAddEntityInterceptorChain(masterEntity.getTypeName(), metadataName), null);
                ictx1.proceed((EALCallback) parametros[3]);
                return ictx1;

            case 5:
                EALAddEntityInterceptorContext ictx2 = new EALAddEntityInterceptorContext(masterEntity, entity, metadataName, ASTInterpreter.getAddEntityInterceptorChain(masterEntity.getTypeName(), metadataName), (EALCallback) parametros[4]);
                ictx2.proceed((EALCallback) parametros[3]);
                return ictx2;

            case 6:
                EALAddEntityInterceptorContext ictx3 = null;
                EALArray arregloTxtIds = (EALArray) parametros[5];

                // The fourth and fifth arguments still apply in this branch. A non-null array is
                // handed to setInterceptorIDs only after the full chain has been fetched.
                if (arregloTxtIds == null) {//Sin reglas se ejecuta sin cadena de interceptores.
                    ictx3 = new EALAddEntityInterceptorContext(masterEntity, entity, metadataName, null, (EALCallback) parametros[4]);
                } else {
                    ictx3 = new EALAddEntityInterceptorContext(masterEntity, entity, metadataName, ASTInterpreter.getAddEntityInterceptorChain(masterEntity.getTypeName(), metadataName), (EALCallback) parametros[4]);
                    ictx3.setInterceptorIDs(arregloTxtIds);
                }

                ictx3.proceed((EALCallback) parametros[3]);
                return ictx3;

            default:
                EALAddEntityInterceptorContext ictx4 = new EALAddEntityInterceptorContext(masterEntity, entity, metadataName, ASTInterpreter.getAddEntityInterceptorChain(masterEntity.getTypeName(), metadataName), null);
                ictx4.proceed(null);
                return ictx4;

        }
    }
}
