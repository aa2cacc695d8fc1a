// Stand-in for JPush's Logger (cn.jpush.android.helper): writes to the Android log.
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
