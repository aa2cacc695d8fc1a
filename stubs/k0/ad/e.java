// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (Firebase, obfuscated k0.ad.e).
package k0.ad;

import android.content.Context;

public interface e {

    String d(Context context);
}
