// Stand-in for Firebase's DefaultUserAgentPublisher (Firebase platform info, obfuscated k0.ee.b): holds the library versions.
package k0.ee;

import java.util.Set;

public class b {

    public final Set<d> libraries;
    public final c registrar;

    public b(Set<d> libraries, c registrar) {
        this.libraries = libraries;
        this.registrar = registrar;
    }
}
