// Stand-in for androidx.datastore.core.DataStore (obfuscated k0.u0.h): a = data, e = updateData.
package k0.u0;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface h {
    Flow a();

    Object e(Function2 transform, ContinuationImpl continuation);
}
