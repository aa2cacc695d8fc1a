// Stand-in for Play services' Objects.ToStringHelper (the code names it app.common.objects.ToStringHelper): "Name{a=1, b=2}".
package app.common.objects;

public final class ToStringHelper {

    private final StringBuilder text;
    private boolean empty = true;

    public ToStringHelper(Object instance) {
        text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
    }

    public ToStringHelper add(Object value, String name) {
        if (!empty)
            text.append(", ");
        empty = false;
        // A null name prints as "null" in this stub, unlike Play services, which rejects it.
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
