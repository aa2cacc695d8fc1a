// Stand-in for Firebase's LibraryVersion (Firebase platform info, obfuscated k0.ee.d): a library's name and version.
package k0.ee;

public class d {

    public final String name;
    public final String version;

    public d(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
