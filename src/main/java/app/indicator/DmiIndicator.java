/*
 * Stores editable settings for an indicator of type DMI: a name, a main color, and a color, period
 * and visibility flag for each of four indexed slots, plus four transient labels. Construction
 * applies setEnabled(true), so a new instance starts with every period at 9, every slot visible
 * and the default colors. create() moves every field into a fresh instance, with the arrays passed
 * through CopyUtils, and getMaxPeriod reduces the four periods to one value.
 */
package app.indicator;

import android.graphics.Color;

import java.util.Arrays;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class DmiIndicator extends BaseIndicator implements Factory {
	
	private String name;
	
	private int color;
	
	private int[] colors = new int[4];
	
	private int[] periods = new int[4];
	
	private boolean[] visibilities = new boolean[4];
	
	public transient String[] labels = new String[4];
	
	
	public DmiIndicator() {
		this(0);
	}
	
	
	public DmiIndicator(final int order) {
		super(IndicatorType.DMI, order);
		setEnabled(true);
	}
	
	
	public final void setVisible(int i, boolean visible) {
		visibilities[i] = visible;
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	@Override
	public final Object create() {
		// The fresh instance starts from defaults, so each field, including type and order, must
		// be set below for the result to match this one.
		final DmiIndicator clone = new DmiIndicator();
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
	
	
	public final int getMaxPeriod() {
		// Nested max over all four slots: with the defaults 9, 9, 9, 9 it returns 9, and after
		// setPeriodAt(2, 14) it returns 14.
		return Math.max(periods[0], Math.max(periods[1], Math.max(periods[2], periods[3])));
	}
	
	
	// Restores the default periods and visibilities; colors only when the flag is set.
	@Override
	public final void setEnabled(boolean allNames) {
		periods[0] = 9;
		periods[1] = 9;
		periods[2] = 9;
		periods[3] = 9;
		visibilities[0] = true;
		visibilities[1] = true;
		visibilities[2] = true;
		visibilities[3] = true;
		if (allNames) {
			color = Color.WHITE;
			colors[0] = Color.CYAN;
			colors[1] = Color.YELLOW;
			colors[2] = Color.GREEN;
			colors[3] = Color.RED;
		}
	}
	
	
	public final String getName() {
		return name;
	}
	
	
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
	
	
	public final void setName(String name) {
		this.name = name;
	}
	
	
	public final void setPeriodAt(int i, int period1) {
		periods[i] = period1;
	}
	
}
