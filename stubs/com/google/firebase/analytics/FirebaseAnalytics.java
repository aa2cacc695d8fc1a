// Stand-in for FirebaseAnalytics (com.google.firebase.analytics): events and user properties stay in the local measurement client.
package com.google.firebase.analytics;

import android.content.Context;

import app.trader.order.f2;

public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    /** measurement client */
    public final f2 a = new f2();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null)
                    instance = new FirebaseAnalytics();
            }
        }
        return instance;
    }

    /** setUserProperty: a null value removes it. */
    public void a(String name, String value) {
        a.c(() -> {
            if (value == null)
                a.userProperties.remove(name);
            else
                a.userProperties.put(name, value);
        });
    }
}
