// Stand-in for androidx.activity.result.ActivityResultRegistry (obfuscated a): permission requests by request code.
package androidx.activity.result;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class a {
    final ComponentActivity activity;
    /** key -> request code, launched keys, pending results */
    public final LinkedHashMap<String, Integer> b_3 = new LinkedHashMap<>();
    public final ArrayList<String> d_3 = new ArrayList<>();
    public final Bundle g = new Bundle();
    final HashMap<Integer, k0.d.b> callbacks = new HashMap<>();
    final HashMap<Integer, k0.e.c> contracts = new HashMap<>();

    public a(ComponentActivity activity) {
        this.activity = activity;
    }

    public final ActivityResultLauncher register(k0.e.c contract, k0.d.b callback) {
        final String key = "activity_rq#" + b_3.size();
        // Codes count up from 0x10000 here; the library draws them at random.
        final int code = 0x10000 + b_3.size();
        b_3.put(key, code);
        callbacks.put(code, callback);
        contracts.put(code, contract);
        return new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                d_3.add(key);
                activity.requestPermissions(new String[]{(String) input}, code);
            }
        };
    }

    public final void dispatchResult(int code, int[] grantResults) {
        k0.d.b callback = callbacks.get(code);
        // Results without a callback are dropped; the library keeps them pending.
        if (callback != null) callback.a(contracts.get(code).a(grantResults));
    }
}
