/*
 * Persistence contract keyed mostly by a long id. Several record types come in load and save
 * pairs: IndicatorSettings through findRecord and saveRecord, AlertSettings through getBatch and
 * saveBatch, SymbolKey lists through getItems and saveItems, TradeSettings through loadListing and
 * saveListing, and TradingPreferences through loadSummary and saveCounter. Credentials,
 * AccountSession and DeviceSession are read and stored without an id. It also loads thumbnails,
 * resolves text with a default, removes keys and writes streams to files.
 */
package app.repo;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.util.AbstractList;
import java.util.List;
import java.util.Map;

import app.model2.Broker;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.collect.IntHashMap;
import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.order.ResourceType;
import app.order2.AccountSession;
import app.order2.AlertSettings;
import app.order2.Credentials;
import app.order2.DeviceSession;
import app.order2.IndicatorSettings;
import app.order2.OrderSettings;
import app.order2.Position;
import app.order2.SymbolKey;
import app.order2.TradeSettings;
import app.order2.TradingPreferences;
import app.types.Named;
import app.types.TimedService;

public interface DataStore extends Named, TimedService {

    Bitmap loadThumbnail(ResourceType resourceType, long id);

    /**
     * Takes a Broker and a position map alongside the id and returns OrderSettings, the same type
     * updateRecord stores.
     */
    OrderSettings fetchItems(long id, Broker details, LinkedIntMap<Position> data);

    IndicatorSettings findRecord(long id);

    void updateRecord(long id, OrderSettings data);

    ObjectList filterList(ObjectList items);

    void saveRecord(long id, IndicatorSettings iS);

    AlertSettings getBatch(long id);

    void saveList(long id, AbstractList lst);

    void saveBatch(long id, AlertSettings item);

    List<SymbolKey> getItems(long id);

    void saveItems(long id, List<SymbolKey> items);

    Credentials getSettings();

    void saveSnapshot(Credentials value);

    AccountSession getState();

    void setState(AccountSession value);

    void saveCounter(long id, TradingPreferences sS);

    DeviceSession getMeta();

    void saveMeta(DeviceSession value);

    TradingPreferences loadSummary(long id, Broker details);

    void saveListing(long id, TradeSettings data);

    TradeSettings loadListing(long id, LinkedIntMap<Position> data);

    String resolveText(String key, String defaultValue);

    void removeKey(String key);

    File writeFile(String directory, InputStream is);

    /**
     * Builds Position entries from contract, product and label lookup maps supplied by the caller.
     */
    List<Position> queryEntries(long id, IntHashMap<FuturesContract> data, Map<Short, ProductSpec> settings, Map<Short, LocalizedName> labels);
}
