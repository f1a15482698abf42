/*
 * Base for the app's dialogs: applies one shared frameless style and lets subclasses look up views
 * through getViewById.
 */
package com.belsalin.community;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvelor.brc.R;

/** A dialog without frame over a transparent window, whose subclasses handle the clicks of their views. */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	public BaseDialog(Context context) {
		super(context, R.style.simple_dialog_style_with_black);
	}

	protected View getViewById(int id) {
		return findViewById(id);
	}
}
