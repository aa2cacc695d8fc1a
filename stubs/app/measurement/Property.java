// Stand-in for Play services' measurement user property parcel (the code names it app.measurement.Property).
package app.measurement;

public class Property {

    public final String name;
    private final Object value;

    public Property(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
