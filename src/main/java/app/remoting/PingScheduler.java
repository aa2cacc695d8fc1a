/*
 * Periodic keep-alive task that reads SessionManager.lastStatusChange as a (flag, time in ms)
 * pair. When the flag is false and the last change is more than 8 seconds old, a still-CONNECTED
 * session is disconnected; when it is false but recent, nothing happens. When it is true, at most
 * one ping is sent per counters.errors milliseconds, and only while online, accepting changes and
 * CONNECTED; the ping's outcome goes to PingCallback.
 */
package app.remoting;

import app.model6.Counters;
import app.types.GenericPair;
import java.util.concurrent.TimeUnit;
import websocket.transport.ConnectionState;
import app.concurrent.Promise;

public final class PingScheduler implements Runnable
{
    public final SessionManager owner;

    public PingScheduler(SessionManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        SessionManager owner = this.owner;
        ConnectionState state = ConnectionState.CONNECTED;

        long timestamp = System.currentTimeMillis();
        long timeout = TimeUnit.SECONDS.toMillis(8L);
        GenericPair last = owner.lastStatusChange;

        boolean flag = (Boolean) last.first;
        if (flag || Math.abs(timestamp - (Long) last.second) <= timeout) {
            if (!(Boolean) last.first)
                return;

            Counters counters = owner.sessionRemoteSdk.getConverter();
            // A missing counters object or a non-positive interval disables pinging altogether.
            if (counters == null || counters.errors <= 0) {
                return;
            }
            // Throttle example: lastActivity 1000, errors 5000 and now 5500 give 6000 > 5500, so
            // no ping yet.
            if (owner.lastActivity + counters.errors > timestamp) {
                return;
            }
            long timestamp2 = System.nanoTime();
            // This is set before the remaining checks, so a ping skipped below still restarts the
            // interval.
            owner.lastActivity = timestamp;

            boolean flag2 = owner.sessionHolder.isOnline();
            if (!flag2) {
                return;
            }
            boolean flag3 = owner.acceptChanges(false);
            if (!flag3) {
                return;
            }
            if (owner.sessionRemoteSdk.getSettings() != state) {
                return;
            }
            Promise future = owner.sessionRemoteSdk.createDefaultStore();
            future.addCallback(new PingCallback(owner, timestamp2));
            return;
        }
        // no status change for too long while disconnected: drop a stale connection
        boolean flag3 = owner.sessionRemoteSdk.getSettings() == state;
        if (!flag3) {
            return;
        }
        SessionManager.LOG.getClass();
        owner.sessionRemoteSdk.disconnect();
    }
}
