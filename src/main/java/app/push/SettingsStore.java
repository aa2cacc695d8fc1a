/*
 * Persists settings as JSON strings in five SharedPreferences-backed stores and rebuilds typed
 * objects from them on read. The constructor builds one Gson instance and opens each store,
 * creating and keeping a random AES key per store under a preference name derived from the package
 * name and Android ID. Save methods stamp the object with the identity string, serialize it with a
 * TypeToken and write it under a prefix-plus-id key; load methods parse that key and fall back to
 * defaults when it is empty. The contract and trade loaders also reconcile stored data against
 * live contract maps, and some loaders save the defaults they create.
 */
package app.push;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Base64;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.types.BaseRenderer;
import app.events.Dispatcher;
import app.events.Request;
import app.image.ImageManager;
import app.repo.AppStorage;
import app.repo.DataStore;
import app.core.MainApplication;
import app.order.ColorScheme;
import app.order.Language;
import app.order.ResourceType;
import app.order.VersionPattern;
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
import app.model2.Broker;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.collect.BasicIntMap;
import app.collect.IntHashMap;
import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.trading.PositionComparator;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import app.json.TypeFactory;
import app.json.TypeRegistry;
import json.adapters.EnumTypeAdapter;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.prefs.PrefsEditor;
import app.prefs.PrefsStore;
import app.work.ViewInflater;
import app.system.ComponentFactory;
import k0.task.Hasher;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.format2.NumberFormatter;
import app.res.ResourceUtils;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

public final class SettingsStore
        extends BaseRenderer
        implements DataStore, Request.Listener {

    /**
     * Its toString() is written into each saved object as the mobile version before serialization.
     */
    public final VersionPattern identity;
    public final MainApplication context;
    public final Logger2 logger;

    /**
     * One Gson instance serves every read and write, so the enum, TypeFactory and line-type
     * adapters apply to all stored JSON.
     */
    public final com.google.gson.Gson gson;
    /**
     * Indexed by category: 0 holds chart, device, customer, security, message and plain text
     * entries, 1 trades and quotes, 2 indicators, 3 drawings, 4 contracts; readSetting and
     * writeSetting index it directly, so an index outside 0 to 4 throws.
     */
    public final PrefsStore[] stores;
    protected Dispatcher lifecycle;
    protected ImageManager dataSource;
    protected AppStorage fileManager;

    /**
     * Every field is assigned before the store loop, because that loop leaves the constructor
     * through return once all slots are filled.
     */
    public SettingsStore(VersionPattern idGen, MainApplication context) {
        new ConcurrentHashMap<>();
        this.stores = new PrefsStore[5];
        AppComponents registry = AppRegistry.components;
        lifecycle = registry.dispatcher.get();
        dataSource = registry.imageManager.get();
        fileManager = registry.appStorage.get();

        // enabled starts false here; this constructor never sets it to true.
        enabled = false;
        identity = idGen;
        this.context = context;
        logger = LoggerFactory.get("storage.manager");

        TypeFactory typeFactory = new TypeFactory();
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Enums use EnumTypeAdapter for the whole Enum hierarchy; requireNonNull makes
        // construction fail with a NullPointerException if LineHistory.lineTypes is not set yet.
        gsonBuilder.registerTypeHierarchyAdapter(Enum.class, new EnumTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(typeFactory);
        TypeRegistry<ChartTool> ownerTypeFactory = LineHistory.lineTypes;
        Objects.requireNonNull(ownerTypeFactory);
        gsonBuilder.registerTypeAdapterFactory(ownerTypeFactory);
        gson = gsonBuilder.create();

        // Builds one PrefsStore per index from 0 to 4; each pass stores its object even when setup
        // throws, so no slot is left null.
        int storeIndex = 0;
        while (true) {
            PrefsStore[] storesList = stores;
            if (!(storeIndex < storesList.length)) {
                return;
            }
            MainApplication key = this.context;
            String name = ViewInflater.nameFor(storeIndex, "");

            PrefsStore store = new PrefsStore();
            String prefsName = name;
            try {
                SharedPreferences prefs;
                // A null name from nameFor selects the package's default preferences file;
                // otherwise the name sits between the package name and the suffix.
                if (name == null) {
                    prefsName = key.getPackageName() + "_preferences";
                } else {
                    prefsName = key.getPackageName() + "_" + name + "_preferences";
                }
                prefs = key.getSharedPreferences(prefsName, 0);
                store.prefs = prefs;
                // the preference key under which the AES key is kept is derived from the package name and the Android ID
                ContentResolver contentResolver = key.getContentResolver();
                // The package name is the password, the Android ID bytes the salt, with 1000
                // iterations and 256-bit output, so the same install and device yield the same key
                // name on each start and the stored AES key is found again; a null Android ID
                // throws here and lands in the catch below.
                char[] seed = key.getPackageName().toCharArray();
                byte[] androidId = Settings.Secure.getString(contentResolver, "android_id").getBytes();
                PBEKeySpec spec = new PBEKeySpec(seed, androidId, 1000, 256);
                String saltKey = Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), 3);

                String encoded = prefs.getString(saltKey, null);
                // A key is generated only when this file has none yet; later starts decode the
                // stored value.
                if (encoded == null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    SecureRandom random = new SecureRandom();

                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");

                    // Tries 256-bit AES first, then 192, then 128 if the provider rejects the
                    // larger size.
                    try {
                        keyGenerator.init(256, random);
                    } catch (Exception ignored) {
                        try {
                            keyGenerator.init(192, random);
                        } catch (Exception fallbackFailure) {
                            keyGenerator.init(128, random);
                        }
                    }

                    encoded = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), 3);
                    // commit writes synchronously, so the key is on disk before it is decoded and
                    // used.
                    editor.putString(saltKey, encoded).commit();
                }

                // Decoded with the same Base64 flags used to encode it, giving the raw AES key
                // bytes.
                store.key = Base64.decode(encoded, 3);
            } catch (Throwable cause) {
                // Logs the prefs file name and the cause's message; the store still goes into the
                // array with whatever prefs and key were set before the failure.
                PrefsStore.LOG.log(ErrorCode.FAILURE, Hasher.startMessage("init: ", prefsName, ",cause: ").append(cause.getMessage()).toString());
            }

            storesList[storeIndex] = store;
            ++storeIndex;
        }
    }

    @Override
    public String resolveText(String key, String defaultValue) {
        // Plain text lookups always read store 0 and return defaultValue when the key is absent.
        return readSetting(0, key, defaultValue);
    }


    @Override
    public IndicatorSettings findRecord(long id) {
        // The key joins the versioned prefix with the id, so each id has its own entry; saveRecord
        // writes the same key in store 2.
        String storageKey = ComponentFactory.concatWithLong(id, "indicator.setting.v1.");
        String stored = readSetting(2, storageKey, "");

        IndicatorSettings result = null;

        com.google.gson.reflect.TypeToken<IndicatorSettings> token = new IndicatorReadToken();
        if (!StringUtils.isEmpty(stored)) {
            result = (IndicatorSettings) gson.fromJson(stored, token.getType());
        }

        // Both an empty entry and JSON that parses to null yield a fresh IndicatorSettings.
        if (result != null) {
            return result;
        } else {
            return new IndicatorSettings();
        }
    }

    @Override
    public void updateRecord(long id, OrderSettings settings) {
        // Writes under the same store 1 trades key that fetchItems reads.
        settings.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<OrderSettings> token = new TradesWriteToken();
        String serialized = gson.toJson(settings, token.getType());

        writeSetting(
                1,
                ComponentFactory.concatWithLong(id, "trades.setting.v3."),
                serialized
        );
    }

    /**
     * Loads chart settings for the id and aligns them with the given contract map; the adjusted
     * result is returned but not saved here.
     */
    @Override
    public TradeSettings loadListing(long id, LinkedIntMap<Position> contracts) {
        String stored1 = readSetting(
                0,
                ComponentFactory.concatWithLong(id, "chart.setting.v1."),
                ""
        );

        com.google.gson.reflect.TypeToken<TradeSettings> token1 = new ChartReadToken();

        TradeSettings settings = StringUtils.isEmpty(stored1)
                ? null
                : (TradeSettings) gson.fromJson(stored1, token1.getType());

        if (settings == null) {
            settings = new TradeSettings();
        }

        // Refreshes the settings from the contract with the stored id, or resets them when that id
        // is absent from the map.
        Position c = contracts.get(settings.getContractId());
        if (c == null) {
            settings.reset();
        } else {
            settings.copyFrom(c);
        }

        // With no chosen contract or an inactive one, copies the first active position in the
        // map's value order; e.g. stored id 7 missing from the map resets the settings, and if
        // that leaves id 0 this loop picks the first active position.
        if (settings.getContractId() == 0 || !settings.active) {
            BasicIntMap.ValueCollection values = contracts.new ValueCollection();
            ObjectList list = new ObjectList<>(values);
            for (int i = 0; i < list.size; i++) {
                Position contract = (Position) list.elements[i];
                if (contract.isActive()) {
                    settings.copyFrom(contract);
                    break;
                }
            }
        }

        // No active contract found means the settings end reset.
        if (!settings.active) {
            settings.reset();
        }

        return settings;
    }

    @Override
    public TradingPreferences loadSummary(long id, Broker broker) {
        String stored = readSetting(
                1,
                ComponentFactory.concatWithLong(id, "quotes.setting.v3."),
                ""
        );

        com.google.gson.reflect.TypeToken<TradingPreferences> token = new QuoteReadToken();
        TradingPreferences result = StringUtils.isEmpty(stored) ? null : (TradingPreferences) gson.fromJson(stored, token.getType());

        // Missing preferences or ones without a colour mode are rebuilt from the parsed value and
        // the broker and saved at once, so later loads take the parsed path.
        if (result == null || result.isColorModeUnset()) {
            result = TradingPreferences.copyOrCreate(result, broker);
            saveCounter(id, result);
        }

        // Each call sets static colours in NumberFormatter: downColor from the scheme's down
        // colour, both upColor and negativeColor from its up colour, so the shared formatter
        // follows the last loaded preferences.
        ColorScheme type = result.getColorMode();
        int downColor = type.getDownColor();
        int upColor = type.getUpColor();
        NumberFormatter.downColor = ResourceUtils.resolveColor(downColor);
        NumberFormatter.negativeColor = NumberFormatter.upColor = ResourceUtils.resolveColor(upColor);
        return result;
    }

    @Override
    public void saveItems(long id, List<SymbolKey> symbols) {
        // Only symbols with drawings are kept, and only the kept ones get the version stamp.
        List<SymbolKey> filtered = new ArrayList(symbols.size());

        for (SymbolKey symbol : symbols) {
            if (symbol.hasShapes()) {
                filtered.add(symbol);
                symbol.setMobileVersion(identity.toString());
            }
        }

        com.google.gson.reflect.TypeToken<List<SymbolKey>> token = new DrawingWriteToken();
        String serialized = gson.toJson(filtered, token.getType());

        writeSetting(
                3,
                ComponentFactory.concatWithLong(id, "drawing.setting.v1."),
                serialized
        );
    }

    @Override
    public void saveMeta(DeviceSession prefs) {
        prefs.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<DeviceSession> token = new DeviceWriteToken();
        String serialized = gson.toJson(prefs, token.getType());
        writeSetting(0, "device.setting.v1", serialized);
    }

    @Override
    public OrderSettings fetchItems(long id, Broker broker, LinkedIntMap<Position> contracts) {
        String stored1 = readSetting(
                1,
                ComponentFactory.concatWithLong(id, "trades.setting.v3."),
                ""
        );

        com.google.gson.reflect.TypeToken<OrderSettings> token1 = new TradesReadToken();
        OrderSettings result = StringUtils.isEmpty(stored1) ? null : (OrderSettings) gson.fromJson(stored1, token1.getType());

        // Defaults are saved through updateRecord, which also stamps the mobile version.
        if (result == null || result.hasMissingSettings()) {
            result = OrderSettings.fromOrDefaults(result, broker);
            updateRecord(id, result);
        }

        // Contract alignment runs only with a non-empty map; with null or empty contracts the
        // parsed or default settings come back as they are.
        if (contracts != null && contracts.size != 0) {
            Position c = contracts.get(result.getContractId());
            if (c == null) {
                result.reset();
            } else {
                result.applyContract(c);
            }

            // The fallback takes the first active position with no related contract, in map order,
            // iterating a list built from the map's values.
            if (result.getContractId() == 0 || !result.connected) {
                for (Position contract : new ArrayList<Position>(contracts.new ValueCollection())) {
                    if (contract.isActive() && !contract.hasRelated()) {
                        result.applyContract(contract);
                        break;
                    }
                }
            }

            // connected still false after the fallback means no usable contract, so the settings
            // are reset.
            if (!result.connected) {
                result.reset();
            }
        }

        return result;
    }

    @Override
    public void saveListing(long id, TradeSettings settings) {
        settings.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<TradeSettings> token = new ChartWriteToken();
        String serialized = gson.toJson(settings, token.getType());

        writeSetting(
                0,
                ComponentFactory.concatWithLong(id, "chart.setting.v1."),
                serialized
        );
    }

    @Override
    public Credentials getSettings() {
        String stored = readSetting(0, "customer.setting.v01", "");
        com.google.gson.reflect.TypeToken<Credentials> token = new CustomerReadToken();
        // When nothing parses, Credentials.load builds the value from this store; that result is
        // not saved here.
        Credentials result = !StringUtils.isEmpty(stored) ? (Credentials) gson.fromJson(stored, token.getType()) : null;
        if (result != null) {
            return result;
        } else {
            return Credentials.load(this);
        }
    }

    @Override
    public void onStart() {
        // Registers for dispatcher events, then starts with the image manager; onTerminate undoes
        // these in reverse order.
        lifecycle.addListener(this);
        start(dataSource);
    }

    @Override
    public long onTerminate(long timeoutMillis, TimeUnit unit) {
        lifecycle.removeListener(this);
        // Returns whatever stop reports for the given timeout.
        return stop(dataSource, timeoutMillis, unit);
    }

    @Override
    public AlertSettings getBatch(long id) {
        String stored = readSetting(0, ComponentFactory.concatWithLong(id, "message.setting.v1."), "");
        com.google.gson.reflect.TypeToken<AlertSettings> token = new MessageReadToken();
        AlertSettings result = !StringUtils.isEmpty(stored) ? (AlertSettings) gson.fromJson(stored, token.getType()) : null;
        // copyOrDefault receives null when the entry is empty.
        return AlertSettings.copyOrDefault(result);
    }

    /**
     * Merges stored positions with live futures contracts: stored ones are refreshed or reset,
     * live contracts without a stored position are appended, the list is sorted, invalid entries
     * dropped, and the rest numbered and named in the customer's language.
     */
    @Override
    public List<Position> queryEntries(
            long id,
            IntHashMap<FuturesContract> futureContracts,
            Map<Short, ProductSpec> specifications,
            Map<Short, LocalizedName> instrumentNames
    ) {
        // Ids matched by stored positions are removed from ids below, leaving only live contracts
        // that have no stored position.
        IntHashMap<FuturesContract> ids = new IntHashMap<>(futureContracts);
        String stored = readSetting(
                4,
                ComponentFactory.concatWithLong(id, "contract.setting.v1."),
                ""
        );
        com.google.gson.reflect.TypeToken<List<Position>> token = new ContractReadToken();
        List<Position> result = StringUtils.isEmpty(stored) ? null : (List<Position>) gson.fromJson(stored, token.getType());

        if (result == null) {
            result = new ArrayList<>(0);
        }

        // A stored position whose id is missing from the live map is reset; otherwise it takes the
        // live contract and the spec for its instrument.
        for (Position contract : result) {
            FuturesContract updated = ids.get(contract.getId());
            if (updated == null) {
                contract.reset();
            } else {
                ProductSpec spec = specifications.get(contract.getInstrumentId());
                contract.update(updated, spec);
            }
        }

        for (Position entry : result) {
            ids.remove2(entry.getId());
        }

        // Example: stored ids 5 and 9 with live ids 5 and 12 leaves only 12 here, so it is
        // appended as a new position, while 9 was reset above.
        for (FuturesContract leftover : new ArrayList<>(ids.values())) {
            ProductSpec spec = specifications.get(Short.valueOf(leftover.getInstrumentId()));
            result.add(new Position(leftover, spec));
        }

        // Sorting comes before numbering, so unit follows the comparator's order.
        Collections.sort(result, new PositionComparator(1));

        Credentials prefs = getSettings();
        Locale locale = Language.toLocale(prefs.getLanguage());

        int unit = 1;

        Iterator<Position> iterator = result.iterator();
        while (iterator.hasNext()) {
            Position contract = iterator.next();
            // Invalid entries are removed before unit is incremented, so kept positions are
            // numbered 1, 2, 3 without gaps.
            if (contract.isInvalid()) {
                iterator.remove();
                continue;
            }
            LocalizedName nameEntry = MapUtils.getOrNull(instrumentNames, contract.getInstrumentId());
            // A localized instrument name, when present, sets displayName before updateDisplayName
            // runs with the same locale.
            if (nameEntry != null) {
                contract.displayName = nameEntry.localize(locale);
            }

            contract.unit = unit++;
            contract.updateDisplayName(locale);
        }

        return result;
    }

    @Override
    public List<SymbolKey> getItems(long id) {
        String stored = readSetting(3, ComponentFactory.concatWithLong(id, "drawing.setting.v1."), "");
        com.google.gson.reflect.TypeToken<List<SymbolKey>> token = new DrawingReadToken();
        List<SymbolKey> result = !StringUtils.isEmpty(stored) ? (List<SymbolKey>) gson.fromJson(stored, token.getType()) : null;
        if (result != null) {
            return result;
        } else {
            // An empty entry gives an empty list rather than null.
            return new ArrayList(0);
        }
    }

    public String readSetting(int storageIndex, String key, String defaultValue) {
        // No bounds check: storageIndex must be 0 to 4.
        return stores[storageIndex].getString(key, defaultValue);
    }

    public void writeSetting(int storageType, String key, String value) {
        PrefsStore store = stores[storageType];
        // Each write opens a fresh editor for a single key and applies it straight away.
        PrefsEditor editor = (PrefsEditor) store.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public AccountSession getState() {
        String stored = readSetting(0, "security.setting.v1", "");
        com.google.gson.reflect.TypeToken<AccountSession> token = new SecurityReadToken();
        AccountSession state = !StringUtils.isEmpty(stored) ? (AccountSession) gson.fromJson(stored, token.getType()) : null;
        if (state != null) {
            return state;
        } else {
            return new AccountSession();
        }
    }

    @Override
    public DeviceSession getMeta() {
        String stored = readSetting(0, "device.setting.v1", "");
        com.google.gson.reflect.TypeToken<DeviceSession> token = new DeviceReadToken();
        DeviceSession meta = !StringUtils.isEmpty(stored) ? (DeviceSession) gson.fromJson(stored, token.getType()) : null;
        if (meta != null) {
            return meta;
        } else {
            return new DeviceSession();
        }
    }

    @Override
    public Bitmap loadThumbnail(ResourceType imageType, long id) {
        return dataSource.getImage(imageType, id);
    }


    @Override
    public void onChanged(Request request) {
    }

    @Override
    public void saveBatch(long id, AlertSettings settings) {
        settings.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<AlertSettings> token = new MessageWriteToken();
        String serialized = gson.toJson(settings, token.getType());

        writeSetting(
                0,
                ComponentFactory.concatWithLong(id, "message.setting.v1."),
                serialized
        );
    }

    @Override
    public void saveRecord(long id, IndicatorSettings settings) {
        settings.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<IndicatorSettings> token = new IndicatorWriteToken();
        String serialized = gson.toJson(settings, token.getType());

        writeSetting(
                2,
                ComponentFactory.concatWithLong(id, "indicator.setting.v1."),
                serialized
        );
    }

    @Override
    public ObjectList filterList(ObjectList entries) {
        return dataSource.enqueueDownloads(entries);
    }

    @Override
    public File writeFile(String fileName, InputStream inStream) {
        // Files go into a download folder under the cache directory, created on first use;
        // FileOutputStream overwrites an existing file of the same name.
        File cacheDir = fileManager.getCacheDir();
        File probeDir = new File(ViewInflater.joinPath(new StringBuilder().append(cacheDir), File.separator, "download"));
        if (!probeDir.exists()) {
            probeDir.mkdirs();
        }
        File result = new File(probeDir, fileName);

        byte[] buffer = new byte[12288];
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            input = new BufferedInputStream(inStream);
            output = new BufferedOutputStream(new FileOutputStream(result));

            int bytesRead;
            // Copies in 12 KB chunks until read returns -1 at end of stream.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }

            output.flush();
            return result;
        } catch (Throwable cause) {
            // Any open, read or write failure becomes a RuntimeException naming the target file.
            throw new RuntimeException("failed to put: " + result, cause);
        } finally {
            // Both streams are closed with close errors ignored; closing input also closes the
            // caller's inStream.
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void saveSnapshot(Credentials customerInfo) {
        customerInfo.setMobileVersion(identity.toString());

        com.google.gson.reflect.TypeToken<Credentials> token = new CustomerWriteToken();
        String serialized = gson.toJson(customerInfo, token.getType());

        writeSetting(
                0,
                "customer.setting.v01",
                serialized
        );
    }

    @Override
    public void saveCounter(long id, TradingPreferences preferences) {
        preferences.setMobileVersion(identity.toString());

        com.google.gson.reflect.TypeToken<TradingPreferences> token = new QuoteWriteToken();
        String serialized = gson.toJson(preferences, token.getType());

        writeSetting(
                1,
                ComponentFactory.concatWithLong(id, "quotes.setting.v3."),
                serialized
        );
    }

    /**
     * Stores the given string under the fixed customer.institution.logo key in store 0, replacing
     * the previous value.
     */
    @Override
    public void removeKey(String key) {
        writeSetting(
                0,
                "customer.institution.logo",
                key
        );
    }

    @Override
    public void setState(AccountSession state) {
        state.setMobileVersion(identity.toString());
        com.google.gson.reflect.TypeToken<AccountSession> token = new SecurityWriteToken();
        String serialized = gson.toJson(state, token.getType());
        writeSetting(0, "security.setting.v1", serialized);
    }

    /**
     * Numbers the positions 1 to n in iteration order before saving, the same scheme queryEntries
     * uses; each element must be a Position or the cast throws.
     */
    @Override
    public void saveList(long id, AbstractList contracts) {
        Iterator iterator = contracts.iterator();
        int unit = 1;
        while (iterator.hasNext()) {
            ((Position) iterator.next()).unit = unit;
            unit++;
        }

        com.google.gson.reflect.TypeToken<List<Position>> token = new ContractWriteToken();
        String serialized = gson.toJson(contracts, token.getType());

        writeSetting(
                4,
                ComponentFactory.concatWithLong(id, "contract.setting.v1."),
                serialized
        );
    }

    @Override
    public String toString() {
        return ComponentFactory.concatThreeStrings(
                this.getClass().getSimpleName(),
                "[",
                "]"
        );
    }
}
