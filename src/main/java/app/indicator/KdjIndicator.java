/*
 * Stores editable settings for an indicator of type KDJ: a name, a main color, and a color, period
 * and visibility flag for each of three indexed slots, plus three transient labels. New instances
 * get periods 15, 5 and 5, all slots visible and the default colors through setEnabled(true).
 * create() builds a fresh default instance and overwrites every field with this one's values,
 * passing the arrays through CopyUtils. Index-based accessors accept only 0 to 2.
 */
package app.indicator;

import android.graphics.Color;

import java.util.Arrays;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class KdjIndicator extends BaseIndicator implements Factory {
	
	private String name;
	
	private int color;
	
	private int[] colors = new int[3];
	
	private int[] periods = new int[3];
	
	private boolean[] visibilities = new boolean[3];
	
	public transient String[] labels = new String[3];
	
	
	public KdjIndicator() {
		this(0);
	}
	
	
	public KdjIndicator(final int order) {
		super(IndicatorType.KDJ, order);
		setEnabled(true);
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	@Override
	public final Object create() {
		final KdjIndicator clone = new KdjIndicator();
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
		periods[0] = 15;
		periods[1] = 5;
		periods[2] = 5;
		visibilities[0] = true;
		visibilities[1] = true;
		visibilities[2] = true;
		if (allNames) {
			color = Color.WHITE;
			colors[0] = Color.CYAN;
			colors[1] = Color.GREEN;
			colors[2] = Color.RED;
		}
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
		// Keeps the caller's array itself; an array shorter than three makes getColorAt throw for
		// the missing indexes.
		this.colors = colors;
	}
	
	
	public final void setName(String name) {
		this.name = name;
	}
	
	
	@Override
	public final String toString() {
		// The result holds only the class name in brackets, for example KdjIndicator[] for an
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
	
	
	public final void setPeriodAt(int i, int period1) {
		periods[i] = period1;
	}
	
	
	public final void setVisible(int i, boolean visible) {
		visibilities[i] = visible;
	}
	
}
