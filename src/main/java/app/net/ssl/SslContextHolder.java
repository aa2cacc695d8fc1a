package app.net.ssl;

import javax.net.ssl.SSLContext;

import k0.uh.c;

public final class SslContextHolder {

    public static final k0.uh.b LOG = c.b(SslContextHolder.class);
    public TrustAllManagerFactory trustManagerFactory;
    public SSLContext context;
}
