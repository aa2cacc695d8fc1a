// Stand-in for Firebase's LibraryVersion (Firebase platform info, obfuscated k0.ee.d); the code only names its type.
package k0.ee;

public class d {
}
