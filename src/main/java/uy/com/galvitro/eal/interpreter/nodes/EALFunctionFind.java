/*
 * Loads an entity by type name and identifier values, checking an optional cache before the
 * database. The type comes from the first argument node, its declaration gives the identifier
 * count, and the parameters after the type hold the identifiers followed by an optional cache
 * selector. A cache hit is returned at once. Otherwise find runs, a miss throws EALException, and
 * a found entity is stored in the cache that was consulted.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALFunctionFind extends EALFunctionCallBase {

    private ASTNode entityClassNode;

    public EALFunctionFind(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode node) throws Exception {
        super.addChildren(node);
        this.entityClassNode = this.parametersNode.getChildren(0);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        String id = (String) this.entityClassNode.interpret(context);
        EALEntity entidad = null;

        EALEntityDeclaration edecl = DatabaseManager.db.getEntityDeclaration(id);

        Object[] parametros = (Object[]) this.parametersNode.interpret(context, 1);
        EALObject cacheObject = null;
        String cacheId = null;

        // With identifierCount 2 and parameters "A", 7, true, index 2 holds true, so this type's
        // database cache is searched under the key "_A_7".
        if (parametros.length > edecl.identifierCount) {

            if (parametros[edecl.identifierCount] instanceof EALObject) {
                cacheObject = (EALObject) parametros[edecl.identifierCount];
            } else {
                if (parametros[edecl.identifierCount] instanceof Boolean) {
                    if (((Boolean) parametros[edecl.identifierCount]).booleanValue() == true) {
                        //buscamos en el cache de base.                
                        cacheObject = DatabaseManager.db.getCacheObject(id);
                    }
                }
            }

            if (cacheObject != null) {
                synchronized (cacheObject) {
                    // cacheId is set only inside this block, so the later put happens only when a
                    // cache was chosen.
                    cacheId = "";
                    for (int i = 0; i < edecl.identifierCount; i++) {
                        cacheId += "_" + parametros[i].toString();
                    }

                    Object object = cacheObject.get(cacheId);
                    if (object != null) {
                        return object;
                    }
                }
            }
        }

        entidad = DatabaseManager.db.find(edecl, parametros);

        if (entidad == null) {
            // The message lists the type and every parameter, including the cache selector, for
            // example "EntityNotFound (T) [A, 7, true]".
            StringBuffer sb = new StringBuffer("EntityNotFound (");
            sb.append(id);
            sb.append(") [");

            for (int i = 0; i < parametros.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(parametros[i]);
            }
            sb.append("]");
            throw new EALException(sb.toString());
        }

        //Ponemos el objeto en el cache
        if (cacheId != null) {
            // After a miss, a successful find fills the cache, so the next call with the same
            // values returns from it.
            cacheObject.put(cacheId, entidad);
        }

        return entidad;
    }
}
