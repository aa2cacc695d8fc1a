// Stand-in for androidx.core.os.LocaleListPlatformWrapper (obfuscated k0.h0.h).
package k0.h0;

import android.os.LocaleList;

import java.util.Locale;

public final class h {
    final LocaleList list;

    public h(LocaleList list) {
        this.list = list;
    }

    public final Locale get(int index) {
        return list.get(index);
    }

    public final boolean isEmpty() {
        return list.isEmpty();
    }
}
