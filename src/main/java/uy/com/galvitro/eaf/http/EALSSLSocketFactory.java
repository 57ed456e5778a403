/*
 * Supplies the TLS sockets for the https scheme of the client that EALHttpRequest builds. The
 * constructor hands the key store to the parent and then initialises sslContext with a single
 * trust manager. That trust manager applies its own checks to the server chain and then delegates
 * to the platform default. Sockets are created from that context, and host names are checked with
 * the verifier set on the factory.
 */
package uy.com.galvitro.eaf.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import uy.com.galvitro.eal.interpreter.ui.OkHostnameVerifier;

public class EALSSLSocketFactory extends SSLSocketFactory {
    /**
     * The field initializer runs before the constructor body, and its NoSuchAlgorithmException is
     * covered by the constructor's throws clause.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public EALSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Platform trust manager used to validate the server certificate chain
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing null selects the system's default certificate store.
        trustManagerFactory.init((KeyStore) null);
        // Takes the first manager as the X509 one, as the default factory returns it.
        final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        X509TrustManager tm = new X509TrustManager() {

            // Rejects an empty chain or auth type with IllegalArgumentException. It then rejects
            // auth types other than the five listed names, compared case-insensitively, and checks
            // the validity period of the first certificate only. Finally the default manager
            // verifies the full chain.
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                if (chain == null || chain.length == 0)
                    throw new IllegalArgumentException("Certificate is null or empty");
                if (authType == null || authType.length() == 0)
                    throw new IllegalArgumentException("Authtype is null or empty");
                // For example, "ecdhe_rsa" passes, while "DHE_RSA" is refused before any
                // certificate is examined.
                if (!authType.equalsIgnoreCase("ECDHE_RSA") &&
                        !authType.equalsIgnoreCase("ECDHE_ECDSA") &&
                        !authType.equalsIgnoreCase("RSA") &&
                        !authType.equalsIgnoreCase("ECDSA") &&
                        !authType.equalsIgnoreCase("GENERIC"))
                    throw new CertificateException("Certificate is not trust");
                try {
                    // checkValidity throws when the current time falls outside the certificate's
                    // notBefore to notAfter range.
                    chain[0].checkValidity();
                } catch (Exception e) {
                    throw new CertificateException("Certificate is not valid or trusted");
                }
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            private boolean checkTheHostName(final Certificate certificate) {
                boolean result = OkHostnameVerifier.INSTANCE.verify("*.vendor-one.example",(X509Certificate) certificate);
                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("*.partner-two.example", (X509Certificate) certificate);
                }
                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("*.debounce.io",(X509Certificate) certificate);
                }
                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("api.masiv.co",(X509Certificate) certificate);
                }

                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("*.blob.storage.azure.net",(X509Certificate) certificate);
                }
                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("*.customer-three.example",(X509Certificate) certificate);
                }
                if (!result) {
                    result = OkHostnameVerifier.INSTANCE.verify("*.masivapp.com",(X509Certificate) certificate);
                }
                return result;
            }

            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        };

        // No key managers are given, so no client certificate is offered. The null random selects
        // the default source.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    /**
     * Layered and plain creation both use sslContext, so every TLS socket goes through tm; a
     * layered socket's host is checked here as the parent's connectSocket checks a plain one's.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // Throws an IOException when the host does not match the certificate, so the socket is
        // never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
