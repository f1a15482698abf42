/*
 * Dialog helpers: a plain progress dialog, and a list picker that reports the tapped row index to
 * a callback and then closes.
 */
package com.peldelia.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.peldelia.adapter.SpinnerAdapter;

public class SpinnerDialogUtil {

	public static ProgressDialog progressBarLight(Context context, String str) {
		ProgressDialog m_Dialog = new ProgressDialog(context, 5);
		m_Dialog.setMessage(str);
		return m_Dialog;
	}

	public static void spinner(Context context, final boolean itemGravity, String[] items, final selectLisener listener) {
		AlertDialog dialog = null;
		View mView;
		Window window;
		// The dialog is shown first, and then its window is resized and given the custom list
		// layout, replacing the default alert content.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		window = dialog.getWindow();
		mView = LayoutInflater.from(context).inflate(R.layout.myalertdialog, null);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is two thirds of the screen using integer math, so 1080 / 3 * 2 = 720 pixels.
		lp.width = ScreenUtils.getScreenWidth(context) / 3 * 2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		window.setContentView(mView);
		ListView list = (ListView) window.findViewById(R.id.list);
		SpinnerAdapter spiAdapter = new SpinnerAdapter(context, R.layout.spinner_item_style, items);
		spiAdapter.setSetGravity(itemGravity);
		list.setAdapter(spiAdapter);
		
		// Copied into a final local so the anonymous listener can dismiss it.
		final AlertDialog tempDialog = dialog;
		AdapterView.OnItemClickListener itemListensr = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When itemGravity is true, row 0 ignores taps and the dialog stays open.
				if (itemGravity) {
					if (position == 0) {
						return;
					}
				}
				listener.select(position);
				tempDialog.dismiss();
			}
		};
		list.setOnItemClickListener(itemListensr);
	}

	public interface selectLisener {
		void select(int position);
	}

}
