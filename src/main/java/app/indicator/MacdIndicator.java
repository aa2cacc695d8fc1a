/*
 * Stores editable settings for an indicator of type MACD: a name, a main color, and a color,
 * period and visibility flag for each of three indexed slots, plus three transient labels. New
 * instances get periods 12, 26 and 9, all slots visible and the default colors through
 * setEnabled(true). create() builds a fresh default instance and overwrites every field with this
 * one's values, passing the arrays through CopyUtils.
 */
package app.indicator;

import android.graphics.Color;

import java.util.Arrays;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class MacdIndicator extends BaseIndicator implements Factory {
	
	private String name;
	
	private int color;
	
	private int[] colors = new int[3];
	
	private int[] periods = new int[3];
	
	private boolean[] visibilities = new boolean[3];
	
	public transient String[] labels = new String[3];
	
	
	public MacdIndicator() {
		this(0);
	}
	
	
	public MacdIndicator(final int order) {
		super(IndicatorType.MACD, order);
		setEnabled(true);
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	@Override
	public final Object create() {
		// The fresh instance starts from defaults, so each field, including type and order, must
		// be set below for the result to match this one.
		final MacdIndicator clone = new MacdIndicator();
		clone.type = type;
		clone.order = order;
		clone.name = name;
		clone.color = color;
		clone.labels = CopyUtils.cloneStrings(labels);
		clone.colors = CopyUtils.cloneInts(colors);
		clone.periods = CopyUtils.cloneInts(periods);
		clone.visibilities = CopyUtils.cloneBooleans(visibilities);
		return clone;
	}
	
	
	public final int getColorAt(int i) {
		return colors[i];
	}
	
	
	public final String getName() {
		return name;
	}
	
	
	// Restores the default periods and visibilities; colors only when the flag is set.
	@Override
	public final void setEnabled(boolean allNames) {
		periods[0] = 12;
		periods[1] = 26;
		periods[2] = 9;
		visibilities[0] = true;
		visibilities[1] = true;
		visibilities[2] = true;
		if (allNames) {
			// Slots 0 and 1 both default to red here, so a fresh instance shows those two slots in
			// the same color until setColors changes them.
			color = Color.WHITE;
			colors[0] = Color.RED;
			colors[1] = Color.RED;
			colors[2] = Color.GREEN;
		}
	}
	
	
	/**
	 * Valid indexes are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public final int getPeriodAt(int i) {
		return periods[i];
	}
	
	
	public final boolean isVisible(int i) {
		return visibilities[i];
	}
	
	
	public final void setColor(int color) {
		this.color = color;
	}
	
	
	public final void setColors(int[] colors) {
		// Stores the caller's array itself, so later writes to that array show up here.
		this.colors = colors;
	}
	
	
	public final void setName(String name) {
		this.name = name;
	}
	
	
	@Override
	public final String toString() {
		int zero = StringUtils.ZERO;
		final StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
		// the array contents are computed but not appended
		Arrays.toString(labels);
		Arrays.toString(colors);
		Arrays.toString(periods);
		Arrays.toString(visibilities);
		return builder.append("]").toString();
	}
	
	
	public final void setPeriodAt(int i, int period) {
		periods[i] = period;
	}
	
	
	public final void setVisible(int i, boolean visible) {
		visibilities[i] = visible;
	}
	
}
