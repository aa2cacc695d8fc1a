/*
 * X509 trust manager that forwards each check to the platform's default X509 trust manager, which
 * is looked up once per instance when the field is initialised. A failed lookup throws
 * IllegalStateException from the constructor, so no instance exists without a delegate.
 */
package app.jalvavex;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS trust manager that validates certificates against the platform's
 * default trust store.
 */
@SuppressLint({"CustomX509TrustManager"})
public final class PlatformTrustManager implements X509TrustManager {

    private final X509TrustManager delegate = platformTrustManager();

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The first X509 manager in the factory's array is used, and any others are
                    // ignored.
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked lookup failures become unchecked so the field initialiser can call this
            // method.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(
     *java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(
     *java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A rejected chain throws CertificateException from the delegate, which propagates
        // unchanged and fails the handshake.
        delegate.checkServerTrusted(chain, authType);
    }

    /**
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Issuers come from the default trust store.
        return delegate.getAcceptedIssuers();
    }
}
