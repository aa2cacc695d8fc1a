/*
 * Adapter holds a target and a payload object and reads them as a different pair depending on
 * which callback interface method is called: a component and a promise, an event database and a
 * query, an uploader and an event list, a tabs fragment and a record, or a trade fragment and an
 * order request. Each method casts both fields to the types it expects. A caller must therefore
 * build the adapter with the pair that matches the method it will call, or a ClassCastException
 * follows. The longest path, apply, loads a batch of stored events and their metadata from SQLite.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.customer.login.CustomerAccountView;
import app.customer.login.LoginState;
import app.customer.login.LoginView;
import app.eventstore.EventDatabase;
import app.eventstore.StoreConfig;
import app.eventstore.StoredEvent;
import app.eventstore.StoredEventValue;
import app.handlers.IndexedCallback;
import k0.model.Record;
import app.order.ResultCode;
import app.order.api.Screen;
import trader.order.detail.PositionDetailState;
import app.presenter.DialogPresenter;
import app.pricing.chart.TradeFragment;
import app.pricing.chart.TradeTabsFragment;
import app.transport.SendPriority;
import app.sync.SyncGuard;
import app.telemetry.EventContext;
import app.telemetry.EventData;
import app.trading.model.OrderRequest;
import app.transport.BatchUploader;
import app.types.PairConsumer;
import ui.fragment.ControllerFragment;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;
import app.concurrent.Promise;

/**
 * Callback adapter instance
 */
public final class Adapter implements PairConsumer, Promise.Callback, SyncGuard.Section, EventDatabase.Query, DialogPresenter {
    /**
     * Object the callback acts on; its concrete type depends on which interface method is used.
     */
    public final Object target;
    /**
     * Second operand stored with target and cast separately in each callback.
     */
    public final Object payload;

    public Adapter(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object p1, Object p2) {
        ComponentBase host = (ComponentBase) this.target;
        Promise promise = (Promise) this.payload;
        ResultCode code = (ResultCode) p1;

        // The component handles the code before the promise takes it as its value and is resolved.
        host.onReleaseRequested(code);

        promise.value = code;

        promise.resolve();
    }

    @Override
    public Object apply(Object p) {
        final EventDatabase source = (EventDatabase) this.target;
        final EventContext query = (EventContext) this.payload;
        final SQLiteDatabase db = (SQLiteDatabase) p;
        StoreConfig lifetime = source.config;
        // First loads up to batchSize events of the query's own priority, then fills the rest of
        // the batch from the other priorities.
        ArrayList<StoredEvent> db_entries = source.loadEvents(db, query, lifetime.batchSize());

        // Priorities are visited in enum declaration order, skipping the query's own. For example,
        // batchSize 50 with 30 already loaded leaves 20 to take from the next priority, and the
        // loop stops once the batch is full.
        for (SendPriority packetType : SendPriority.values()) {
            if (packetType == query.priority()) {
                continue;
            }

            final int remaining = lifetime.batchSize() - db_entries.size();

            if (remaining <= 0) {
                break;
            }

            List<StoredEvent> entries = source.loadEvents(db, query.withPriority(packetType), remaining);

            db_entries.addAll(entries);
        }

        final Map<Long, Set<EventDatabase.MetadataEntry>> metadata_map = new HashMap<>();
        // Builds a selection such as event_id IN (4,7,9) from the loaded ids, with a comma between
        // ids but none after the last.
        StringBuilder buffer = new StringBuilder("event_id IN (");

        // build the id list for the metadata query
        for (int i = 0; i < db_entries.size(); i++) {
            StoredEvent entry = db_entries.get(i);

            buffer.append(entry.id());

            if (i < db_entries.size() - 1) {
                buffer.append(',');
            }
        }

        buffer.append(')');

        final String metadata_selection = buffer.toString();
        Cursor cursor = db.query("event_metadata",
                new String[]{"event_id", "name", "value"},
                metadata_selection,
                null,
                null,
                null,
                null);

        // metadata_map is filled through the IndexedCallback from the cursor rows and is then read
        // by event id.
        EventDatabase.readCursor(cursor, new IndexedCallback(metadata_map, 16));

        // attach metadata to the loaded events
        for (ListIterator<StoredEvent> it = db_entries.listIterator(); it.hasNext(); ) {
            StoredEvent entry = it.next();

            if (!metadata_map.containsKey(entry.id())) {
                continue;
            }

            final EventData.Builder properties = entry.event().toBuilder();

            for (EventDatabase.MetadataEntry property : metadata_map.get(entry.id())) {
                properties.addMetadata(property.name, property.value);
            }

            // The replacement keeps the id and context but carries the rebuilt event with its
            // metadata attached.
            final StoredEventValue data = new StoredEventValue(entry.id(), entry.context(), properties.build());

            it.set(data);
        }

        return db_entries;
    }

    @Override
    public Object onResume() {
        BatchUploader host = (BatchUploader) this.target;
        ArrayList entries = (ArrayList) this.payload;

        // Hands the whole event list to the uploader's store; the section always returns null.
        host.store.handle(entries);

        return null;
    }

    @Override
    public void onComplete(Promise p) {
        ControllerFragment host = (TradeTabsFragment) this.target;
        Record newData = (Record) this.payload;

        boolean ready = true;

        Screen.Named target = null;

        // Both known ordinals map to the account view; any other ordinal leaves target null.
        switch (newData.payload.ordinal()) {

            case 0:
                target = CustomerAccountView.VIEW_KEY;
                break;

            case 1:
                target = CustomerAccountView.VIEW_KEY;
                break;

        }

        LoginState state = null;
        // Without full access the user is sent to the login view, with a LoginState that carries
        // the intended target.
        ready = host.hasFullAccess();

        try {
            Boolean result;
            Screen.Named key = null;

            if (!ready) {
                state = new LoginState(target);
                key = LoginView.VIEW_ID;
            } else {
                key = target;
            }

            // Reads the promise's Boolean result with a zero-second timeout; only a true result
            // shows the screen.
            result = (Boolean) p.get(0L, TimeUnit.SECONDS);

            if (result.booleanValue()) {
                host.showOnUiThread(key, state);
            }
        } catch (Throwable error) {
            final Logger2 logger = LoggerFactory.forName(host.controller.key.getName());
            final String message = "prompt";

            logger.record(ErrorCode.FAILURE, message);
        }
    }

    @Override
    public void onResult(Object object) {
        TradeFragment host = (TradeFragment) this.target;
        OrderRequest order = (OrderRequest) this.payload;

        final int index = TradeFragment.ZERO_INDEX;

        // The result object must be a PositionDetailState; its enabled flag is forwarded along
        // with the order.
        PositionDetailState buttonsState = (PositionDetailState) object;

        host.placeOrder(order, buttonsState.enabled);
    }
}
