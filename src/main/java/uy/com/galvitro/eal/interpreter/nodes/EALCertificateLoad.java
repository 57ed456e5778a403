/*
 * Builds a certificate object from Base64 text. The first argument is decoded as an X.509-encoded
 * RSA public key and the second as a PKCS#8-encoded RSA private key. Either may be null, which
 * leaves that key null, so a public-only or private-only certificate can be made.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import uy.com.galvitro.eal.interpreter.EALCertificateImpl;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALCertificateLoad extends EALFunctionCallBase {

    public EALCertificateLoad(int treeId) {
        super(treeId);
    }


    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        // Both positions must be present even when one of them is null; fewer than two arguments
        // fail before any decoding.
        if (parametros.length < 2) {
            throw new EALException("INVALID_ARGUMENTS");
        }

        KeyFactory kf = KeyFactory.getInstance("RSA");

        PublicKey key = null;
        PrivateKey pKey = null;

        Object param = parametros[0];

        if (param != null) {


            byte[] b = EALBase64Decode.decode((String) param);

            key = kf.generatePublic(new X509EncodedKeySpec(b));
        }

        param = parametros[1];

        if (param != null) {

            byte[] b = EALBase64Decode.decode((String) param);

            pKey = kf.generatePrivate(new PKCS8EncodedKeySpec(b));
        }

        return new EALCertificateImpl(key, pKey);
    }

}
