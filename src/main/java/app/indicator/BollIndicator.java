/*
 * Stores editable settings for an indicator of type BOLL: a name, one period, a main color, and a
 * color and visibility flag for each of four indexed slots, plus four transient labels. Both
 * constructors fill defaults through setEnabled(true). create() builds a fresh default instance
 * and overwrites every field with this one's values, passing the arrays through CopyUtils.
 * Index-based accessors accept only 0 to 3.
 */
package app.indicator;

import android.graphics.Color;

import java.util.Arrays;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class BollIndicator extends BaseIndicator implements Factory {
	
	private String name;
	
	private int color;
	
	private int period;
	
	private int[] colors = new int[4];
	
	private boolean[] visibilities = new boolean[4];
	
	public transient String[] labels = new String[4];
	
	
	public BollIndicator() {
		this(0);
	}
	
	
	public BollIndicator(final int order) {
		super(IndicatorType.BOLL, order);
		setEnabled(true);
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	@Override
	public final Object create() {
		// The no-argument constructor has already applied setEnabled(true) defaults, so any field
		// not overwritten below would keep its default instead of this instance's value.
		final BollIndicator clone = new BollIndicator();
		clone.type = type;
		clone.order = order;
		clone.name = name;
		clone.color = color;
		clone.period = period;
		clone.labels = CopyUtils.cloneStrings(labels);
		clone.colors = CopyUtils.cloneInts(colors);
		clone.visibilities = CopyUtils.cloneBooleans(visibilities);
		return clone;
	}
	
	
	public final int getColorAt(final int index) {
		return colors[index];
	}
	
	
	public final String getName() {
		return name;
	}
	
	
	// Restores the default period and visibilities; colors only when the flag is set.
	@Override
	public final void setEnabled(final boolean allNames) {
		period = 21;
		visibilities[0] = true;
		visibilities[1] = true;
		visibilities[2] = true;
		visibilities[3] = true;
		if (allNames) {
			color = Color.WHITE;
			colors[0] = Color.CYAN;
			colors[1] = Color.GREEN;
			colors[2] = Color.YELLOW;
			colors[3] = Color.RED;
		}
	}
	
	
	public final int getPeriod() {
		return period;
	}
	
	
	public final boolean isVisible(final int index) {
		return visibilities[index];
	}
	
	
	public final void setColor(final int color) {
		this.color = color;
	}
	
	
	public final void setColors(final int[] colors) {
		// Keeps the caller's array itself, so later writes to it change this indicator; an array
		// shorter than four makes getColorAt throw for the missing indexes.
		this.colors = colors;
	}
	
	
	public final void setName(final String name) {
		this.name = name;
	}
	
	
	@Override
	public final String toString() {
		int zero = StringUtils.ZERO;
		final StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
		// the array contents are computed but not appended
		Arrays.toString(labels);
		Arrays.toString(colors);
		Arrays.toString(visibilities);
		return builder.append("]").toString();
	}
	
	
	public final void setPeriod(final int period) {
		this.period = period;
	}
	
	
	public final void setVisible(final int index, final boolean visible) {
		visibilities[index] = visible;
	}
	
}
