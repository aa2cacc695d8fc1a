// Stand-in for Firebase's JSON data encoder type (Firebase, obfuscated k0.gd.l); the app only holds a reference to it.
package k0.gd;

public class l {
}
