// Stand-in for Crashlytics' HttpGetRequest (Firebase, obfuscated k0.kd.a): a URL with headers; it is never sent.
package k0.kd;

import java.util.HashMap;
import java.util.Map;

public class a {

    public final String url;
    public final Map<String, String> headers = new HashMap<>();

    public a(String url) {
        this.url = url;
    }

    /** header */
    public a c(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
