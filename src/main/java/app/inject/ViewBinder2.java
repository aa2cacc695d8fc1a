package app.inject;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The notifier of one injected class. While the class is being created it is {@link #current},
 * so that the binders created meanwhile register with it; {@link #inject} then binds them all.
 */
public class ViewBinder2 extends OnViewChangedNotifier {

    public static ViewBinder2 current;

    /** Registers a binder with the current notifier, if there is one. */
    public static void bind(ViewBinder binder) {
        ViewBinder2 notifier = current;
        if (notifier != null) {
            OnViewChangedNotifier previous = replaceNotifier(notifier);
            registerOnViewChangedListener(binder);
            replaceNotifier(previous);
        }
    }

    public static void bindCurrent(ViewBinder binder) {
        bind(binder);
    }

    public static void register(ViewBinder binder) {
        bind(binder);
    }

    public static void attach(ViewBinder binder) {
        bind(binder);
    }

    public static void bindAll(ViewBinder binder) {
        bind(binder);
    }

    /** Tells every registered binder that the views of the finder exist. */
    public void inject(ViewFinder finder) {
        notifyViewChanged(finder);
    }

    public void bindTo(ViewFinder finder) {
        notifyViewChanged(finder);
    }

    public void notifyViews(ViewFinder finder) {
        notifyViewChanged(finder);
    }
}
