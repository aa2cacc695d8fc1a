/*
 * Background step of a recovery, submitted by RecoveryCallback for CONNECTED or DISCONNECTED
 * codes. For DISCONNECTED it counts attempts in RemotingManager.reconnectAttempts, gives up with
 * REJECTED once counters.skipped attempts are used and waits a random back-off from the second
 * attempt on. It then reconnects through connectTab, renews subscriptions on success and prompts
 * the user after a failed first attempt. The shared result promise is completed with the outcome
 * on every path.
 */
package app.remoting;

import static app.order.ResultCode.*;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.config2.Analytics;
import app.format2.NumberFormatter;
import app.model6.Counters;
import app.order.OrderResult;
import app.order.ResultCode;
import app.order.api.Screen;
import app.res.ResourceUtils;
import app.state.Header.ScreenSlot;
import k0.thread.Timeouts;
import app.view.manager.ViewManager;
import app.concurrent.Promise;

/**
 * Task for restoring a connection after error.
 */
public final class RestoreTask implements Callable
{
    public final RemotingManager manager;
    public final Screen connection;
    public final ResultCode state;
    public final Promise result;

    public RestoreTask(RemotingManager manager, Screen connection,
                       ResultCode state, Promise result)
    {
        this.manager = manager;
        this.connection = connection;
        this.state = state;
        this.result = result;
    }

    @Override
    public final Object call()
    {
        RemotingManager manager = this.manager;
        Screen connection = this.connection;
        ResultCode state = this.state;

        // Stays -1 for CONNECTED, so the counter, back-off and prompt apply only to DISCONNECTED.
        int attempts = -1;
        OrderResult outcome = OrderResult.FAILURE;
        try {
            Counters counters = manager.clientService.getConverter();

            if (state == DISCONNECTED) {
                attempts = manager.reconnectAttempts.getAndIncrement();
                // For example, skipped 3 allows attempts 0, 1 and 2; the finally block still
                // completes result with REJECTED.
                if (attempts >= counters.skipped) {
                    connection.getClass();
                    RemotingManager.LOG.getClass();
                    outcome = OrderResult.REJECTED;
                    return outcome;
                }
                if (attempts > 0) {
                    // random back-off between the configured minimum and maximum delay
                    Random rand = ThreadLocalRandom.current();
                    int minDelay = counters.retries;
                    int delta = counters.passed - minDelay;
                    if (delta > 0) {
                        // The delay falls in [retries, passed) ms: retries 1000 and passed 3000
                        // give 1000 to 2999. If passed is not above retries, there is no wait.
                        long delay = minDelay + rand.nextInt(delta);
                        try {
                            Timeouts.awaitRemaining(delay, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // Interruption ends the wait early and keeps the interrupt flag, and
                            // the reconnect still proceeds.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }

            // Skips the mandatory-update check (ui false) and passes must as false to the prepare
            // call.
            ResultCode data = manager.connectTab(connection, false, false);

            RemotingManager.LOG.getClass();
            if (data.isSuccess()) {
                connection.newSubscription(Boolean.TRUE);
                outcome = OrderResult.SUCCESS;

                ScreenSlot slot = connection.getHeader().slot;
                boolean isMainScreen = slot == ScreenSlot.MAIN;
                if (!isMainScreen) {
                    ViewManager tabs = (ViewManager) connection.getHost();
                    Screen tab = tabs.findByType(ScreenSlot.MAIN);
                    // Unlike openSession, this does not check the main tab's lifecycle state.
                    if (tab != null && (Boolean) tab.resolveValue("recover_on_reconnect", Boolean.FALSE)) {
                        tab.newSubscription(Boolean.TRUE);
                    }
                }
            }

            // A prompt is shown only after a failed first DISCONNECTED attempt that connectTab did
            // not already resolve as RECOVERED.
            if (state != DISCONNECTED || attempts != 0) {
                return outcome;
            }
            if (outcome == OrderResult.SUCCESS) {
                return outcome;
            }
            if (data == RECOVERED) {
                return outcome;
            }
            String title = ResourceUtils.getString(R.string.dz);
            String message = NumberFormatter.enumLabel(state, "");
            try {
                connection.queryOptions(title, message);
            } catch (Throwable ignored) {
            }
        } catch (Throwable t) {
            // After an exception, outcome keeps the value it held: FAILURE, unless success was
            // already recorded.
            Analytics.logException(manager.tag, "restore(" + connection.getId().getName() + ',' + state + ')', t);
        } finally {
            result.complete(outcome);
        }
        return outcome;
    }
}
