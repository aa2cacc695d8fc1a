/*
 * Pages through the rows of a RowPagerAdapter built from this dialog and the filter. onShow hands
 * the adapter to the pager, opens pageIndex and forwards page callbacks to showPage. showPage also
 * updates a one-based position label and a count label. onDismiss empties the adapter and clears
 * the filter and the adapter.
 */
package app.order.dialog;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ManagedDialogFragment;
import app.trading.CashflowState;
import app.trading.ui.RowPagerAdapter;

/**
 * Presents a dialog with navigation callbacks.
 */
public class ImagePagerDialogBase extends ManagedDialogFragment
{
	//FIELDS
	///////////////////////////////////////////////////////////
	
	public TextView positionLabel, countLabel;
	public Button nextButton;
	public TextView titleView;
	public ViewPager2 pager;

	//args
	public int pageIndex;
	public CashflowState filter;
	public RowPagerAdapter adapter;
	
	//OVERRIDES
	///////////////////////////////////////////////////////////

	@Override //ManagedDialogFragment
	public final Object getCustomView()
	{
		return filter;
	}

	@Override //ManagedDialogFragment
	public final void onShow()
	{
		nextButton.setText(R.string.dt);
		titleView.setText(R.string.y1);
		
		RowPagerAdapter nextAdapter = new RowPagerAdapter(this, filter);
		adapter = nextAdapter;
		pager.c(nextAdapter);
		// Opens the stored pageIndex without animation; load is true, so the pager is also moved
		// there.
		showPage(pageIndex, true, false);
		pager.a(new ViewPager2.e()
		{
			@Override //ViewPager2.e
			public void c(int pageIndex)
			{
				// load is false, so only the labels change and pageIndex is not overwritten.
				showPage(pageIndex, false, false);
			}
		});
	}

	@Override //DialogFragment
	public final void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		
		RowPagerAdapter mPagerAdapter = adapter;
		if (mPagerAdapter != null)
		{
			ArrayList rows = mPagerAdapter.rows;
			// The size is taken before clear(), which would make it 0, so the removed range covers
			// every former row.
			int size = rows.size();
			rows.clear();
			//report the removed pages
			mPagerAdapter.notifyItemRangeRemoved(0, size);
		}
		
		filter = null;
		adapter = null;
	}
	
	//METHODS
	///////////////////////////////////////////////////////////
	
	public void showPage(int calcedPage, boolean load, boolean animated)
	{
		RowPagerAdapter mPagerAdapter = adapter;
		int pageCount;
		// pageCount is assigned inside the test, which is reached only with an adapter and a
		// non-negative index, so past the return it holds the row count. Example: with 3 rows,
		// indexes 0 to 2 pass, while 3 or -1 returns.
		if (mPagerAdapter == null || 
			!( calcedPage >= 0 && calcedPage < (pageCount = mPagerAdapter.rows.size()) ))
		{
			return;
		}
		
		if (load)
		{
			pageIndex = calcedPage;
			ViewPager2 pager = this.pager;
			pager.d(calcedPage, animated);
		}
		
		// The position is one-based: index 2 of 3 rows shows 3 and 3.
		positionLabel.setText(String.valueOf(calcedPage + 1));
		countLabel.setText(String.valueOf(pageCount));
	}
}
