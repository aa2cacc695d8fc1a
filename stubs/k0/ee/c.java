// Stand-in for Firebase's GlobalLibraryVersionRegistrar (Firebase platform info, obfuscated k0.ee.c): the shared registrar.
package k0.ee;

public class c {

    /** the shared instance */
    public static volatile c b;
}
