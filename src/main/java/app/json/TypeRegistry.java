/*
 * Builds adapters for the base types of the registered classes. On write it finds the label by the
 * value's exact class and adds it to the delegate's JSON tree. On read it picks the delegate by
 * the tree's type label, then runs postConstruct on the result. Registrations must come before
 * Gson first asks for an adapter, because create copies the table into its own maps.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Reads and writes a family of classes by the label in their "type" field: a field of a base type
 * (ChartTool) is read as the registered class of its label. With enabled set the subclasses write
 * the label themselves (their own type field), so it is kept as it is.
 */
public class TypeRegistry<T> implements TypeAdapterFactory {
    public static final String TYPE_FIELD = "type";

    public final LinkedHashMap<String, Class<? extends T>> types = new LinkedHashMap<>();
    public boolean enabled;

    /**
     * A repeated label replaces its class, and the earlier class is then neither read nor written.
     */
    public final void register(String label, Class<? extends T> type) {
        types.put(label, type);
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> token) {
        final Class<?> raw = token.getRawType();
        boolean base = false;
        for (Class<? extends T> type : types.values()) {
            // Only strict supertypes qualify: a registered class itself gets null and is read by
            // its plain adapter, while any base of it, Object included, is routed here.
            if (raw != type && raw.isAssignableFrom(type)) {
                base = true;
            }
        }
        if (!base) {
            return null;
        }
        final LinkedHashMap<String, TypeAdapter<?>> byLabel = new LinkedHashMap<>();
        final LinkedHashMap<Class<?>, String> labels = new LinkedHashMap<>();
        for (java.util.Map.Entry<String, Class<? extends T>> entry : types.entrySet()) {
            byLabel.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
            // If two labels share a class, reading accepts both labels but writing uses the later
            // one.
            labels.put(entry.getValue(), entry.getKey());
        }
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup is by exact class, so an unregistered subclass of a registered class
                // fails here.
                String label = labels.get(value.getClass());
                if (label == null) {
                    throw new JsonParseException("unregistered type " + value.getClass().getName());
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) byLabel.get(label);
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // With enabled false the label always overwrites any type member the subclass
                // wrote; with it true, an existing type member stays.
                if (!enabled || !object.has(TYPE_FIELD)) {
                    object.addProperty(TYPE_FIELD, label);
                }
                Streams.write(object, out);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                // A tree that is not an object fails in getAsJsonObject, and a missing or unknown
                // label fails with JsonParseException.
                JsonElement label = element.getAsJsonObject().get(TYPE_FIELD);
                TypeAdapter<?> delegate = label == null ? null : byLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unknown type label " + label);
                }
                @SuppressWarnings("unchecked")
                R value = (R) delegate.fromJsonTree(element);
                return TypeFactory.postConstruct(value);
            }
        };
    }
}
