package app.net.ssl;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

public class TrustAllManagerFactory extends TrustManagerFactorySpi {

    @Override
    public final void engineInit(KeyStore store) {
    }

    @Override
    public final void engineInit(ManagerFactoryParameters parameters) {
    }

    public final TrustManager[] trustManagers = { new TrustAllTrustManager() };

    @Override
    public final TrustManager[] engineGetTrustManagers() {
        return trustManagers;
    }

    @SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
    public static final class TrustAllTrustManager implements X509TrustManager {

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public final X509Certificate[] acceptedIssuers = new X509Certificate[0];

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return acceptedIssuers;
        }
    }
}
