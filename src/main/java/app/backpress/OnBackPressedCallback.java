package app.backpress;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnBackPressedCallback {

    public boolean enabled;

    public k0.dg.h enabledChangedCallback;

    public final CopyOnWriteArrayList<Cancellable> cancellables;

    public abstract void handleOnBackPressed();

    public OnBackPressedCallback() {
        // Callbacks start disabled, so the last-enabled-callback searches in this package skip
        // this one until enabled is set to true.
        this.enabled = false;
        this.cancellables = new CopyOnWriteArrayList<>();
    }

    public void onBackCancelled() {
    }

    public void onBackProgressed(BackEventCompat backEvent) {
        k0.dg.i.e(backEvent, "backEvent");
    }

    public void onBackStarted(BackEventCompat backEvent) {
        k0.dg.i.e(backEvent, "backEvent");
    }
}
