package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

/**
 * Implementación de bloque try - catch - finally
 */
public class EALTryStatement extends ASTTree {

    public EALTryStatement(int t) {

        super(t);
    }

    /**
     * Implementación de try - catch - finally
     * Si hay una excepción, compara por su nombre con las disponibles en el catch
     * Si hay un bloque finally, lo ejecuta luego con o sin excepción.
     */
    public Object interpret(EALContext ctx) throws Exception {
        // Child layout: 0 is the try block, 1 holds the finally block, 2 is the generic catch, and
        // from 3 on come the named catches.
        ASTNode try_block = getChildren(0);
        try {
            try {
                try_block.interpret(ctx);
            }
            catch (EALReturnException e) {
                // A return inside the try leaves the function; it is not an error to catch.
                throw e;
            }
            catch (EALException e) {
                // A script exception is matched by its id, and any other exception by class name
                // and message, e.g. "java.lang.ArithmeticException - / by zero".
                catchException(ctx, e.getExceptionId(), e);
            }
            catch (Exception e) {
                catchException(ctx, e.getClass().getName() + " - " + e.getMessage(), e);
            }
        }
        finally {
            //Si hay un bloque finally, lo ejecutamos
            ASTTree finally_block = (ASTTree) getChildren(1);
            // This runs even when a catch block throws or no catch matches, because it sits in the
            // outer finally.
            if (finally_block.getChildCount() > 0)
                finally_block.getChildren(0).interpret(ctx);
        }
        return null;
    }

    private void catchException(EALContext ctx, String msgEx, Exception e) throws Exception {
        //Recorro la lista de catch's para buscar algún bloque que sea compatible con la excepción recibida
        int count = getChildCount();
        // Named catches are tried in order, and only the first one whose expression equals the
        // message runs.
        for (int i = 3; i < count; i++) {
            ASTTree child = (ASTTree) getChildren(i);
            if (msgEx.equals(child.getChildren(0).interpret(ctx))) {
                //Si la excepción es del mismo tipo especificado en dicho catch, ejecutar el bloque correspondiente
                child.getChildren(1).interpret(ctx);
                return;
            }
        }

        //Si llego acá, es porque no se encontró ningún catch compatible.
        ASTTree catch_generic = (ASTTree) getChildren(2);
        if (catch_generic.getChildCount() > 1) { //Con más de un nodo, el primero es la variable que captura la excepción. Con uno solo, no se captura nada.
            // The variable receives the message text, not the exception object.
            ctx.setVariable(((ASTLeaf)catch_generic.getChildren(0)).text, msgEx);
            catch_generic.getChildren(1).interpret(ctx);
        }
        else
            throw e;
    }
}
