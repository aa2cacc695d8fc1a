/*
 * Turns an envelope's payload into a typed object: createGson builds the configured Gson, and
 * parse reads through the trimmers Gson, which must be set before parse is called.
 */
package app.gservices;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import app.logging.Logger2;
import app.types.ValueNode;
import envelope.Request;
import json.adapters.ByteEnumTypeAdapter;
import json.adapters.LocalDateTypeAdapter;

/**
 * Parses envelope payloads with the client's Gson: coded enums accept their byte code or their
 * name, and dates come as yyyy-MM-dd.
 */
public final class GservicesReader {

    public Gson trimmers;

    public Logger2 fallbackTrimmer;

    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(ValueNode.class, new ByteEnumTypeAdapter())
                .registerTypeAdapter(java.time.LocalDate.class, new LocalDateTypeAdapter())
                .create();
    }

    public final Object parse(Request request, Type type) {
        Object payload = request.getPayload();
        // An envelope without a payload yields null, and parseMessage passes that null through its
        // cast.
        if (payload == null) {
            return null;
        }
        // A payload that is already a JSON tree is read directly; any other object is first
        // written out as a tree, then read back as the requested type.
        JsonElement tree = payload instanceof JsonElement ? (JsonElement) payload : trimmers.toJsonTree(payload);
        return trimmers.fromJson(tree, type);
    }

    public final <T> T parseMessage(Request request, Class<T> type) {
        return type.cast(parse(request, type));
    }
}
