package app.paging;

import app.customer.login.ReportState;
import app.ui.picker2.PagerDialog;

/**
 * Shows the report detail pager at the tapped row (DetailClickListener posts it on the main
 * thread). Does nothing while the pager is already showing.
 */
public final class PageUpdateTask implements Runnable {
    public final PagerDialog owner;
    public final ReportState reports;
    public final int page;

    public PageUpdateTask(PagerDialog owner, ReportState reports, int page) {
        this.owner = owner;
        this.reports = reports;
        this.page = page;
    }

    @Override
    public void run() {
        if (owner.visible) {
            return;
        }
        owner.dataSource = reports;
        owner.selectedIndex = page;
        owner.show("pager");
    }
}
