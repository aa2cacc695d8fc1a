/*
 * Stores editable settings for an indicator of type RSI: a name, a main color, and a color, period
 * and visibility flag for a single slot, plus one transient label. New instances get period 14, a
 * visible slot and the default colors through setEnabled(true). create() builds a fresh default
 * instance and overwrites every field with this one's values, passing the arrays through
 * CopyUtils. Index-based accessors accept only 0.
 */
package app.indicator;

import android.graphics.Color;

import java.util.Arrays;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class RsiIndicator extends BaseIndicator implements Factory {
	
	private String name;
	
	private int color;
	
	private int[] colors = new int[1];
	
	private int[] periods = new int[1];
	
	private boolean[] visibilities = new boolean[1];
	
	public transient String[] labels = new String[1];
	
	
	public RsiIndicator() {
		this(0);
	}
	
	
	public RsiIndicator(final int order) {
		super(IndicatorType.RSI, order);
		setEnabled(true);
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	@Override
	public final Object create() {
		final RsiIndicator clone = new RsiIndicator();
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
	
	
	// Restores the default period and visibility; colors only when the flag is set.
	@Override
	public final void setEnabled(boolean allNames) {
		visibilities[0] = true;
		periods[0] = 14;
		if (allNames) {
			color = Color.WHITE;
			colors[0] = Color.YELLOW;
		}
	}
	
	
	/**
	 * Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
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
		// Keeps the caller's array itself; an empty array makes getColorAt(0) throw.
		this.colors = colors;
	}
	
	
	public final void setName(String name) {
		this.name = name;
	}
	
	
	@Override
	public final String toString() {
		// The result holds only the class name in brackets, for example RsiIndicator[] for an
		// instance of this class.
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
