// Stand-in for the appcompat delegate's platform back callback (obfuscated k0.g.p).
package k0.g;

import android.window.OnBackInvokedCallback;

public interface p extends OnBackInvokedCallback {
}
