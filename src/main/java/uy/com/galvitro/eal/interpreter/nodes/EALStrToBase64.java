/*
 * Encodes the first argument's UTF-8 bytes as Base64 with the Android encoder and returns the text
 * as a single line.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Base64;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALStrToBase64 extends EALFunctionCallBase {

    public EALStrToBase64(int t) {
        super(t);
    }

    @Override
    public Object interpret(EALContext ctx) throws Exception {
        Object[] parametersValues = (Object[]) parametersNode.interpret(ctx);

        String base64 = Base64.encodeToString(((String) parametersValues[0]).getBytes("UTF-8"), Base64.DEFAULT);

        // Base64.DEFAULT breaks long output into lines and ends it with a newline, so every "\n"
        // is removed to get one unbroken string.
        base64 = base64.replace("\n", "");

        return base64;
    }
}
