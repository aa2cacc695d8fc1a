// Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service; the registration id is made once, kept on the device
// and broadcast after init (REGISTRATION), as the service does once the device is registered.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_local";

    /** init: makes sure the local registration id exists and, as the service does once registered, broadcasts it a moment later. */
    public static void init(Context context) {
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.sendBroadcast(registration), 1000);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
