/*
 * Signs data with the RSA private key of a certificate argument and wraps the signature bytes in a
 * hash object labelled with the algorithm name. The arguments are the data, the algorithm name and
 * the signer. With "SHA1+RSA" a UTF-8 string is hashed and signed in one step, while "RSA" signs
 * an already computed digest taken from a memory buffer.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;

import uy.com.galvitro.eal.interop.IEALCertificate;
import uy.com.galvitro.eal.interop.IEALHash;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALHashImpl;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALCrypSignHash extends EALFunctionCallBase {

    public EALCrypSignHash(int treeId) {
        super(treeId);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) parametersNode.interpret(context);

        String algorithm = (String) parametros[1];

        // Only these two names are accepted; any other name raises INVALID_ALGORITHM carrying that
        // name.
        if (!algorithm.equals("RSA") && !algorithm.equals("SHA1+RSA")) {
            throw new EALException("INVALID_ALGORITHM",algorithm);
        }

        EALHashImpl h = new EALHashImpl(algorithm);

        IEALCertificate signer = (IEALCertificate)parametros[2];

        if (algorithm.equals("SHA1+RSA")) {
            h.addBuffer(calculateSHA1RSASignature((String)parametros[0], signer));
        } else {
            // In this mode the first argument must be a buffer object holding raw digest bytes,
            // not text.
            h.addBuffer(calculateRSASignature(((EALMemoryBuffer)(IEALHash)parametros[0]).getBytes(), signer));
        }

        return h;
    }


    private static byte[] calculateRSASignature(byte[] hashBytes, IEALCertificate signer) throws NoSuchAlgorithmException, SignatureException, InvalidKeyException {

        // DER DigestInfo header for a SHA-1 digest
        byte[] prefijo = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05,
                0x2b, 0x0e, 0x03, 0x02, 0x1a,
                0x05, 0x00, 0x04, 0x14};

        // NONEwithRSA applies PKCS#1 v1.5 padding to its input as is, so the DigestInfo header is
        // prepended here to match what SHA1withRSA would sign. A 20-byte SHA-1 digest gives 15 +
        // 20 = 35 bytes to sign.
        byte[] hashToSign = new byte[prefijo.length + hashBytes.length];

        System.arraycopy(prefijo,0,hashToSign,0,prefijo.length);
        System.arraycopy(hashBytes,0,hashToSign,prefijo.length,hashBytes.length);

        Signature s = Signature.getInstance("NONEwithRSA");

        s.initSign(signer.getPrivateKey());

        s.update(hashToSign);

        return s.sign();

    }

    private static byte[] calculateSHA1RSASignature(String data, IEALCertificate signer) throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, UnsupportedEncodingException {

        // The string is encoded as UTF-8 before signing, so the same text yields the same signed
        // bytes on any platform.
        byte[] hashToSign = data.getBytes("UTF8");

        Signature s = Signature.getInstance("SHA1withRSA");

        s.initSign(signer.getPrivateKey());

        s.update(hashToSign);

        return s.sign();

    }

}
