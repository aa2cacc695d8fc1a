// Stand-in for androidx.appcompat.view.SupportMenuInflater (obfuscated k0.k.f).
package k0.k;

import android.content.Context;
import android.view.MenuInflater;

public final class f extends MenuInflater {
    public f(Context context) {
        super(context);
    }
}
