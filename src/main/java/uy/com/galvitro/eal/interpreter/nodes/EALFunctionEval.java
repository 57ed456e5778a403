/*
 * Evaluates script source given as a string. The first argument is parsed once into a node and
 * cached, the keys of the second argument are copied into the caller's context as variables, and
 * the node then runs in that same context.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.HashMap;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTokenizer;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionEval extends EALFunctionCallBase {

    /**
     * The cache is shared by every eval node and keyed by the exact text, so "a+b" and "a + b" are
     * parsed and stored separately. Entries are never removed.
     */
    private static HashMap<String, ASTNode> listEval = new HashMap<String, ASTNode>();

    public EALFunctionEval(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        EALObject objeto = (EALObject) parametros[1];
        EALArray indices = objeto.keys();
        ASTNode nodo = null;

        String cadena = (String) parametros[0];

        if (listEval.containsKey(cadena)) {
            nodo = listEval.get(cadena);
        } else {
            // The tokenizer is moved to its first token before buildNode reads from it.
            ASTTokenizer tokenizer = new ASTTokenizer(cadena.toCharArray());
            tokenizer.nextToken();
            nodo = ASTInterpreter.buildNode(tokenizer, 4, 377);
            listEval.put(cadena, nodo);
        }

        String nombre;
        int c = indices.getCount();
        // The variables go into the caller's context, so they overwrite same-named variables and
        // remain after eval returns.
        for (int i = 0; i < c; i++) {
            nombre = (String) indices.getElement(i);
            context.setVariable(nombre, objeto.get(nombre));
        }

        return nodo.interpret(context);
    }

}
