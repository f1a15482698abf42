/*
 * Supplies a wheel picker with the consecutive integers from minValue to maxValue, index 0 being
 * minValue, each rendered through an optional format pattern and followed by the label.
 */
package com.rallanor.datepicker.wheelview.adapter;

import android.content.Context;

/** Numbers from min to max, each formatted and followed by the label. */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: min 1 and max 12 give 12 items, while max below min gives a count of
		// zero or less.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// Index 2 with min 1, format "%02d" and label "h" gives "03h".
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}
}
