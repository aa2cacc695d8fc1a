// Stand-in for Firebase datatransport's Clock (obfuscated k0.wa.a); the code only names its type.
package k0.wa;

public interface a {
}
