/*
 * Holds a boolean flag, a lock object and a list; the constructor keeps neither argument.
 */
package app.backpress;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;

public final class PendingHolder {
    public boolean flag;
    public final Object lock = new Object();
    public final ArrayList list = new ArrayList<>();

    public PendingHolder(ComponentActivity.e host, CallbackSupplier callback) {
    }
}
