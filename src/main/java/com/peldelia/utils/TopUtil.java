/*
 * Shows a message banner as a popup at the top of an activity and can dismiss it later. One shared
 * instance keeps the most recent popup so that dismissTop can close it.
 */
package com.peldelia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvelor.brc.R;

public class TopUtil {

	private static TopUtil instance;
	private PopupWindow reportVideoPopwindow;

	private TopUtil() {
	};

	public static TopUtil getTopUtil() {
		if (instance == null) {
			instance = new TopUtil();
		}
		return instance;
	}

	public void showTips(Activity context, String msg) {
		// 52 dp converted to pixels, and the popup is twice that tall. At density 2.0 this gives
		// 104 px, so the popup is 208 px.
		int pixel = (int) dip2px(context, 52);
		View rootView = ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View tipsView = layoutInflater.inflate(R.layout.top_msg_show, null);
		TextView tv_video_title = (TextView) tipsView.findViewById(R.id.tv_video_title);
		tv_video_title.setText(msg);
		int statusBarHeight = getStatusBarHeight(context);
		try {
			// Each call overwrites the field, so dismissTop only reaches the latest popup.
			reportVideoPopwindow = new PopupWindow(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, pixel * 2);
			reportVideoPopwindow.showAtLocation(rootView, Gravity.TOP, 0, 50);
			TopRelativeLayout rl_real_call = (TopRelativeLayout) tipsView.findViewById(R.id.rl_tips);
			rl_real_call.setTitleHeight(statusBarHeight);
			rl_real_call.showTips();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Uses the platform status_bar_height dimension when it exists, otherwise falls back to 48
		// pixels.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		} else {
			result = 48;
		}
		return result;
	}

	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 makes the later int cast round to the nearest value instead of truncating.
		return dpValue * scale + 0.5f;
	}

	public void dismissTop() {
		try {
			if (reportVideoPopwindow != null) {
				reportVideoPopwindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
