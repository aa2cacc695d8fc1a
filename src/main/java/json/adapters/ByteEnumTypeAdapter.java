/*
 * Deserializes an enum from a byte code given as a JSON number or a numeric string. The code is
 * looked up in the map that getAll() returns on the enum's first constant. An enum without
 * constants yields null, and any failure falls back to matching the element's string against
 * constant names.
 */
package json.adapters;

import java.lang.reflect.Type;

import app.types.EnumCache;
import app.types.ValueNode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** @noinspection rawtypes*/
public class ByteEnumTypeAdapter<T extends Enum<T> & ValueNode<?>> implements JsonDeserializer<T> {

    @Override
    public final T deserialize(JsonElement reader, Type type, JsonDeserializationContext context) {
        try {
            Class enumType = (Class) type;
            JsonPrimitive token = reader.getAsJsonPrimitive();
            // A number is narrowed to a byte, so 300 becomes 44, while the string "7" parses to 7.
            byte key = token.isNumber() ? token.getAsNumber().byteValue() : Byte.parseByte(token.getAsString());

            Enum[] enums = (Enum[]) EnumCache.getEnumConstantsCached(enumType);
            if ((enums == null) || (enums.length == 0)) return null;

            ValueNode node = (ValueNode) enums[0];
            return (T) (Enum) node.getAll().get(key);
        } catch (Throwable e) {
            Class enumType = (Class) type;
            return (T) EnumCache.findByName(reader.getAsString(), enumType);
        }
    }

}
