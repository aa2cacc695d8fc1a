// Stand-in for the preferences data store's edit step (obfuscated k0.x0.b): runs the transform on a mutable copy.
package k0.x0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class b implements Function2<Object, Object, Object> {
    final Function2 transform;

    public b(Function2 transform, Continuation<?> continuation) {
        this.transform = transform;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object preferences, Object continuation) {
        a copy = new a();
        if (preferences instanceof a) copy.a_4.putAll(((a) preferences).a_4);
        Object result = transform.invoke(copy, continuation);
        copy.b.set(true);
        return result;
    }
}
