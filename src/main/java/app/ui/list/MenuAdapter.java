/*
 * Builds a fixed menu of five styled text entries and shows each as a row holding an icon text
 * view and a label text view. The constructor fills the inherited items list. createItemHolder
 * inflates the row layout, and the holder looks up both text views once. bindItem then writes the
 * entry's index, color and text into those views.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.work.ViewInflater;
import app.format2.HalfUpFormatter;
import app.trade.view.StateAdapter;
import app.trade.view.StyledText;
import app.ui.util.ViewUtils;

public class MenuAdapter extends StateAdapter<StyledText, MenuAdapter.MenuViewHolder> {
	public MenuAdapter() {
		new HalfUpFormatter();
		// Entries go into the inherited items list in this order, one per string resource.
		items.add(new StyledText(R.string.gg));
		items.add(new StyledText(R.string.ge));
		items.add(new StyledText(R.string.gc));
		items.add(new StyledText(R.string.gf));
		items.add(new StyledText(R.string.gd));
	}

	@Override
	public final void bindItem(MenuViewHolder holder, StyledText item, int position) {
		// The icon and color go through the IfChanged helpers, while the label text below is set
		// on every bind.
		ViewUtils.setTextIfChanged(holder.iconView, item.index, item.index);
		TextView labelView = holder.labelView;
		ViewUtils.setTextColorIfChanged(labelView, item.color);
		labelView.setText(item.text);
	}

	@Override
	public final MenuViewHolder createItemHolder(int viewType, ViewGroup parent) {
		View itemView = ViewInflater.inflate(parent, R.layout.a8, parent, false);
		return new MenuViewHolder(itemView);
	}

	public static final class MenuViewHolder extends RecyclerView.ViewHolder {
		public final TextView iconView;
		public final TextView labelView;

		public MenuViewHolder(View view) {
			super(view);
			iconView = (TextView) view.findViewById(R.id.j6);
			labelView = (TextView) view.findViewById(R.id.j7);
		}
	}
}
