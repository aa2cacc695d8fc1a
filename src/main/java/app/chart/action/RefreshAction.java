/*
 * Inserts or replaces quotes in the chart's sorted bar list while keeping the viewed right-hand
 * bar in place. Pending refreshes merge by uniting their quote collections.
 */
package app.chart.action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import app.finance.Quote;
import app.collect.LongListMap;
import chart.model.ChartData;
import k0.thread.MapUtils;

public final class RefreshAction extends ChartAction {

    public final Collection<Quote> items;

    public RefreshAction(Collection<Quote> items) {
        super(DrawCheck.ActionType.REFRESH);
        this.items = items;
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() != type) {
            return null;
        }
        // A matching type means the other action is a RefreshAction, so the cast holds. Both
        // collections are put into a LongListMap keyed by quote id, this action's first and the
        // other's second, and its values become the merged collection.
        Collection<Quote> secondList = ((RefreshAction) drawAction).items;
        Collection<Quote> list1 = items;
        Collection<Quote> finalMerged;
        if (list1 == null && secondList == null) {
            finalMerged = new ArrayList<>();
        } else if (list1 == null) {
            finalMerged = secondList;
        } else if (secondList == null) {
            finalMerged = list1;
        } else {
            int size = list1.size() + secondList.size();
            LongListMap<Quote> tmpMap = MapUtils.newHolder(size);
            for (Quote item : list1) {
                tmpMap.put(item, item.getId());
            }
            for (Quote item : secondList) {
                tmpMap.put(item, item.getId());
            }
            finalMerged = tmpMap.values();
        }
        return new RefreshAction(finalMerged);
    }

    @Override
    public final boolean accepts(Phase phase) {
        return phase != Phase.INIT;
    }

    @Override
    public final boolean apply(Callback resources) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartData data = task.renderer.viewport;
        ArrayList<Quote> quotes = data.bars;
        data.indexById.refreshIndex();

        // Before update

        int rightIndex = data.lastIndex;
        Quote lastViewedCandle;
        if (rightIndex < 0) {
            lastViewedCandle = null;
        } else {
            lastViewedCandle = data.getBar(rightIndex);
        }
        // With no bars, a lastIndex of -1 equals size - 1, so an empty chart counts as showing its
        // last bar and jumps to the newest bar after the first insert.
        boolean lastBarWasVisible = (data.lastIndex == quotes.size() - 1);

        // Apply quote updates
        for (Quote quote : items) {
            // The bars must stay sorted by Quote.DEFAULT for this search. A miss returns
            // -(insertion point) - 1, so -3 inserts at index 2 and the order is kept.
            int index = Collections.binarySearch(quotes, quote, Quote.DEFAULT);
            if (index < 0) {
                quotes.add(-index - 1, quote);
            } else {
                quotes.set(index, quote);
            }
        }

        // After update
        
        if (lastBarWasVisible && !quotes.isEmpty()) {
            // Example: lastIndex 9 of 10 bars, with two later quotes added, gives 11, so the view
            // follows the new bars.
            data.lastIndex = quotes.size() - 1;
        }
        if (!lastBarWasVisible && lastViewedCandle != null) {
            // Otherwise the previously viewed bar is searched for again, so a quote inserted
            // before it moves lastIndex from 5 to 6.
            data.lastIndex = Collections.binarySearch(quotes, lastViewedCandle, Quote.DEFAULT);
        }
        return true;
    }

}
