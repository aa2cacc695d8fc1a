/*
 * Presents the tab screen. onStart parses a tab list from a raw JSON resource. Each prepare or
 * reload filters that list by connection state into a TabState and, when connected, loads account
 * rows, summary and items and subscribes the state's depth updater. Stop detaches that updater and
 * finish disposes it. Every refresh then marks the state FLEDGED.
 */
package app.screens;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.config2.Analytics;
import app.data.DataPresenter;
import com.google.gson.Gson;
import app.marketdata.DataSource;
import app.model2.Broker;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model6.ItemGroup;
import app.order.api.Request;
import app.order2.Position;
import com.google.gson.reflect.TypeToken;
import app.repo.CursorReader;
import app.state.TransferState;
import app.ui.model.SimpleConfig;
import k0.thread.ArrayUtils;
import k0.thread.ListUtils;
import k0.thread.Sentinels;
import app.view.manager.ViewKeys;
import lombok.SneakyThrows;
import trading.event.DepthGroup;
import trading.event.DepthSubscriber;

public class TabController extends DataPresenter {
    public TabController() {
        super("controller.utility.tab");
    }

    @Override
    public final void dispatch(Request tree) {
        boolean allow = getPrefsStore().isConnected();
        // A null entry list is tolerated here, through sizeOf and the empty iterable below.
        int size = ListUtils.sizeOf(tabModel.getEntries());
        SimpleConfig payload = new SimpleConfig();
        payload.setEntries(new ObjectList<>(size));
        ((TabState) tree).tabs = payload;

        Iterable entries = tabModel.getEntries();
        if (entries == null) {
            entries = Sentinels.EMPTY_ITERABLE;
        }
        for (SimpleConfig.Item item: (Iterable<SimpleConfig.Item>) entries) {
            // Keeps the items whose scope matches the connection flag. For example, with 5
            // configured items of which 3 match, the list has capacity 5 and holds 3 entries.
            if (item.getScope().matches(allow)) {
                payload.getEntries().add(item.create());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        CursorReader reader = sync;
        SimpleConfig model;

        try {
            Gson parser = bus;
            String data = reader.getTextAt(R.raw.c);
            model = parser.fromJson(data, TypeToken.get(SimpleConfig.class));

            // Each item's text and icon names are resolved to reader indexes, and its view name to
            // an interned key.
            for (SimpleConfig.Item item: model.getEntries()) {
                item.column = reader.getNameIndex(item.getText());
                item.row = reader.getKeyIndex(item.getIcon());
                item.style = ViewKeys.intern(item.getView());
            }
        } catch (Throwable thr) {
            model = new SimpleConfig();
            model.setEntries(new ObjectList<>());
            Analytics.logException(name, "failed to setup", thr);
        }

        tabModel = model;
    }

    @Override
    public final void onPrepare(Request state) {
        Request pool = state;
        refreshTabs(pool, true);
        pool.setSource(TransferState.FLEDGED);
    }

    @Override
    public final void onStop(Request tree) {
        ((TabState) tree).updater.detach();
    }

    @Override
    public final void onReload(Request state, Object... args) {
        Request tree = state;
        // Only an args[0] identical to Boolean.TRUE sets the mode; a missing or different argument
        // means false.
        boolean mode = ArrayUtils.getOrDefault(args, 0, Boolean.FALSE) == Boolean.TRUE;
        refreshTabs(tree, mode);
        state.setSource(TransferState.FLEDGED);
    }

    @Override
    public final void onReloadAsync(Request tree, Object... args) {
        boolean mode = ArrayUtils.getOrDefault(args, 0, Boolean.FALSE) == Boolean.TRUE;
        refreshTabs(tree, mode);
        tree.setSource(TransferState.FLEDGED);
    }

    @Override
    public final void onFinish(Request entry) {
        ((TabState) entry).updater.dispose();
    }

    @SneakyThrows
    public final void refreshTabs(Request entry, boolean reload) {
        TabState state = (TabState) entry;
        ItemGroup group = state.filter;
        SimpleConfig payload = new SimpleConfig();
        boolean fullAccess = getPrefsStore().isConnected();
        int size = this.tabModel.getEntries().size();
        payload.setEntries(new ObjectList<>(size));

        for (SimpleConfig.Item item : this.tabModel.getEntries()) {
            // Every item is copied, but only those whose scope matches fullAccess are added.
            SimpleConfig.Item copy = item.create();
            if (item.getScope().matches(fullAccess)) {
                payload.getEntries().add(copy);
            }
        }

        state.tabs = payload;
        group.settings = imageLoader.getSettings();

        // Without a connection the tabs are still published, but the depth updater is reset under
        // its own lock and no account data is loaded.
        if (!fullAccess) {
            DepthSubscriber subscriber = state.updater;
            synchronized (subscriber) {
                subscriber.reset();
            }
            return;
        }

        // The data source and depth group come from get() on the queue and scheduler results; the
        // rows are indexed by id before they are used to fetch items.
        long accountId = database.getNextId();
        DataSource source = (DataSource) queue.getActiveOrders().get();
        DepthGroup depths = (DepthGroup) scheduler.subscribeOrder(accountId).get();
        Broker broker = source.getInstitution();
        IntHashMap<FuturesContract> contracts = source.getContracts();
        Map<Short, ProductSpec> instruments = source.getInstruments();
        Map<Short, LocalizedName> instrumentCodes = source.getInstrumentCodes();
        state.rows = Position.indexById(
                imageLoader.queryEntries(accountId, contracts, instruments, instrumentCodes)
        );
        group.summary = imageLoader.loadSummary(accountId, source.getInstitution());
        group.batch = imageLoader.fetchItems(accountId, broker, state.rows);
        // A null depth group leaves the updater without a new subscription.
        if (depths != null) {
            state.updater.subscribe(depths);
        }
    }

    public SimpleConfig tabModel;
}
