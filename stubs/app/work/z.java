// Stand-in for Firebase's ComponentContainer (Firebase components; the code names it app.work.z): no components are registered here.
package app.work;

import java.util.Collections;
import java.util.Set;

public class z {

    /** get: the component registered for the type; none is, so null. */
    public <T> T get(Class<T> type) {
        return null;
    }

    /** setOf: the components registered for the type. */
    public <T> Set<T> h(Class<T> type) {
        return Collections.emptySet();
    }
}
