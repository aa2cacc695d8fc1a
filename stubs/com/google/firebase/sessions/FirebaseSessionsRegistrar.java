// Stand-in for FirebaseSessionsRegistrar (com.google.firebase.sessions): builds the sessions components, which here only keep settings locally.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentRegistrar;

public class FirebaseSessionsRegistrar implements ComponentRegistrar {

    /** The sessions settings cache. */
    public static Object b(app.work.z container) {
        return new sessions.config.h();
    }

    /** The remote settings, served from the local cache. */
    public static Object e(app.work.z container) {
        return new sessions.config.b(new sessions.config.h());
    }
}
