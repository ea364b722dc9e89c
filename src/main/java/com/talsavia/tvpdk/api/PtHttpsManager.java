/*
 * Sets up HTTPS on top of the platform's own trust decisions. installPlatformTrust builds a TLS
 * context around trustManagers and makes its socket factory the HttpsURLConnection default, and
 * DELEGATING_VERIFIER forwards hostname checks to the verifier captured at class load.
 * PlatformTrustManager looks up the platform's default X509 trust manager once, when trustManagers
 * is built during class initialization, and hands every check to it.
 */
package com.talsavia.tvpdk.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PtHttpsManager {

    /**
     * Replaces the process-wide default socket factory for every later HttpsURLConnection; if
     * building the context fails, this is only logged and the previous factory stays in place.
     */
    public static void installPlatformTrust() {

        try {
            SSLContext sc = SSLContext
                    .getInstance("TLS");
            // A null key manager array leaves key managers to the provider's default.
            sc.init(null, trustManagers,
                    new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Failures include NoSuchAlgorithmException and KeyManagementException; none of them
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Array covariance lets this PlatformTrustManager[] sit in a TrustManager[] field, but storing
     * any other TrustManager type in it would throw ArrayStoreException. It is built before
     * PLATFORM_VERIFIER, following the textual order of the static initializers.
     */
    static TrustManager[] trustManagers = new PlatformTrustManager[]{new PlatformTrustManager()};

    /**
     * Captured when the class loads, so it is the platform verifier as it was before any later
     * change to the default.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Every hostname check is passed on to that captured platform verifier.
     */
    final static HostnameVerifier DELEGATING_VERIFIER = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    static class PlatformTrustManager implements X509TrustManager {

        /**
         * Delegates to the first X509 trust manager of the platform default factory; if none is
         * found, getAcceptedIssuers returns an empty array and both checks throw
         * CertificateException.
         */
        private final X509TrustManager delegate = platformTrustManager();

        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store of
                // system CA certificates.
                tmf.init((KeyStore) null);
                // The first X509TrustManager found is used; other trust manager types are skipped.
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Reached when no X509 manager exists or the factory fails; the null is then kept in
            // delegate.
            return null;
        }

        public X509Certificate[] getAcceptedIssuers() {
            return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
        }

        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager available");
            }
            // A chain the platform does not trust makes this throw CertificateException, which
            // fails the handshake.
            delegate.checkServerTrusted(chain, authType);
        }

        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager available");
            }
            delegate.checkClientTrusted(chain, authType);
        }
    }

}
