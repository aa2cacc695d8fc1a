// Stand-in for androidx.lifecycle.LifecycleOwner (obfuscated k0.h1.f).
package k0.h1;

public interface f {
}
