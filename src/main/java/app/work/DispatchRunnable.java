/*
 * Runs one of several unrelated deferred actions, picked by kind, with first and second holding
 * the two objects that action works on, cast to whatever types that case expects. Cases 5, 6 and 7
 * pass account, execution and depth responses to the matching groups held by a TradingService2,
 * updating each group's stored data before calling its listeners with the raw response. The other
 * cases settle a promise with a freshly built request, hand a provider to a deferred holder,
 * update fragment operations, refresh a push token, reset a selector label and append keypad
 * input.
 */
package app.work;

import android.view.View;

import java.util.List;

import k0.thread.Sentinels;
import k0.thread.StringUtils;
import app.trading2.TradingService2;
import trading.event.AccountResponse;
import trading.event.DepthGroup;
import trading.event.DepthListener;
import trading.event.DepthResponse;
import trading.event.ExecutionResponse;
import trading.event.QuoteGroup;
import trading.event.QuoteListener;
import trading.event.RiskGroup;
import trading.event.RiskListener;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.model.TradeExecution;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the case in run(): 0 through 8 each have their own case, and any other value falls
     * through to the keypad handling in default.
     */
    public final int kind;
    /**
     * Operands for the chosen case; their runtime types must match what that case casts to, or
     * run() throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Builds a request from the host's entry and stamps it with the host's current
            // timestamp; any Throwable from either step fails the promise instead of propagating
            // out of run().
            case 3:app.data.FragmentHost host = (app.data.FragmentHost)this.first;
                app.concurrent.Promise promise3 = ((app.concurrent.Promise)this.second);

                try {
                    app.order.api.Request request = host.entry.create();
                    request.setTimestamp(host.timestamp.get());
                    promise3.complete(request);
                } catch (Throwable error) {
                    promise3.fail(error);
                }
                return;
            case 1:androidx.fragment.app.m.d operation = (androidx.fragment.app.m.d)this.first;
                androidx.fragment.app.c.g controller = (androidx.fragment.app.c.g)this.second;
                // Both operands are null-checked with Kotlin's intrinsic checks before c is called
                // on the operation.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "$operation");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                operation.c(controller);
                return;
            case 2:androidx.fragment.app.m effectsController = (androidx.fragment.app.m)this.first;
                androidx.fragment.app.m.c operation2 = (androidx.fragment.app.m.c)this.second;
                // The operation is removed from both b_3 and c_3 on the controller.
                effectsController.b_3.remove(operation2);
                effectsController.c_3.remove(operation2);
                return;
            case 0:k0.xd.b provider;
                k0.xd.a.a_2 handleRegistration;
                k0.ad.w deferred = (k0.ad.w)this.first;
                provider = (k0.xd.b)this.second;
                // Compares the delegate against the UNSET sentinel, so a second attempt throws
                // IllegalStateException rather than replacing the first provider.
                if (deferred.delegate != k0.ad.w.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    // Takes and clears the pending listener and installs the delegate under the
                    // holder's lock, so both fields change together; the listener's i is then
                    // called with the provider after the lock is released.
                    synchronized(deferred) {
                        handleRegistration = deferred.listener;
                        deferred.listener = null;
                        deferred.delegate = provider;
                    }

                    handleRegistration.i(provider);
                    return;
                }

            case 4:app.push.PushTokenManager str = (app.push.PushTokenManager)this.first;
                app.event.TextHolder textHolder = (app.event.TextHolder)this.second;
                // getClass() throws NullPointerException if the manager is null, before the
                // holder's text is passed to refreshToken.
                str.getClass();
                str.refreshToken(textHolder.text);
                return;
            case 5: {
                TradingService2 tradingService2 = (TradingService2)this.first;
                AccountResponse response = (AccountResponse)this.second;
                // Every risk group in positions is checked, and only groups whose id equals the
                // account id of a snapshot built from the response are touched, store that
                // snapshot and notify their listeners with the original response. For groups 7 and
                // 9 and a response for account 9, only group 9 changes. The snapshot is rebuilt
                // for each group inside the loop.
                for (RiskGroup riskGroup : (Iterable<RiskGroup>) tradingService2.positions.values()) {
                    riskGroup.getClass();
                    AccountSnapshot riskSnapshot= app.trading.model.AccountSnapshot.fromProfile(response);
                    if (riskGroup.id != riskSnapshot.getAccountId()) {
                        continue;
                    }
                    riskGroup.touch();
                    riskGroup.currentRisk.set(riskSnapshot);
                    for (RiskListener riskListener : riskGroup.listeners) {
                        riskListener.onRisk(response);
                    }
                }
                return;
            }
            case 6: {
                TradingService2 tradingService2 = (TradingService2)this.first;
                ExecutionResponse executionResponse = (ExecutionResponse)this.second;
                for (QuoteGroup group : (Iterable<QuoteGroup>) tradingService2.executions.values()) {
                    // Groups not marked valid are skipped, so they are neither updated nor
                    // notified.
                    if (!group.valid) {
                        continue;
                    }
                    // A snapshot response replaces a group's entries wholesale; otherwise
                    // executions are merged by id, with a later one that has the same id
                    // overwriting the stored one, and a null list counts as empty. Entries {A:1}
                    // plus a delta [A:2, B:1] give {A:2, B:1}.
                    boolean isReset = executionResponse.isSnapshot();
                    List<TradeExecution> positions = executionResponse.getExecutions();
                    if (isReset) {
                        group.setEntries(positions);
                    } else {
                        Iterable<TradeExecution> iterator = positions != null ? positions : Sentinels.EMPTY_ITERABLE;
                        for (TradeExecution execution : iterator) {
                            group.entries.put(execution.getId(), execution);
                        }
                    }

                    // The group is touched and its listeners called only after its entries are
                    // updated, so a listener that reads the group sees the new data.
                    group.touch();
                    for (QuoteListener listener : group.listeners) {
                        listener.onQuote(executionResponse);
                    }
                }
                return;
            }
            case 7: {
                TradingService2 tradingService2 = (TradingService2)this.first;
                DepthResponse depthResponse = (DepthResponse)this.second;
                for (DepthGroup group : (Iterable<DepthGroup>) tradingService2.orders.values()) {
                    if (!group.valid) {
                        continue;
                    }
                    // Depth responses follow the same rule for valid groups: a snapshot replaces
                    // the orders through setEntries, and anything else is handed to addEntries.
                    boolean isReset = depthResponse.isSnapshot();
                    List<Order> orders = depthResponse.getOrders();
                    if (isReset) {
                        group.setEntries(orders);
                    } else {
                        group.addEntries(orders);
                    }

                    group.touch();
                    for (DepthListener listener : group.listeners) {
                        listener.onDepth(depthResponse);
                    }
                }
                return;
            }
            case 8:app.selector.SelectorView mode1 = (app.selector.SelectorView)this.first;
                app.dialog.ActionItem actionItem1 = (app.dialog.ActionItem)this.second;
                int i = app.selector.SelectorView.DEFAULT_MODE;
                String account = actionItem1.label;
                // Hides the tooltip and sets the indicator to View.GONE (8); the tooltip is shown
                // again only if the indicator still reports isShown() afterwards, and the label
                // then shows the chosen item's text.
                mode1.tooltip.hide();
                mode1.indicator.setVisibility(8);
                if (mode1.indicator.isShown()) {
                    mode1.tooltip.show();
                }

                mode1.label.setText(account);
                return;
            default:app.keypad.NumberPad pad = (app.keypad.NumberPad)this.first;
                View view2 = (View)this.second;
                int symbol1 = app.keypad.NumberPad.zero;
                pad.getClass();
                // The pressed key's tag, converted to a string, is appended to the current display
                // text, and the result is checked before anything is shown.
                String symbol = String.valueOf(view2.getTag());
                String number = pad.display.getText().toString();
                String newNumber = number.concat(symbol);
                int maxLength = pad.config.maxLength;
                // Input that would make the text longer than maxLength characters is dropped
                // without any feedback.
                if (newNumber.length() <= maxLength) {
                    // 46 is the character '.', and a dot at index 0 counts as zero decimals. With
                    // scale 2, "12.3" plus "4" gives "12.34" (dot at 2, 5 - 2 - 1 = 2 digits) and
                    // is accepted, while a further "5" would give 3 digits and is rejected.
                    int dotIndex = newNumber.indexOf(46);
                    // digits after the decimal point must stay within the allowed precision
                    if ((dotIndex <= 0 ? 0 : newNumber.length() - dotIndex - 1) <= pad.config.scale) {
                        int flags = StringUtils.ZERO;
                        // Pressing "00" while the display shows "0" does nothing; on an empty
                        // display "." becomes "0." and "00" becomes "0".
                        if (!number.equals("0") || !StringUtils.equalsNullSafe(symbol, "00")) {
                            if (number.isEmpty() && StringUtils.equalsNullSafe(symbol, ".")) {
                                newNumber = "0.";
                            }
                            if (number.isEmpty() && StringUtils.equalsNullSafe(symbol, "00")) {
                                newNumber = "0";
                            }
                            // A "." is shown only when scale allows decimals and the number has no
                            // dot yet; any other key passes this check.
                            if (!StringUtils.equalsNullSafe(symbol, ".") || pad.config.scale > 0 && !number.contains(".")) {
                                // When the display holds "0" and the key is not ".", the key
                                // replaces the zero instead of being appended, so "0" then "5"
                                // shows "5" rather than "05".
                                String shown = !number.equals("0") || StringUtils.equalsNullSafe(symbol, ".") ? newNumber : symbol;
                                pad.display.setText(shown);
                            }
                        }
                    }
                }
                return;
        }
    }
}
