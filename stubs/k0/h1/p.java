// Stand-in for androidx.lifecycle.ViewModel (obfuscated k0.h1.p).
package k0.h1;

public abstract class p {
}
