/*
 * Base RecyclerView adapter over an ArrayList of items, with an optional single stub row shown
 * when the list is empty and stubs are enabled. onCreateViewHolder and onBindViewHolder are final:
 * they build and bind the stub themselves and hand every other row to the subclass's
 * createItemHolder and bindItem. Any exception thrown while binding is logged instead of escaping.
 * bindVisibleItems rebinds only the rows in the layout manager's reported range and falls back to
 * a full notifyDataSetChanged when that range does not fit the data.
 */
package app.trade.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.config2.Analytics;
import app.row.RowType;

public abstract class StateAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

	/**
	 * The list object is fixed for the adapter's life; after its contents change, refresh or
	 * notifyChanged must be called so the view re-reads the count and rows.
	 */
	public final ArrayList<T> items;
	public RecyclerView recyclerView;
	public int prefetchCount = 10;
	public boolean stubEnabled = false;

	public StateAdapter() {
		items = new ArrayList<>();
	}

	public StateAdapter(RecyclerView recyclerView, Object unused) {
		items = new ArrayList<>();
		this.recyclerView = recyclerView;
		stubEnabled = false;
		// Runs after recyclerView is stored and uses the current prefetchCount, here the default
		// 10.
		configurePrefetch(recyclerView);
	}

	public StateAdapter(RecyclerView recyclerView, int prefetchCount) {
		items = new ArrayList<>();
		this.recyclerView = recyclerView;
		// Set before configurePrefetch so the given count, not the default 10, is the one applied.
		this.prefetchCount = prefetchCount;
		configurePrefetch(recyclerView);
	}

	public void configurePrefetch(RecyclerView recyclerView) {
		recyclerView.c_3.c().b(0, prefetchCount);
	}

	/**
	 * Only turns the stub on and sends no notification, so the stub row appears after the next
	 * refresh.
	 */
	public final void enableStub() {
		if(!stubEnabled) {
			stubEnabled = true;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Subclasses that return item-type ordinals instead drop this stub check.
		if(isStubShown()) return RowType.STUB.ordinal();
		else return 0;
	}

	public static final class StubHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public StubHolder(View view) {
			super(view);
		}

	}

	public abstract RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent);

	public abstract void bindItem(H holder, T item, int position);

	public void bindStub(RecyclerView.ViewHolder holder) {
		// no-op by default
	}

	@SuppressWarnings("unchecked")
	@Override
	public final H onCreateViewHolder(ViewGroup parent, int viewType) {
		// The stub type is honoured only while stubs are enabled; otherwise that value goes to
		// createItemHolder like any other.
		if(stubEnabled && viewType == RowType.STUB.ordinal()) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View v = inflater.inflate(R.layout.ah, parent, false);
			StubHolder holder = new StubHolder(v);
			holder.textView = v.findViewById(R.id.fy);
			holder.textView.setText(R.string.ea);
			return (H) holder;
		}

		return (H) createItemHolder(viewType, parent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBindViewHolder(H holder, int position) {
		// Any Throwable from binding is logged with the adapter's class name, and the row is left
		// as it was.
		try {
			if(holder instanceof StubHolder) {
				bindStub(holder);
				return;
			}

			T item = getItem(position);
			// A null item, which getItem returns for an empty list, is skipped.
			if(item != null) bindItem(holder, item, position);

		} catch(Throwable e) {
			Analytics.logException("RecyclerViewAdapter", "bind: " + getClass().getSimpleName(), e);
		}
	}

	@Override
	public int getItemCount() {
		// Example: stub enabled and no items gives 1; otherwise it is the item count, which may be
		// 0.
		return isStubShown() ? 1 : items.size();
	}

	public final T getItem(int position) {
		// Null only for an empty list; a position outside a non-empty list still throws from
		// ArrayList.get.
		return items.isEmpty() ? null : items.get(position);
	}

	public final boolean isStubShown() {
		return stubEnabled && items.isEmpty();
	}

	public final boolean isEmpty() {
		return items.isEmpty();
	}

	/** Redraws the list after its items changed. */
	public final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Same effect as refresh.
	 */
	public final void notifyChanged() {
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public final void bindVisibleItems(RecyclerView recyclerView) {
		// With the stub shown getItemCount is 1, so itemCount becomes 0 and a full refresh
		// follows.
		int itemCount = isStubShown() ? getItemCount() - 1 : getItemCount();

		if(recyclerView == null || itemCount == 0) notifyDataSetChanged();
		else {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.n;
			int firstVisibleItemPosition = layoutManager.J0();
			int lastVisibleItemPosition = layoutManager.K0();

			// validate
			if(firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 ||
					firstVisibleItemPosition >= itemCount || lastVisibleItemPosition >= itemCount) {
				// Example: with 5 items a reported range of 2 to 6 fails, since 6 >= 5, and
				// everything is rebound.
				notifyDataSetChanged();
				return;
			}

			// bind visible items
			for(int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
				// Positions with no attached holder are skipped; onBindViewHolder gives the same
				// stub handling and error logging as a normal bind.
				RecyclerView.ViewHolder viewHolder = recyclerView.H(position);
				if(viewHolder != null) {
					onBindViewHolder((H) viewHolder, position);
				}
			}
		}
	}
}
