// Stand-in for Play services' measurement network callback (obfuscated k0.ob.v9).
package k0.ob;

import java.util.Map;

public interface v9 {

    void b(String name, int status, Throwable error, byte[] response, Map headers);
}
