// Stand-in for an unidentified type of the Android archives (obfuscated k0.bg.a); it is only passed, unused, to SharedCallbacks' constructor.
package k0.bg;

public class a {
}
