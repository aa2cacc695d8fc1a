/*
 * On a tap, posts a PageUpdateTask to the main thread, built from the list fragment's sort state,
 * its controller's current entry and the mode given at construction. Does nothing while the
 * fragment reports that it is not ready.
 */
package app.ui.list;

import android.view.View;

import app.customer.login.ListScreenFragment;
import app.customer.login.ReportState;
import app.thread.MainThread;
import app.paging.PageUpdateTask;
import app.types.Consumer2;
import app.ui.picker2.PagerFragment;

public final class DetailClickListener implements Consumer2 {
    public final OrderListAdapter owner;
    public final int mode;

    public DetailClickListener(
            OrderListAdapter owner,
            int i
    ) {
        this.owner = owner;
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        ListScreenFragment listFragment = owner.callbacks;
        if (!listFragment.isReady()) {
            return;
        }
        ReportState reportState = (ReportState) listFragment.controller.entry;
        PagerFragment query = listFragment.sortState;
        // getClass() throws NullPointerException here if sortState is null, so nothing is posted
        // in that case.
        query.getClass();
        MainThread.post(new PageUpdateTask(query, reportState, mode));
    }
}
