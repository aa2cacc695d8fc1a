/*
 * Keeps one horizontal scroll offset shared by a header scroll view and a same-id scroll view
 * inside each attached row. A view first calls syncScroll with -1 to claim the lead; its later
 * offsets are stored and copied to the header and to every attached row, while offsets from any
 * other view are ignored. restoreScroll reapplies the stored offset, for rows attached after the
 * last sync. Subclasses name the row's scroll view through getScrollViewId.
 */
package app.trade.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;

import app.model.ListenerAdapter;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ScrollableAdapter<T, H extends RecyclerView.ViewHolder> extends StateAdapter<T, H> {

	public int scrollOffset = 0;
	public View scrollTarget;
	public HorizontalScrollView scrollView;
	public HorizontalScrollViewEx.ScrollListener scrollListener = new ListenerAdapter(this, 11);

	public ScrollableAdapter(RecyclerView recyclerView) {
		// Null picks the base constructor that leaves the stub off and applies the default
		// prefetch count of 10.
		super(recyclerView, null);
	}

	public abstract int getScrollViewId();

	public final void syncScroll(View view, int x) {
		// -1 only records which view drives the scrolling
		if(x == -1) scrollTarget = view;
		else if(scrollTarget == view) {
			// Example: after syncScroll(a, -1), syncScroll(a, 120) moves the header and rows to
			// 120, while syncScroll(b, 80) changes nothing.
			scrollOffset = x;

			if(scrollView != null) scrollView.scrollTo(x, 0);

			int viewId = getScrollViewId();
			ViewGroup parent = recyclerView;
			// Only rows currently attached as children are reached; rows bound later are not
			// touched here.
			for(int index = 0, count = parent.getChildCount(); index < count; index += 1) {
				View holderView = parent.getChildAt(index);
				if(holderView != null) {
					View scrollView = holderView.findViewById(viewId);
					if(scrollView != null) scrollView.scrollTo(x, 0);
				}
			}
		}
	}

	public final void restoreScroll() {
		if(scrollView != null) scrollView.scrollTo(scrollOffset, 0);

		int viewId = getScrollViewId();
		int offset = scrollOffset;

		ViewGroup parent = recyclerView;
		for(int index = 0, count = parent.getChildCount(); index < count; index += 1) {
			View holderView = parent.getChildAt(index);
			if(holderView != null) {
				View scrollView = holderView.findViewById(viewId);
				if(scrollView != null) scrollView.scrollTo(offset, 0);
			}
		}
	}
}
