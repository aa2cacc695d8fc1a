// Stand-in for Firebase datatransport's client health metrics store (obfuscated k0.ua.c).
package k0.ua;

public interface c {

    /** loadClientMetrics */
    Object a();
}
