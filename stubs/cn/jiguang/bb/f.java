// Stand-in for the JPush core logger (obfuscated cn.jiguang.bb.f): writes to the Android log.
package cn.jiguang.bb;

import android.util.Log;

public final class f {

    private f() {
    }

    /** error */
    public static void l(String tag, String message) {
        Log.e(tag, message);
    }

    /** debug */
    public static void c(String tag, String message) {
        Log.d(tag, message);
    }

    /** info */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
