/*
 * Checks whether an entity exists. The type comes from the first parameter node and its
 * declaration gives the identifier count; the remaining parameters hold the identifier values and
 * an optional cache selector. A cache hit only sets a flag, because the database find runs either
 * way, and the result is true when either source found the entity.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALFunctionExistEntiyObject extends EALFunctionCallBase {

    private ASTNode entityClassNode;

    public EALFunctionExistEntiyObject(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode node) throws Exception {
        super.addChildren(node);
        // The first argument node is kept so the type name can be evaluated alone, before the
        // declaration and its identifier count are known.
        this.entityClassNode = this.parametersNode.getChildren(0);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        String id = (String) this.entityClassNode.interpret(context);

        EALEntityDeclaration edecl = DatabaseManager.db.getEntityDeclaration(id);

        // The parameter list is evaluated twice, so argument expressions run twice. The full list
        // must hold the type and at least its identifiers.
        Object[] params1 = (Object[]) this.parametersNode.interpret(context);
        // For a type with two identifiers, at least three arguments are needed: the type and both
        // values.
        if (params1.length < edecl.identifierCount + 1) {
            throw new EALException("Longitud de los parámetros incorrecta para la función: 'existsEntityObject'");
        }

        EALObject cacheObject = null;
        Object[] parametros = (Object[]) this.parametersNode.interpret(context, 1);
        boolean exists = false;

        // The value right after the identifiers selects the cache. An EALObject is used directly,
        // true uses the database cache for this type, and anything else skips the cache.
        if (parametros.length > edecl.identifierCount) {
            if (parametros[edecl.identifierCount] instanceof EALObject) {
                cacheObject = (EALObject) parametros[edecl.identifierCount];
            } else if (parametros[edecl.identifierCount] instanceof Boolean && ((Boolean) parametros[edecl.identifierCount]).booleanValue() == true) {
                //buscamos en el cache de base.
                cacheObject = DatabaseManager.db.getCacheObject(id);
            }

            if (cacheObject != null) {
                synchronized (cacheObject) {
                    String cacheId = "";
                    for (int i = 0; i < edecl.identifierCount; i++) {
                        // The key joins the identifier values, each prefixed with an underscore,
                        // so "A" and 7 give "_A_7".
                        cacheId += "_" + parametros[i].toString();
                    }

                    Object object = cacheObject.get(cacheId);
                    if (object != null) {
                        // objeto estaba en cache
                        exists = true;
                    }
                }
            }
        }

        EALEntity entidad = DatabaseManager.db.find(edecl, parametros);

        // A cache hit returns true even when find returns null, and nothing is written to the
        // cache here.
        return (entidad != null) ? true : exists;

    }
}
