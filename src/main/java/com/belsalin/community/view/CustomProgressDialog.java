/*
 * A dialog showing only a ProgressBar in a themed window. The private constructor leaves
 * createDialog as the only way to build one. Outside taps do not dismiss it, but the back key
 * still cancels it because setCancelable is left at its default.
 */
package com.belsalin.community.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small spinning wait dialog. */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context, com.renvelor.brc.R.style.simple_dialog_style_with_black);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
