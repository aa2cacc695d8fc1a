package app.core;

import java.net.Socket;
import java.util.Iterator;
import k0.ch.m;
import k0.ch.o;
import k0.yg.g;

public final class SocketCleaner implements Runnable {
    public final MainApplication application;

    public SocketCleaner(final MainApplication mainApplication) {
        this.application = mainApplication;
    }

    @Override
    public final void run() {
        o pool = application.networkManager.C.a;
        Iterator<m> iterator = pool.g_2.iterator();
        // Closes every pooled connection that has no call running on it.
        while (iterator.hasNext()) {
            // Socket stays null for connections that still have calls, so only connections removed
            // from the pool are closed.
            Socket socket = null;
            m connection = iterator.next();
            // The idle check, removal and flag are done under the connection's own lock. The
            // socket is closed after the lock is released.
            synchronized (connection) {
                if (connection.t.isEmpty()) {
                    iterator.remove();
                    connection.n_2 = true;
                    socket = connection.f_3;
                }
            }
            if (socket != null) {
                g.c(socket);
            }
        }
        // Runs only when the sweep left the pool list empty.
        if (pool.g_2.isEmpty()) {
            pool.e.a();
        }
        Iterator<o.a> states = pool.d.values().iterator();
        if (states.hasNext()) {
            pool.b(states.next());
            throw null;
        }
    }
}
