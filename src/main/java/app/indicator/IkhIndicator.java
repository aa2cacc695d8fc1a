/*
 * Holds one Ichimoku indicator's settings in fixed-size arrays: five line colours and
 * visibilities, three periods, and the two cloud names and colours. create builds a new instance
 * and copies every field into it. setEnabled resets the periods and the visibility, and also the
 * colours when it is passed true.
 */
package app.indicator;

import android.graphics.Color;

import app.order.IndicatorType;
import k0.thread.CopyUtils;
import app.types.Factory;

/**
 * Ichimoku settings: conversion, base and leading-span periods, five lines, and the two cloud
 * names and colours.
 */
public class IkhIndicator extends BaseIndicator implements Factory {

	private String name;

	private int color;

	private int[] colors = new int[5];

	private int[] periods = new int[3];

	private boolean[] visibilities = new boolean[5];

	private String firstName;

	private String secondName;

	private int firstColor;

	private int secondColor;

	/**
	 * Transient, so Gson skips these labels, but create still copies them.
	 */
	public transient String[] labels = new String[5];


	public IkhIndicator() {
		this(0);
	}


	/**
	 * Calling setEnabled(true) gives periods 9, 26 and 52, all five lines visible and the default
	 * colors.
	 */
	public IkhIndicator(final int order) {
		super(IndicatorType.IKH, order);
		setEnabled(true);
	}


	@Override
	public final Object create() {
		// The no-argument constructor already applies the defaults, and the copied fields then
		// overwrite them.
		final IkhIndicator clone = new IkhIndicator();
		clone.type = type;
		clone.order = order;
		clone.name = name;
		clone.color = color;
		clone.firstName = firstName;
		clone.secondName = secondName;
		clone.firstColor = firstColor;
		clone.secondColor = secondColor;
		clone.labels = CopyUtils.cloneStrings(labels);
		clone.colors = CopyUtils.cloneInts(colors);
		clone.periods = CopyUtils.cloneInts(periods);
		clone.visibilities = CopyUtils.cloneBooleans(visibilities);
		return clone;
	}


	@Override
	public final void setEnabled(boolean allNames) {
		// Periods and visibility reset on every call, but colours only when the argument is true,
		// so setEnabled(false) keeps custom colours while restoring periods 9, 26 and 52.
		periods[0] = 9;
		periods[1] = 26;
		periods[2] = 52;
		for (int i = 0; i < visibilities.length; i++) {
			visibilities[i] = true;
		}
		if (allNames) {
			color = Color.WHITE;
			colors[0] = Color.RED;
			colors[1] = Color.BLUE;
			colors[2] = Color.GREEN;
			colors[3] = Color.YELLOW;
			colors[4] = Color.MAGENTA;
			firstColor = Color.GREEN;
			secondColor = Color.RED;
		}
	}


	public final String getName() {
		return name;
	}


	public final void setName(String name) {
		this.name = name;
	}


	public final int getColor() {
		return color;
	}


	public final void setColor(int color) {
		this.color = color;
	}


	/**
	 * Valid indexes are 0 to 4 for colours and visibilities and 0 to 2 for periods; any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public final int getColorAt(int i) {
		return colors[i];
	}


	/**
	 * Keeps the given array itself, so its length replaces the five slots and later writes to it
	 * show here.
	 */
	public final void setColors(int[] colors) {
		this.colors = colors;
	}


	public final int getPeriodAt(int i) {
		return periods[i];
	}


	public final void setPeriodAt(int i, int period) {
		periods[i] = period;
	}


	public final boolean isVisible(int i) {
		return visibilities[i];
	}


	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public final void setSecondName(String secondName) {
		this.secondName = secondName;
	}


	public final void setFirstColor(int firstColor) {
		this.firstColor = firstColor;
	}


	public final void setSecondColor(int secondColor) {
		this.secondColor = secondColor;
	}
}
