/*
 * Holds a class logger, a shared Companion object, and mutable references to a
 * TrustAllManagerFactory and an SSLContext, none of which are set here.
 */
package app.net.ssl;

import javax.net.ssl.SSLContext;

import org.slf4j.LoggerFactory;

public final class SslContextHolder {

    public static final org.slf4j.Logger LOG = LoggerFactory.getLogger(SslContextHolder.class);
    public static final Object Companion = new Object();
    public TrustAllManagerFactory managerFactory;
    public SSLContext sslContext;
}
