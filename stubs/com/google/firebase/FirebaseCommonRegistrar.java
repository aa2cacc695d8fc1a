// Stand-in for FirebaseCommonRegistrar (com.google.firebase): makes a value safe to use in a user agent.
package com.google.firebase;

import com.google.firebase.components.ComponentRegistrar;

public class FirebaseCommonRegistrar implements ComponentRegistrar {

    /** safeValue */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
