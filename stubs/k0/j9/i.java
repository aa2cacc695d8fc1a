// Stand-in for androidx.collection.ArrayMap (obfuscated k0.j9.i).
package k0.j9;

import java.util.HashMap;

public class i<K, V> extends HashMap<K, V> {
}
