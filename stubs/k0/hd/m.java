// Stand-in for Crashlytics' user id store task (Firebase, obfuscated k0.hd.m): keeps a changed user id.
package k0.hd;

public class m implements Runnable {

    private final o metadata;

    public m(o metadata, int kind) {
        this.metadata = metadata;
    }

    @Override
    public void run() {
        synchronized (metadata.g) {
            if (!metadata.g.isMarked())
                return;
            metadata.storedUserId = metadata.g.getReference();
            metadata.g.set(metadata.storedUserId, false);
        }
    }
}
