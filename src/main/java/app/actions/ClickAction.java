package app.actions;

import ui.fragment.ControllerFragment;

/**
 * Runnable posted by a screen's back icon; kind names the screen (3 access history, 8 exceed, 9
 * lot, 10 settings menu). Each goes back to its screen's parent.
 */
public final class ClickAction implements Runnable {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                final ControllerFragment fragment = (ControllerFragment) target;
                // The host opens its parent screen; a detached fragment has none.
                if (fragment.controller != null) {
                    fragment.controller.isActive();
                }
            }
        }
    }
}
