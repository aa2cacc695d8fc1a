/*
 * Builds the utility menu for each request from a template read once. onStart parses a raw JSON
 * resource into a ScreenConfig and resolves colors, view keys, text and icon indexes on every
 * entry and leaf. On failure it leaves an empty model so later calls still work. onPrepare copies
 * that template into the request state, keeping only nodes whose scope allows the current
 * connection, then loads currency, institution, a statement subscription, portal settings and the
 * logo bitmap. onStop detaches the subscription and onFinish disposes it.
 */
package app.screens;

import android.graphics.Bitmap;

import com.aysonsoftware.trader.ats.R;

import app.collect.ObjectList;
import config.PortalSettings;
import app.data.DataPresenter;
import trading.event.StatementGroup;
import app.marketdata.DataSource;
import app.ui.model.ScreenConfig;
import app.model6.ItemGroup;
import app.model6.ResourceLink;
import app.order.api.Request;
import app.repo.CursorReader;
import app.status.ErrorCode;
import k0.thread.ExceptionUtils;
import k0.thread.Sentinels;
import k0.thread.StringUtils;
import com.google.gson.reflect.TypeToken;
import app.view.manager.ViewKeys;
import lombok.SneakyThrows;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class UtilityMenuController extends DataPresenter {

    public static final Logger2 log = LoggerFactory.getLogger(UtilityMenuController.class);

    /**
     * Template set in onStart. onPrepare only reads it and adds copies to a fresh model each time.
     */
    public ScreenConfig menu;

    public UtilityMenuController() {
        super("controller.utility.menu");
    }

    @Override
    public final void dispatch(Request request) {
        final UtilityMenuState state = (UtilityMenuState) request;
        // Only the settings are refreshed here. The menu and account data are filled in onPrepare.
        state.params.settings = imageLoader.getSettings();
    }

    @Override
    public final void onStart() {
        super.onStart();
        final CursorReader sync = this.sync;

        // The start time is used only to report how long the failed setup took.
        final long time = System.nanoTime();
        ScreenConfig menu;
        try {

            //  Convert json file

            menu = bus.fromJson(sync.getTextAt(R.raw.a), TypeToken.get(ScreenConfig.class));
            // A null entry or view list is read as empty, so a JSON file with those arrays left
            // out still parses into a usable menu.
            Iterable entries = menu.getEntries();
            if (entries == null) {
                entries = Sentinels.EMPTY_ITERABLE;
            } else {
                Object marker = Sentinels.EMPTY_MARKER;
            }
            for (final ScreenConfig.Node one : (Iterable<ScreenConfig.Node>) entries) {
                // Top-level entries and their child views are localized differently. Only entries
                // get the "utility_" prefix on their text key.
                localizeNode(sync, one);
                Iterable views = one.getViews();
                if (views == null) {
                    views = Sentinels.EMPTY_ITERABLE;
                } else {
                    Object marker = Sentinels.EMPTY_MARKER;
                }
                for (final ScreenConfig.Node two : (Iterable<ScreenConfig.Node>) views) {
                    localizeLeaf(sync, two);
                }
            }
        } catch (final Throwable failure) {

            //  Create empty model in case of error so that clients can initialize

            menu = new ScreenConfig();
            menu.setEntries(new ObjectList<>());
            ExceptionUtils.rootMessage(failure);
            // Records the failure with the nanoseconds elapsed since the start of onStart.
            logger2.recordTiming(ErrorCode.FAILURE, "setup", System.nanoTime() - time);

        }
        // Assigned on both paths, so menu is never null after onStart.
        this.menu = menu;
    }

    @Override
    @SneakyThrows
    public final void onPrepare(final Request request) {
        final UtilityMenuState state = (UtilityMenuState) request;
        final ItemGroup key = state.params;

        // This id is used further down to subscribe to statements for the user.
        final long userId = database.getNextId();

        // Every scope check below tests against this one flag, so the whole menu is filtered for
        // the same connection state.
        final boolean secured = database.isConnected();

        //  Assign actual per request values

        state.device = session.getDeviceInfo();
        key.settings = imageLoader.getSettings();

        //  Construct restricted menu model

        final ScreenConfig menu = state.menuModel = new ScreenConfig();
        Iterable entries = this.menu.getEntries();
        if (entries == null) {
            entries = Sentinels.EMPTY_ITERABLE;
        } else {
            Object marker = Sentinels.EMPTY_MARKER;
        }
        for (final ScreenConfig.Node one : (Iterable<ScreenConfig.Node>) entries) {
            // Each entry and leaf is copied through create(), so the shared template is never
            // changed by a request.
            final ScreenConfig.Node two = one.create();
            // The copy starts with an empty view list, and only leaves that pass the scope check
            // are added. If the parent fails the check it is not added, and its leaves drop out of
            // the menu with it.
            two.setViews(new ObjectList<>());
            if (two.getScope().allows(secured)) {
                menu.getEntries().add(two);
            }
            Iterable views = one.getViews();
            if (views == null) {
                views = Sentinels.EMPTY_ITERABLE;
            } else {
                Object marker = Sentinels.EMPTY_MARKER;
            }
            for (final ScreenConfig.Node three : (Iterable<ScreenConfig.Node>) views) {
                if (three.getScope().allows(secured)) {
                    two.getViews().add(three.create());
                }
            }
        }
        // The DataSource supplies both the base currency and the institution used below, including
        // the logo link.
        final DataSource cache = (DataSource) queue.getActiveOrders().get();

        //  Retrieve settings and account

        state.settings = cache.getBaseCurrency();
        state.account = cache.getInstitution();

        //  Load portal state and logo from account

        state.navState.subscribe((StatementGroup) scheduler.subscribeStatement(userId).get());
        state.accountInfo = (PortalSettings) store.loadPortalSettings().get();
        final ResourceLink logoLink = cache.getInstitution().getLogo();
        state.bitmap = (Bitmap) loadImage(logoLink).get();
        // The image loader key is the JSON form of the logo link. The key is removed once the
        // bitmap is in the state.
        imageLoader.removeKey(bus.toJson(logoLink));
    }

    @Override
    public final void onStop(final Request request) {
        final UtilityMenuState state = (UtilityMenuState) request;
        // Statement updates stop while stopped; onFinish drops the subscription.
        state.navState.detach();
    }

    @Override
    public final void onFinish(final Request request) {
        final UtilityMenuState state = (UtilityMenuState) request;
        // Disposal happens here rather than in onStop, so a stopped screen can resume on the same
        // subscription.
        state.navState.dispose();
    }

    /**
     * Resolves display values for a top-level entry. An empty color falls back to R.color.ci; any
     * other color goes through getColumnIndex. The text key gets a "utility_" prefix, so text
     * "deposit" is looked up as "utility_deposit". Empty view, text or icon values leave their
     * fields untouched.
     */
    public final void localizeNode(CursorReader sync, final ScreenConfig.Node one) {
        final CursorReader cursor = this.sync;

        String value;

        value = one.getColor();
        // Color is resolved through the controller's own reader, while text and icon use the
        // reader that is passed in. onStart passes this.sync, so both are the same object there.
        one.span = StringUtils.isEmpty(value) ? cursor.getInt2(R.color.ci) : cursor.getColumnIndex(value);

        value = one.getView();
        if (!StringUtils.isEmpty(value)) {
            one.style = ViewKeys.intern(value);
        }

        value = one.getText();
        if (!StringUtils.isEmpty(value)) {
            one.column = sync.getNameIndex("utility_" + value);
        }

        value = one.getIcon();
        if (!StringUtils.isEmpty(value)) {
            one.row = sync.getKeyIndex(value);
        }
    }

    /**
     * Same as localizeNode except that the leaf's text key is looked up without the "utility_"
     * prefix.
     */
    public final void localizeLeaf(CursorReader sync, final ScreenConfig.Node one) {
        final CursorReader cursor = this.sync;

        String value;

        value = one.getColor();
        one.span = StringUtils.isEmpty(value) ? cursor.getInt2(R.color.ci) : cursor.getColumnIndex(value);

        value = one.getView();
        if (!StringUtils.isEmpty(value)) {
            one.style = ViewKeys.intern(value);
        }

        value = one.getText();
        if (!StringUtils.isEmpty(value)) {
            one.column = sync.getNameIndex(value);
        }

        value = one.getIcon();
        if (!StringUtils.isEmpty(value)) {
            one.row = sync.getKeyIndex(value);
        }
    }

}
