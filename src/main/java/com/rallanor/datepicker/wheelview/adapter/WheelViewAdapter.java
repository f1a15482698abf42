/*
 * The contract a wheel picker reads: an item count, and each item's text by index.
 */
package com.rallanor.datepicker.wheelview.adapter;

public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
