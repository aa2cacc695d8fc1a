/*
 * Binds ActionItem rows for the list dialog in two layouts chosen by item type. ENDS rows get a
 * checkbox holder whose check state follows selection.selectedIndex and whose taps and checks go
 * to StepButtonListener and CheckChangeListener. Every other row gets a plain holder whose icon
 * marks the selected position and whose taps go to ActionButtonListener. getItemViewType returns
 * the item type's ordinal, which createItemHolder reads back, so each bound holder has the class
 * bindItem casts to.
 */
package app.trade.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ListDialogFragment;
import app.settings.adapter.ActionButtonListener;
import app.settings.adapter.StepButtonListener;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.row.RowType;
import app.work.ViewInflater;

public final class ListAdapter extends StateAdapter<ActionItem, RecyclerView.ViewHolder> {

	public ListDialogFragment callback;
	public DialogModel selection;

	@Override
	public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {

		if(RowType.ENDS.ordinal() == viewType) {
			CheckableHolder holder = new CheckableHolder(ViewInflater.inflate(parent, R.layout.bs, parent, false));
			holder.title = holder.itemView.findViewById(R.id.jd);
			holder.icon = holder.itemView.findViewById(R.id.jb);
			holder.checkBox = holder.itemView.findViewById(R.id.jc);

			return holder;

		} else {
			PlainHolder holder = new PlainHolder(ViewInflater.inflate(parent, R.layout.br, parent, false));
			holder.title = holder.itemView.findViewById(R.id.jd);
			// In the plain layout the id jc names the icon, not a checkbox.
			holder.icon = holder.itemView.findViewById(R.id.jc);
			return holder;
		}
	}

	@Override
	public final void bindItem(RecyclerView.ViewHolder holder, ActionItem item, int position) {

		// Until selection is set nothing is bound, so a recycled holder keeps whatever it last
		// showed.
		if(selection == null) return;
		else if(RowType.ENDS == item.type) {
			CheckableHolder ends = (CheckableHolder) holder;
			ends.title.setText(item.label);

			// Cleared before setChecked so that updating a recycled row does not fire the previous
			// row's listener and report a false selection.
			ends.checkBox.setOnCheckedChangeListener(null);

			// The icon is shown only for a positive resource id and hidden otherwise, so a
			// recycled row never keeps an old image.
			ends.icon.setVisibility(item.icon > 0 ? View.VISIBLE : View.GONE);
			if(item.icon > 0) ends.icon.setImageResource(item.icon);

			ends.checkBox.setChecked(selection.selectedIndex == position);
			ends.itemView.setOnClickListener(new StepButtonListener(this, position, item));
			ends.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, item));
		} else {
			PlainHolder ends = (PlainHolder) holder;
			ends.itemView.setOnClickListener(new ActionButtonListener(this, position, item));
			ends.title.setText(item.label);
			// Here the icon is only a marker, visible on the selected position and gone on all
			// others.
			ends.icon.setVisibility(selection.selectedIndex == position ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		return getItem(position).type.ordinal();
	}

	public static final class PlainHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ImageView icon;

		public PlainHolder(View view) {
			super(view);
		}
	}

	public static final class CheckableHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ImageView icon;
		public CompoundButton checkBox;

		public CheckableHolder(View view) {
			super(view);
		}
	}

}
