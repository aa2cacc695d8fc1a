// Stand-in for Firebase datatransport's JobInfoScheduler (obfuscated k0.ta.d): nothing is uploaded, so no job is scheduled.
package k0.ta;

import android.content.Context;

public class d implements n {

    public final Context context;
    public final k0.ua.d store;
    public final e config;

    public d(Context context, k0.ua.d store, e config) {
        this.context = context;
        this.store = store;
        this.config = config;
    }

    @Override
    public void b(k0.na.o transportContext, int attempt) {
    }
}
