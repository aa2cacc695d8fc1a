package json.adapters;

import j$.time.LocalDate;
import j$.time.format.DateTimeFormatter;

import java.lang.reflect.Type;

import k0.le.n;
import k0.le.o;

public class LocalDateTypeAdapter implements n<LocalDate> {
    @Override
    public final Object a(o reader, Type type) {
        // Expects a four-digit year, two-digit month and two-digit day separated by hyphens. Any
        // other shape throws from parse.
        return LocalDate.parse(reader.d(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }
}
