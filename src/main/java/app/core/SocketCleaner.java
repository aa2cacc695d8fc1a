package app.core;

public final class SocketCleaner implements Runnable {
    public final MainApplication application;

    public SocketCleaner(final MainApplication mainApplication) {
        this.application = mainApplication;
    }

    @Override
    public final void run() {
        // Closes every pooled connection that has no call running on it.
        application.networkManager.connectionPool().evictAll();
    }
}
