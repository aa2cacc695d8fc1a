// Stand-in for Play services' measurement consent state (the code names it app.measurement.Consent): the kinds of storage granted.
package app.measurement;

import java.util.EnumSet;
import java.util.Set;

public class Consent {

    public enum Kind { ANALYTICS_STORAGE }

    public final Set<Kind> granted = EnumSet.allOf(Kind.class);

    public boolean allows(Kind kind) {
        return granted.contains(kind);
    }
}
