/*
 * Pushes an evaluation update to the owner's status entries. Each valid entry whose timestamp
 * equals the update's context is touched and has its evaluations reset or merged, and then every
 * subscriber is notified in index order. Entries with another timestamp, or that are not valid,
 * are left as they are.
 */
package app.market.request;

import java.util.Collection;

import app.collect.IntHashMap;
import app.market.EvaluationHub;
import app.market.EvaluationListener;
import app.market.EvaluationSnapshot;

public final class NotifyListenersTask implements Runnable {

    public final PricingFeed owner;
    public final EvaluationSnapshot update;

    public NotifyListenersTask(PricingFeed owner, EvaluationSnapshot update) {
        this.owner = owner;
        this.update = update;
    }

    @Override public void run() {
        // Listeners and entries receive this copy, not the caller's update object.
        var statusWrapper = EvaluationSnapshot.copyOf(update);
        for (EvaluationHub listWrapper : (Collection<EvaluationHub>) owner.statusEntries.values()) {
            if (listWrapper.timestamp == statusWrapper.getContext() && listWrapper.valid) {
                listWrapper.touch();
                final var values = statusWrapper.evaluationsByKey;
                final var subscribers = listWrapper.subscribers;
                // A snapshot resets values to a new map built from it; otherwise its values
                // are merged in.
                if (statusWrapper.isSnapshot()) listWrapper.evaluations = new IntHashMap<>(values);
                else listWrapper.evaluations.putAll(values);
                // The subscriber count is read once, before the loop starts.
                for (int i = 0, size = subscribers.size; i < size; i++) {
                    ((EvaluationListener) subscribers.elements[i]).onEvaluation(statusWrapper);
                }
            }
        }
    }
}
