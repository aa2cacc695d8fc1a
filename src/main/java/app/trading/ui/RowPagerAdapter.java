package app.trading.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.order.dialog.ImagePagerDialogBase;
import app.subscription.ui.HistoryDetailFragment;
import app.trading.CashflowState;

/**
 * The cash-flow detail pages: one HistoryDetailFragment per row of the list, in list order, so a
 * row's list position is its page index.
 */
public final class RowPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<PositionRow> rows = new ArrayList<>();

    public RowPagerAdapter(ImagePagerDialogBase dialog, CashflowState filter) {
        super(dialog);
        if (filter != null) {
            rows.addAll(filter.buildRows());
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return new HistoryDetailFragment.Injector().arg("row", rows.get(position)).build();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
