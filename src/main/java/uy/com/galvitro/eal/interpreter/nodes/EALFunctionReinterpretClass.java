/*
 * Switches an entity to another declared class, looked up by name in the shared database, and
 * marks it to be treated as new when the target class differs from the type it was created with.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALEntity;

public class EALFunctionReinterpretClass extends EALFunctionCallBase {
    public EALFunctionReinterpretClass(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] args = (Object[]) this.parametersNode.interpret(context);
        reinterpretClass((EALEntity) args[0], DatabaseManager.db.getEntityDeclaration((String) args[1]));
        return null;
    }

    public void reinterpretClass(EALEntity entity, EALEntityDeclaration entityDeclaration) throws Exception {
        entity.entityDecl = entityDeclaration;
        entity.setClassName(entityDeclaration.className);
        entity.entityDecl.databaseName = entityDeclaration.databaseName;
        // forceNew is compared against the original type name, so reinterpreting back to the
        // original class clears the flag again.
        entity.forceNew = !entity.getOriginalTypeName().equals(entityDeclaration.className);
    }
}
