package app.jalvavex;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verification that defers to the platform's default verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {

    // Captured at construction so a later default change cannot point back here
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Verify the hostname.
     *
     * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String,
     * javax.net.ssl.SSLSession)
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The platform's answer is returned unchanged; this class adds no checks of its own.
        return delegate.verify(hostname, session);
    }
}
