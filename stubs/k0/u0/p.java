// Stand-in for androidx.datastore.core.SingleProcessDataStore (obfuscated k0.u0.p), with the members its lambdas use.
package k0.u0;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class p {
    /** the companion, the files held by live stores, and their lock */
    public static final Object k = new Object();
    public static final Set<String> l = new LinkedHashSet<>();
    public static final Object m = new Object();
    /** the file producer, the data, and the state */
    public k0.w0.b a_4;
    public Flow e;
    public MutableStateFlow<Object> h;

    /** the store's file */
    public abstract File c();

    /** updateData */
    public abstract Object e(Function2 transform, Continuation<?> continuation);
}
