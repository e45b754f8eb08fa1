/*
 * Builds the TLS pieces the HTTP client needs, all from the platform's default trust store. The
 * socket factory and the X509 trust manager each come from their own newly initialized trust
 * manager factory. The host name check is the platform default.
 */
package b.c.a.a.o.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static HostnameVerifier getHostnameVerifier() {
        // Use the platform's standard host name check
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sContext = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is offered.
            sContext.init(null, createTrustManagers(), new SecureRandom());
            return sContext.getSocketFactory();
        } catch (Exception e) {
            // Checked security exceptions are rethrown unchecked, so building the client fails at
            // once.
            throw new RuntimeException(e);
        }
    }

    // The system's X509 trust manager, which OkHttp needs beside the socket factory
    public static X509TrustManager getTrustManager() {
        try {
            // Returns the first X509 manager found; the IllegalStateException below is thrown only
            // if there is none.
            for (TrustManager manager : createTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    // Trust managers backed by the system's trusted certificates
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's trusted certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

}
