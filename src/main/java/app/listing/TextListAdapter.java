/*
 * Binds StyledText cells into two-line RecyclerView rows through StateAdapter's createItemHolder
 * and bindItem hooks. Each row inflates one layout and shows the cell's index as the title, and
 * its text, in the cell's color, as the subtitle. applyDefaultText prepares such a cell with a
 * fixed color and a placeholder.
 */
package app.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import k0.thread.StringUtils;
import app.trade.view.StateAdapter;
import app.trade.view.StyledText;
import app.ui.util.ViewUtils;
import app.res.ResourceUtils;
import app.work.ViewInflater;

public final class TextListAdapter extends StateAdapter
{
	public static final class TextHolder extends RecyclerView.ViewHolder
	{
		public final TextView titleView;
		public final TextView subtitleView;

		public TextHolder(@NonNull View itemView)
		{
			super(itemView);
			titleView = itemView.findViewById(R.id.a6f);
			subtitleView = itemView.findViewById(R.id.a6g);
		}
	}

	/**
	 * Null or empty text, as judged by StringUtils.isEmpty, becomes "---", and the cell's color is
	 * overwritten on every call.
	 */
	public static void applyDefaultText(StyledText styledText, String text)
	{
		styledText.color = ResourceUtils.getColor(R.color.fb);
		styledText.setText(StringUtils.isEmpty(text) ? "---" : text);
	}

	@Override
	public RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent)
	{
		return new TextHolder(ViewInflater.inflate(parent, R.layout.ek, parent, false));
	}

	@Override
	public void bindItem(@NonNull RecyclerView.ViewHolder holder, Object obj, int pos)
	{
		TextHolder h = (TextHolder) holder;
		StyledText cell = (StyledText) obj;
		ViewUtils.setTextIfChanged(h.titleView, cell.index, cell.index);
		ViewUtils.setTextColorIfChanged(h.subtitleView, cell.color);
		// The subtitle text is set on every bind, while its color goes through the if-changed
		// helper.
		h.subtitleView.setText(cell.text);
	}
}
