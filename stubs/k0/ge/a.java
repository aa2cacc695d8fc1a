// Stand-in for a Firebase sessions component (Firebase, obfuscated k0.ge.a): something started once it is available.
package k0.ge;

public interface a {

    void a();
}
