// Stand-in for Play services' measurement event listener (obfuscated k0.ob.f5).
package k0.ob;

import android.os.Bundle;

public interface f5 {

    void c(String origin, String name, Bundle params);
}
