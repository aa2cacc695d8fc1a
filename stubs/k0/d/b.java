// Stand-in for androidx.activity.result.ActivityResultCallback (obfuscated k0.d.b).
package k0.d;

public interface b {
    void a(Object result);
}
