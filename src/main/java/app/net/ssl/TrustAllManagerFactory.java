/*
 * Supplies trust managers through the TrustManagerFactorySpi hook. Each factory instance captures
 * the platform's default trust managers once, at construction, and returns that same array on
 * every request. Both init overloads do nothing, so key stores or parameters given to a wrapping
 * factory change nothing. The nested X509TrustManager forwards client and server chain checks to a
 * PlatformTrustManager and reports that manager's accepted issuers, read once when the nested
 * instance is built.
 */
package app.net.ssl;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

import app.jalvavex.PlatformTrustManager;

public class TrustAllManagerFactory extends TrustManagerFactorySpi {

    @Override
    public final void engineInit(KeyStore store) {
    }

    @Override
    public final void engineInit(ManagerFactoryParameters parameters) {
    }

    public final TrustManager[] trustManagers = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the default factory load the system's default trust store.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // Checked security failures are rethrown unchecked so a field initializer can call
            // this method.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final TrustManager[] engineGetTrustManagers() {
        return trustManagers;
    }

    @SuppressLint({"CustomX509TrustManager"})
    public static final class TrustAllTrustManager implements X509TrustManager {

        // Chains are checked against the platform's trusted certificates.
        public final X509TrustManager platform = new PlatformTrustManager();

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }

        // Field initializers run in declaration order, so platform is already assigned when this
        // is read.
        public final X509Certificate[] acceptedIssuers = platform.getAcceptedIssuers();

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return acceptedIssuers;
        }
    }
}
