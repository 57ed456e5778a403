/*
 * Reports whether an entity type is declared: true when the database manager returns a declaration
 * for the first argument's text, and false when it returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionIsDefined extends EALFunctionCallBase {

    public EALFunctionIsDefined(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        // Because of toString, a null argument throws instead of giving false.
        String id = parametros[0].toString();

        EALEntityDeclaration edecl = DatabaseManager.db.getEntityDeclaration(id);
        return (edecl == null) ? false : true;
    }

}
