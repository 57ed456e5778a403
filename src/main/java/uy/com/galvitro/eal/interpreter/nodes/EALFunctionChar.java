/*
 * Returns one character: from an Integer code, or else the first character of the argument's text.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFunctionChar extends EALFunctionCallBase {

    public EALFunctionChar(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        Object valor = parametros[0];

        // 65 gives 'A', but a Long 65 is not an Integer and falls through to toString, giving '6';
        // empty text throws at index 0.
        if (valor instanceof Integer) {
            return (char) ((Integer) valor).intValue();
        }

        char[] caracter = valor.toString().toCharArray();
        return caracter[0];

    }

}
