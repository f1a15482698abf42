/*
 * Reuses one application-context Toast, so each call replaces the visible text instead of queuing
 * another toast, always centered on screen.
 */
package com.peldelia.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;

	// 在屏幕中间显示短时间Toast
	public static void showText(Context context, String content) {
		if (null == toast) {
			toast = Toast.makeText(context.getApplicationContext(), "",
					Toast.LENGTH_SHORT);
		}

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setText(content);
		toast.show();
	}
}
