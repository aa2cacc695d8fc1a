// Stand-in for Play services' measurement upload response handler (obfuscated k0.ob.p9): nothing is uploaded, so it only logs.
package k0.ob;

import android.util.Log;

import java.util.Map;

public class p9 {

    public void k(String name, int status, Throwable error, byte[] response, Map headers) {
        Log.d("FA", "upload " + name + " status " + status + (error == null ? "" : " " + error));
    }
}
