// Stand-in for Firebase datatransport's SynchronizationGuard (obfuscated k0.va.b).
package k0.va;

public interface b {

    /** CriticalSection */
    interface a {
        Object c();
    }
}
