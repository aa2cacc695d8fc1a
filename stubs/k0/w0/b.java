// Stand-in for the preferences data store's file producer (obfuscated k0.w0.b).
package k0.w0;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class b {
    final Function0<File> produceFile;

    public b(Function0<File> produceFile) {
        this.produceFile = produceFile;
    }

    public final Object b() {
        return produceFile.invoke();
    }
}
