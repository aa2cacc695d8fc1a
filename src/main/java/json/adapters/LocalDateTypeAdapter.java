/*
 * Parses a JSON string as a LocalDate in yyyy-MM-dd form, building the formatter on each call. A
 * string in any other form makes LocalDate.parse throw DateTimeParseException.
 */
package json.adapters;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class LocalDateTypeAdapter implements JsonDeserializer<LocalDate> {
    @Override
    public final LocalDate deserialize(JsonElement reader, Type type, JsonDeserializationContext context) {
        return LocalDate.parse(reader.getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }
}
