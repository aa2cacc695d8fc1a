// Stand-in for Firebase datatransport's Encoding (obfuscated k0.ka.b): the name of a payload encoding.
package k0.ka;

public class b {

    public final String name;

    public b(String name) {
        this.name = name;
    }
}
