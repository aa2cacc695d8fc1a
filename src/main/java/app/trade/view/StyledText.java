/*
 * Holds a spannable text with an index and a color read from resources when the object is created;
 * setText falls back to a placeholder.
 */
package app.trade.view;

import android.text.SpannableString;

import com.aysonsoftware.trader.ats.R;

import java.io.Serializable;

import app.res.ResourceUtils;

public class StyledText implements Serializable {
	public SpannableString text;
	public int index;
	public int color = ResourceUtils.getColor(R.color.f7);

	public StyledText() {
	}

	public final void setText(String text) {
		if(text != null) this.text = new SpannableString(text);
		// Null becomes the "---" placeholder, so setText never leaves text null.
		if(text == null) this.text = new SpannableString("---");
	}

	public StyledText(int index, int field) {
		this.index = index;
		setText("---");
	}

	public StyledText(int index) {
		// text stays null here until setText is called.
		this.index = index;
	}
}
