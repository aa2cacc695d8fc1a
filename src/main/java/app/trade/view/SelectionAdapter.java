/*
 * Binds ActionItem rows for a dropdown popup, all in one layout whatever the view type. A row is
 * drawn selected when its position equals selection.selectedIndex. Its icon is always hidden, and
 * each bind attaches a new ClickDispatcher holding this adapter, the position and the item.
 * Nothing is bound until selection is set.
 */
package app.trade.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.popup.DropdownPopup;
import app.settings.adapter.ClickDispatcher;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.row.RowType;
import app.work.ViewInflater;

public final class SelectionAdapter extends StateAdapter<ActionItem, RecyclerView.ViewHolder> {

	public final DropdownPopup listener;
	public DialogModel selection;

	public SelectionAdapter(DropdownPopup listener) {
		this.listener = listener;
	}

	@Override
	public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
		// viewType is ignored, so the ordinals from getItemViewType only keep rows of different
		// types in separate recycling pools.
		return new SelectionHolder(ViewInflater.inflate(parent, R.layout.c3, parent, false));
	}

	@Override
	public final void bindItem(RecyclerView.ViewHolder holder, ActionItem item, int position) {
		SelectionHolder itemView = (SelectionHolder) holder;

		if(selection == null) return;

		itemView.title.setText(item.label);
		// The selection is matched by adapter position, so reordering items must also move
		// selection.selectedIndex.
		itemView.itemView.setSelected(selection.selectedIndex == position);

		// Hidden on every bind, so a recycled holder never shows an icon.
		itemView.icon.setVisibility(View.GONE);
		itemView.itemView.setOnClickListener(new ClickDispatcher(this, position, item));
	}

	@Override
	public final int getItemViewType(int position) {
		RowType type = getItem(position).type;
		// An item with no type maps to 0 instead of failing on ordinal.
		return type == null ? 0 : type.ordinal();
	}

	public static final class SelectionHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public final ImageView icon;

		public SelectionHolder(final View itemView) {
			super(itemView);
			// Views are looked up once here, so bindItem only sets their content.
			title = itemView.findViewById(R.id.m_);
			icon = itemView.findViewById(R.id.m9);

		}
	}
}
