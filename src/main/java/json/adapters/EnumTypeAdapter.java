/*
 * Deserializes an enum by exact constant name, caching results in two maps: resolved constants
 * keyed by class name plus value, and constant arrays per class. A JSON null yields null. A
 * non-enum target or an unmatched name throws JsonParseException, and misses are never cached, so
 * each miss repeats the scan.
 */
package json.adapters;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

import k0.thread.MapUtils;
import k0.thread.StringUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class EnumTypeAdapter implements JsonDeserializer<Enum<?>> {
    /**
     * Resolved constants, keyed as class name, underscore, value; for example, class a.B with
     * value X gives the key a.B_X.
     */
    public final HashMap valueCache = MapUtils.newHashMap(256);
    /**
     * Constant arrays per enum class, filled on first use.
     */
    public final HashMap constantsCache = MapUtils.newHashMap(256);

    @Override
    @SuppressWarnings("unchecked")
    public final Enum<?> deserialize(JsonElement reader, Type type, JsonDeserializationContext context) {
        Objects.requireNonNull(reader);
        // A JsonNull reader returns null before the target type is even checked.
        if (reader instanceof JsonNull) {
            return null;
        } else {
            Class enumType = (Class)type;
            if (!enumType.isEnum()) {
                throw new JsonParseException("Type is not an Enum: " + enumType.getName());
            }
            String value = reader.getAsString();
            String oldName = enumType.getName() + "_" + value;
            String key = enumType.getName() + "_" + value;
            Object cached = this.valueCache.getOrDefault(key, null);
            // A cache hit returns without touching the constants array.
            if (cached != null) {
                return (Enum)cached;
            }

            cached = constantsCache.get(enumType);
            Enum[] enumConstants;
            if (cached != null) {
                enumConstants = (Enum[])cached;

            } else {
                Object constants = enumType.getEnumConstants();
                // putIfAbsent keeps any array already stored, and the code then uses that stored
                // array.
                Object putIfAbsent = this.constantsCache.putIfAbsent(enumType, constants);
                enumConstants = (Enum[]) (putIfAbsent != null ? putIfAbsent : constants);
            }

            if (enumConstants != null) {
                Enum[] values = enumConstants;
                int length = enumConstants.length;

                for(int i = 0; i < length; ++i) {
                    Enum constant = values[i];
                    // Only name() is compared, not toString() or any other value of the constant.
                    if (StringUtils.equalsNullSafe(constant.name(), value)) {
                        this.valueCache.put(oldName, constant);
                        return constant;
                    }
                }
            }

            throw new JsonParseException("Unknown enum value for " + enumType.getName() + ": " + value);
        }
    }

}
