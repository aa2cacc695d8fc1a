/*
 * Packs the activity's result registry into a Bundle under four string keys when saved state is
 * requested.
 */
package app.backpress;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;

public final class ActivityStateSaver implements androidx.savedstate.a.c {

    @Override
    public final Bundle a() {
        int activityConstant = ComponentActivity.r;
        Bundle bundle = new Bundle();
        androidx.activity.result.a registry = activity.j_2;
        // getClass only throws NullPointerException early for a null registry.
        registry.getClass();
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registry.b_3.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registry.b_3.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.d_3));
        // Cloned, so later changes to the registry's pending results do not alter the saved copy.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
        return bundle;
    }

    public ActivityStateSaver(ComponentActivity componentActivity) { this.activity = componentActivity; }

    public final ComponentActivity activity;
}
