/*
 * Handles push broadcasts from the JPush SDK. Registration, unregistration and plain notification
 * arrivals are ignored. A custom message whose extra JSON has type 5 shows a score toast, and an
 * opened notification is routed to an activity chosen by that JSON's type. The routing path parses
 * the extra, fills an Intent with extras under the keys "0" and "1", then hands it to skip, which
 * starts the activity a short delay later. A JSON parse error or a missing key is printed and ends
 * the handling of that broadcast.
 */
package com.renvelor.brc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.renvelor.brc.ui.category.OrderDetail;
import com.renvelor.brc.ui.management.DebtsActivity;
import com.renvelor.brc.widget.ScoreToast;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Holds the last ScoreToast built by toastScore; each call replaces it.
	 */
	private ScoreToast toast;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			try {
				// EXTRA_EXTRA carries the JSON object; getInt throws JSONException if "type" is
				// absent or not numeric, which the catch below absorbs.
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JSONObject json = new JSONObject(extra);
				int type = json.getInt("type");
				// Only type 5 is acted on for custom messages; every other type is dropped without
				// feedback.
				if (type == 5) {
					String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
					if (content != null) {
						toastScore(context, content);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			try {
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JSONObject json = new JSONObject(extra);
				int type = json.getInt("type");
				Intent openIntent = new Intent();
				// Type 2 converts "r" to a string, e.g. r = 42 gives extra "0" = "42".
				if (type == 2) {
					int rid = json.getInt("r");
					openIntent.putExtra("0", rid + "");
					openIntent.setClass(context, DebtsActivity.class);
				} else if (type == 1) {
					// For type 1, "i" is stored as a String under "1" while "t" stays an int under
					// "0", so the receiving activity must read each with the matching getter.
					String titleId = json.getInt("i") + "";
					int type1 = json.getInt("t");
					openIntent.putExtra("0", type1);
					openIntent.putExtra("1", titleId);
					openIntent.setClass(context, MiddleActivity.class);
				} else if (type == 3){
					String titleId = json.getInt("i") + "";
					openIntent.putExtra("0", titleId);
					openIntent.setClass(context, OrderDetail.class);
				}
				// Required because the context here is not an Activity, and starting one from such
				// a context needs a new task.
				openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				skip(context, openIntent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The no-argument Handler binds to the calling thread's Looper, which for a receiver is the
	 * main thread; startActivity runs 100 ms after onReceive returns, using the captured final
	 * context and intent.
	 */
	public void skip(final Context context, final Intent i) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				context.startActivity(i);
			}
		};
		handler.postDelayed(runnable, 100);
	}
	
	/****个人积分提示**** */
	public void toastScore(Context context, String str) {
		if (context != null && str != null) {
			toast = ScoreToast.MakeText(context, str, false);
			toast.show();
		}
	}
}
