// Stand-in for Firebase datatransport's SynchronizationGuard (the code names it app.sync.SyncGuard): runs a section under a lock.
package app.sync;

public final class SyncGuard {

    public interface Section {
        Object onResume();
    }

    public synchronized Object run(Section section) {
        return section.onResume();
    }
}
