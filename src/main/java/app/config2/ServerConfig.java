/*
 * Holds one shared set of server endpoint settings, filled by the static initialiser when the
 * class loads.
 */
package app.config2;

public class ServerConfig {

    public static volatile ServerConfig instance;

    static {
    	instance = new ServerConfig();
    	instance.scheme = "https:";
    	instance.host = "broker.example";
    	// This host has no colon, so split gives one part and the port is 443.
    	String[] hostParts = instance.host.split(":");
        // An explicit port in the host disables the default HTTPS port
        int hostPort = (hostParts == null ? 0 : hostParts.length) > 1 ? -1 : 443;
        instance.port = hostPort;
        instance.apiPath = "/api/v1/";
        instance.realtimePath = "/api/v1/realtime";
        instance.domain = "broker.example";
        instance.apiPrefix = "/api/";
    }

    public int port;
    public String host;
    public String apiPath;
    public String realtimePath;
    public String domain;
    public String apiPrefix;
    public String scheme;

    public final String buildUrl(final int p, final String h) {
        String url = scheme + "//" + h;
        if (p > 0) {
            url += ":" + p;
        }
        return url;
    }
}
