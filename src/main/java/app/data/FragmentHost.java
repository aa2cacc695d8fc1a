/*
 * Abstract screen host that owns one fragment-backed Action and drives it through its lifecycle on
 * a ViewManager. setup2 binds the view manager and the Request entry and can stage the fragment in
 * a transaction. create and launch move the state to CREATING or DESTROYING, then finish
 * asynchronously through CreateCallback or DestroyCallback, which set CREATED or DESTROYED. The
 * request methods check that state first, obtain the entry on the UI thread through
 * attachFragment, and forward the work to the fragment. Dialog helpers go to the activity's
 * uiHelper, and equality rests on a per-instance serial number.
 */
package app.data;

import com.aysonsoftware.trader.ats.R;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.activity.base.BaseActivity;
import app.config2.Analytics;

import api.market.CallbackAdapter;
import app.dialog.DialogButtonHelper;
import app.errors.StateException;
import app.events.Events;
import app.events.RefreshEvent;
import app.ids.SerialGenerator;
import app.events2.CompositeListener;
import app.logging.LoggerFactory;
import app.messages.Message;
import app.order.api.Action;
import app.order.api.Request;
import app.order.api.Screen;
import app.res.ResourceUtils;
import app.state.LifecycleState;
import app.state.Header;
import app.state.Refreshable;
import app.strictmode.FragmentChecks;
import app.strictmode.RetainInstanceViolation;
import app.system.ComponentFactory;
import ui.fragment.ControllerFragment;
import app.ui.util.ActivityUtils;
import app.model6.UpdateInfo;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewManager;
import app.view.manager.WidgetManager;
import app.work.DispatchRunnable;
import app.work.TaskCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import app.logging.Logger2;
import app.status.ErrorCode;
import app.concurrent.Promise;

public abstract class FragmentHost implements Screen {

    public static final Logger2 LOG = LoggerFactory.getLogger(FragmentHost.class);

    public Request entry;
    public Action fragment;
    public Screen.Named pendingParent;
    public ViewManager host;
    /**
     * Starts at 0 and is stamped onto the entry by create.
     */
    public final AtomicLong timestamp = new AtomicLong(0L);
    /**
     * Receives onStart, onStop, onPause, onResume, onAttach and onDestroy notifications as this
     * host moves through its lifecycle.
     */
    public final CompositeListener lifecycleTracker = new CompositeListener();
    /**
     * Written by putValue; kept apart from properties, which resolveValue reads.
     */
    public final ConcurrentHashMap extras = MapUtils.newConcurrentMap(2);
    public final Screen.Named key;
    /**
     * First place resolveValue looks for a named value, before the ViewCatalog cache.
     */
    public final HashMap properties;
    /**
     * Drawn from a shared counter at construction; equals and hashCode use only this value.
     */
    public final long serial;
    public final Logger2 logger;
    /**
     * Starts at PENDING; the request methods stop forwarding work to the fragment once it is
     * DESTROYING or DESTROYED.
     */
    public final AtomicReference<LifecycleState> state;

    public FragmentHost(Screen.Named key) {
        this.key = key;
        this.properties = MapUtils.newHashMap(16);
        this.serial = SerialGenerator.instance.counter.getAndIncrement();
        this.logger = LoggerFactory.forName(key.getName());
        this.state = new AtomicReference<>(LifecycleState.PENDING);
    }

    @Override
    public Screen.Named getInfo() {
        return key;
    }

    /**
     * setup2 calls this and then dereferences this.entry, so an override is expected to assign
     * entry; the base version throws StateException.
     */
    public void setupEntry(Screen.Named parent, Request entry) {
        throw new StateException("to be implemented", null);
    }

    /**
     * Returns null while no view manager is set; otherwise the view manager opens the view, and
     * the entry argument is not passed on.
     */
    public final <T extends Screen> T getOrCreateFragment(Screen.Named parent, Screen.Named target, Request entry) {
        ViewManager v = this.host;
        if (v == null) {
            return null;
        }

        return (T) v.openView(parent, target, null);
    }

    /**
     * Creates the fragment by name through the widget manager's host, applies the retain-instance
     * policy below, and returns it as an Action that observes this host.
     */
    public final Action newFragment(String name, Request entry) {
        WidgetManager widgets = this.host.widgetManager;
        androidx.fragment.app.d created = androidx.fragment.app.d.S(widgets.host, name);

        created.s0(null);

        // turn off retain-instance on the new fragment, honouring the strict-mode policy
        RetainInstanceViolation violation =
                new RetainInstanceViolation(created, "Attempting to set retain instance for fragment " + created);
        // The violation is always logged, but it is handled only when the policy detects
        // retain-instance usage and accepts this fragment class and violation type.
        FragmentChecks.logViolation(violation);
        FragmentChecks.Policy policy = FragmentChecks.policyFor(created);
        if (policy.flags.contains(FragmentChecks.Flag.DETECT_RETAIN_INSTANCE_USAGE)
                && FragmentChecks.shouldHandle(policy, created.getClass(), RetainInstanceViolation.class)) {
            FragmentChecks.handleViolation(policy, violation);
        }
        created.C = false;
        androidx.fragment.app.i manager = created.t_2;
        if (manager != null) {
            manager.O.c(created);
        } else {
            created.D = true;
        }

        // The created fragment must implement Action, or the cast fails.
        Action component = (Action) created;

        component.observe(this);

        return component;
    }

    @Override
    public final <T extends Action> T findView() {
        return (T) this.fragment;
    }

    /**
     * Lookup order is this host's properties, then the ViewCatalog cache for this key, then def.
     * For example, when neither holds cacheable, resolveValue("cacheable", FALSE) returns FALSE.
     */
    @Override
    public final Object resolveValue(String name, Boolean def) {
        Object value = this.properties.get(name);

        if (value != null) {
            return value;
        }

        Screen.Named key = this.key;
        value = ViewCatalog.cache.get(key, name);

        if (value == null) {
            return def;
        }

        return value;
    }

    @Override
    public Header getHeader() {
        return Header.of(Header.ScreenSlot.TAB, R.id.abc);
    }

    @Override
    public final Object putValue(String property, Serializable value) {
        return this.extras.put(property, value);
    }

    @Override
    public final Promise open(UpdateInfo changes, boolean silent) {
        // A finished or destroyed activity yields an already-built promise of false; otherwise the
        // fragment's version check decides.
        if (ActivityUtils.isFinishedOrDestroyed(this.host.host)) {
            return Promise.of(Boolean.FALSE);
        }

        return ((ComponentBase) fragment).checkVersion(changes, false);
    }

    @Override
    public final Promise newSubscription(Object... options) {
        LifecycleState current = state.get();

        // After teardown has started no fetch is made and the caller gets a fresh Promise.
        if (current == LifecycleState.DESTROYED || current == LifecycleState.DESTROYING) {
            Promise result = new Promise();

            return result;
        }

        Request impl_entry = attachFragment();

        return fragment.fetch(impl_entry, options);
    }

    /**
     * Posts a DispatchRunnable to the UI thread and blocks the caller until that runnable supplies
     * the Request through the promise. Any failure while waiting is rethrown as StateException
     * with the cause attached.
     */
    public final Request attachFragment() {
        Promise<Request> promise = new Promise<>();

        host.host.runOnUiThread(new DispatchRunnable(3, this, promise));

        try {
            return promise.get();
        } catch (Throwable error) {
            throw new StateException(null, error);
        }
    }

    @Override
    public final Promise request(Object... options) {
        Promise result = new Promise();
        LifecycleState current = state.get();

        // A host that is tearing down resolves at once without touching the fragment.
        if (current == LifecycleState.DESTROYED || current == LifecycleState.DESTROYING) {
            result.resolve();
        } else {
            // Listeners hear onPause before the fragment's retry starts, and result is passed to
            // the CallbackAdapter attached to retry's promise.
            lifecycleTracker.onPause(this);

            Request impl_entry = attachFragment();

            fragment.retry(impl_entry, options).whenDone(new CallbackAdapter(6, this, result));
        }

        return result;
    }

    @Override
    public final Promise requestCached(Object... options) {
        Promise result = new Promise();
        LifecycleState current = this.state.get();

        if (current == LifecycleState.DESTROYED || current == LifecycleState.DESTROYING) {
            result.resolve();
        } else {
            // Same shape as request, but listeners hear onResume, and result goes to the
            // TaskCallback attached to the fragment's execute promise.
            this.lifecycleTracker.onResume(this);

            Request impl_entry = this.attachFragment();

            this.fragment.execute(impl_entry, options).whenDone(new TaskCallback(1, this, result));
        }

        return result;
    }

    public final Promise<Boolean> requestCheck(String title, String subtitle, String message, String action) {
        BaseActivity activity = this.host.host;

        // A finished or destroyed activity gets an immediate false promise instead of a dialog;
        // sendRequest and queryOptions follow the same rule.
        if (ActivityUtils.isFinishedOrDestroyed(activity)) {
            return Promise.of(Boolean.FALSE);
        }

        return activity.uiHelper.buildWithMessage(title, subtitle, message, action);
    }

    public final Promise<Boolean> requestPrompt(int title, int message) {
        // Resolves both resource ids to strings and delegates to queryOptions.
        return queryOptions(ResourceUtils.getString(title), ResourceUtils.getString(message));
    }

    public final Promise sendRequest(String title, String subtitle, String message, int extra) {
        BaseActivity activity = this.host.host;

        if (ActivityUtils.isFinishedOrDestroyed(activity)) {
            return Promise.of(Boolean.FALSE);
        }

        return activity.uiHelper.buildWithButton(title, subtitle, message, extra);
    }

    @Override
    public final LifecycleState getConfig() {
        return this.state.get();
    }

    @Override
    public final Screen.Named getId() {
        return this.key;
    }

    @Override
    public final String getName() {
        return this.key.getName();
    }

    @Override
    public boolean isActive() {
        // The base host always reports itself inactive; subclasses may override this.
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit serial into 32 bits by XOR-ing its high and low halves, as
        // Long.hashCode does; for example, serial 5 gives 5.
        long serial = this.serial;
        return (int) (serial ^ serial >>> 32);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FragmentHost)) {
            return false;
        }
        FragmentHost other = (FragmentHost) o;
        // Two hosts are equal only when their serials match, whatever their subclass or key.
        return this.serial == other.serial;
    }

    @Override
    public final String toString() {
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    public final void attachEntry(Request value) {
        this.getOwner().dispatch(value);
    }

    @Override
    public final Promise<Boolean> queryOptions(String message, String title) {
        BaseActivity activity = this.host.host;

        if (ActivityUtils.isFinishedOrDestroyed(activity)) {
            return Promise.of(Boolean.FALSE);
        }

        DialogButtonHelper helper = activity.uiHelper;

        // The third label comes from the dw string resource.
        return helper.buildWithButton(message, title, ResourceUtils.getString(R.string.dw), -2);
    }

    @Override
    public final Screen.Child getHost() {
        return this.host;
    }

    public final Promise create(Screen.Named parent, Screen.Named target, ViewManager.FragmentTransactionHolder ft) {
        Promise result = new Promise();

        // Read before any state change; an unset value falls back to FALSE.
        final boolean cacheable = (boolean) resolveValue("cacheable", Boolean.FALSE);

        // The entry gets its parent, target, owner and timestamp before the state moves to
        // CREATING and listeners get onStart.
        entry.addListener(parent);
        entry.removeListener(target);
        entry.attach(this);
        entry.setTimestamp(timestamp.get());

        state.set(LifecycleState.CREATING);

        lifecycleTracker.onStart(this);

        try {
            pendingParent = parent;

            final String tag = key.getName();
            // Looks up an existing controller fragment that uses this host's name as its tag. One
            // whose controller field is null is passed to the transaction's e step and is then
            // treated as absent.
            ControllerFragment controller = (ControllerFragment) host.host.z().C(tag);
            if (controller != null && (controller.controller == null)) {
                ft.ensureTransaction().e(controller);

                controller = null;
            }

            final Header info = getHeader();

            ComponentBase root = (ComponentBase) fragment;

            // An existing controller is reused only when the host is cacheable; otherwise the
            // transaction gets the host's fragment with the header's container id and the tag.
            if (cacheable && controller != null) {
                ft.ensureTransaction().f(controller);
            } else {
                ft.ensureTransaction().c(info.containerId, root, tag, 1);
            }
        } finally {
            // Kept in finally, so the fragment's cancel step and CreateCallback run even if the
            // transaction work throws; the callback sets CREATED and resolves result.
            fragment.cancel(entry).whenDone(new CreateCallback(this, this, result, parent));
        }

        return result;
    }

    public final void setup2(ViewManager host, Screen.Named target, Request entry, ViewManager.FragmentTransactionHolder ft, boolean setActive) {
        final Screen.Named key = this.key;
        Promise result = new Promise();

        result.resolve();

        this.host = host;

        // setupEntry must assign this.entry, since the next lines dereference it.
        setupEntry(target, entry);

        this.entry.attach(this);
        this.entry.addListener(target);

        // With setActive false the entry is bound but no fragment transaction is prepared.
        if (!setActive) {
            return;
        }

        try {
            final Header info = getHeader();
            final boolean immortal = (boolean) resolveValue("immortal", Boolean.FALSE);

            final ComponentBase impl = (ComponentBase) fragment;
            final String tag = key.getName();

            ft.ensureTransaction().c(info.containerId, impl, tag, 1);

            // The extra d step is added only for fragments not marked immortal.
            if (!immortal) {
                ft.ensureTransaction().d(impl);
            }
        } catch (Throwable t) {
            // Failures while staging the transaction are sent to Analytics with the key name, the
            // target and the flag, and they are not rethrown.
            Analytics.logException(key.getName(), "setup(" + target + "," + setActive + ")", t);

            Objects.toString(key);
            Objects.toString(target);
            Objects.toString(entry);
        }
    }

    @Override
    public final void refresh() {
        Refreshable impl = this.fragment;

        if (impl != null) {
            impl.refresh();
        }
    }

    @Override
    public final Promise launch(Screen.Named parent, Screen.Named target, ViewManager.FragmentTransactionHolder ft) {
        androidx.fragment.app.d impl = (ComponentBase) this.fragment;
        Promise result = new Promise();

        // If either of the fragment's l_2 or B flags is set, teardown is skipped: the host is
        // marked DESTROYED, a REJECT entry is logged and result resolves at once.
        if (impl.l_2 || impl.B) {
            final String message = StringUtils.concat4("destroy: ", this.key.getName(), ",", parent.getName());

            this.logger.record(ErrorCode.REJECT, message);

            this.state.set(LifecycleState.DESTROYED);

            result.resolve();
        } else {
            final boolean immortal = (boolean) resolveValue("immortal", Boolean.FALSE);
            final boolean cache = (boolean) resolveValue("cacheable", Boolean.FALSE);
            // preserve is the inverse of cacheable and is handed to the fragment's load step.
            final boolean preserve = !cache;

            entry.removeListener(target);

            state.set(LifecycleState.DESTROYING);

            lifecycleTracker.onStop(this);

            try {
                ComponentBase root = (ComponentBase) fragment;

                // Immortal fragments get no transaction step; other fragments get d when cacheable
                // and e otherwise.
                if (!immortal) {
                    if (cache) {
                        ft.ensureTransaction().d(root);
                    } else {
                        ft.ensureTransaction().e(root);
                    }
                }
            } finally {
                // Kept in finally, so the load step and DestroyCallback, which sets DESTROYED and
                // resolves result, run even if the transaction work throws.
                Request entry = attachFragment();

                fragment.load(entry, preserve).whenDone(new DestroyCallback(this, this, result, target));
            }
        }

        return result;
    }

    /** Passes an app event on to the fragment. */
    @Override
    public void onChanged(app.events.Request request) {
        Action impl = this.fragment;
        if (impl != null) {
            impl.onChanged(request);
        }
    }

    @Override
    public final void onMessage(Message message) {
        // Refresh events and all other messages reach the fragment alike; when there is no
        // fragment the message is dropped.
        if (message instanceof RefreshEvent) {
            RefreshEvent event = (RefreshEvent) message;
            if (this.fragment != null) {
                this.fragment.onMessage(event);
            }
            return;
        }

        Events.Listener handler = this.fragment;

        if (handler != null) {
            handler.onMessage(message);
        }
    }

}
