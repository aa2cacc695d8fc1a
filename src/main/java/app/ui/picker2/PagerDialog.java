/*
 * Shows the items of a ReportState one page at a time in a ViewPager2, with a page number and a
 * page count. onShow builds a PagerAdapter over dataSource, jumps to selectedIndex, and listens
 * for swipes so that the counter follows the visible page. showPage updates the counter and, when
 * asked, moves the pager. onDismiss empties the adapter and drops the data source.
 */
package app.ui.picker2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.aysonsoftware.trader.ats.R;

import app.collect.ObjectList;
import app.customer.login.ReportState;
import app.dialog.ManagedDialogFragment;
import app.ui.list.PagerAdapter;

public class PagerDialog extends ManagedDialogFragment {
    public TextView titleText;
    public ReportState dataSource;
    public TextView pageNumberText;
    public TextView pageCountText;
    public Button doneButton;
    public ViewPager2 pager;
    /**
     * Page to open on show; it is updated only when showPage moves the pager, not on swipes.
     */
    public int selectedIndex;
    public PagerAdapter pagerAdapter;

    @Override
    public final Object getCustomView() {
        return dataSource;
    }

    @Override
    public final void onShow() {
        doneButton.setText(R.string.dt);
        titleText.setText(R.string.gb);

        PagerAdapter adapter = new PagerAdapter(this, dataSource);

        pagerAdapter = adapter;
        pager.setAdapter(adapter);

        showPage(selectedIndex, true, false);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(final int position) {
                // The pager has already moved, so only the counter is updated.
                showPage(position, false, false);
            }
        });
    }

    public void showPage(int index, boolean setCurrentItem, boolean smoothScroll) {
        if (pagerAdapter == null) return;

        int itemCount = pagerAdapter.itemSource.size;

        // Out-of-range indexes are ignored, so a request for index -1 or for itemCount does
        // nothing.
        if (index < 0 || index >= itemCount)
            return;

        if (setCurrentItem) {
            pager.setCurrentItem(selectedIndex = index, smoothScroll);
        }

        // The counter is one-based: index 2 of 5 items shows 3 and 5.
        pageNumberText.setText(String.valueOf(index + 1));
        pageCountText.setText(String.valueOf(itemCount));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        final PagerAdapter adapter = pagerAdapter;

        if (adapter != null) {
            final ObjectList items = adapter.itemSource;
            // The count is read before clear so that the removal notice covers every former item.
            final int size = items.size;

            items.clear();

            adapter.notifyItemRangeRemoved(0, size);
        }

        dataSource = null;
        pagerAdapter = null;
    }
}
