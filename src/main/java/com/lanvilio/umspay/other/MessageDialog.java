/*
 * Shows a message dialog whose buttons act on an action string chosen by the caller. onCreate
 * inflates the given layout and sets the text. When an action is present, it also wires the yes
 * button and the two no buttons. onClick then closes the dialog, deletes a saved card, or records
 * a result code, calls Utils.returnResult and finishes the activities.
 */
package com.lanvilio.umspay.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

public class MessageDialog extends Dialog implements
		android.view.View.OnClickListener {

	private String message = "";
	private boolean isDoubleButton = true;
	TextView messageView;
	private String action;
	private Button confirmButton, cancelButton, extraButton;
	Context context;
	/**
	 * position is the list index that the "del" action removes.
	 */
	int layoutId, position;

	public MessageDialog(Context ctx, int themeId, int layout,
			String msg, boolean doubleButton, String dialogAction) {
		super(ctx, themeId);
		context = ctx;
		layoutId = layout;
		message = msg;
		isDoubleButton = doubleButton;
		action = dialogAction;
	}

	@Override
	public void onClick(View v) {
		String code = "0000";
		// On yes, "exituser" records code "2222" and exits. "del" removes the card at position
		// from both lists, saves them and refreshes the adapter. Any other action returns and
		// leaves the dialog open.
		if (v.getId() == Utils.getResId(Utils.appContext, "id", "bt_yes")) {
			if (action.equals("exituser")) {
				AppState.paySuccessMessage = "中途退出";
				code = "2222";
			}
			else {
				if (action.equals("del")) {
					MainActivity.cardLabels.remove(position);
					MainActivity.cardNumbers.remove(position);
					MainActivity.saveCards();
					dismiss();
					MainActivity.adapter.notifyDataSetChanged();
				}
				return;
			}
			// The code and message are stored in AppState before Utils.returnResult runs; then the
			// dialog and every tracked activity are closed.
			AppState.actionCode = code;
			Utils.returnResult();
			dismiss();
			closeAndExit();
		}
		else {
			if (v.getId() == Utils.getResId(Utils.appContext, "id",
					"bt_no1")) {
				dismiss();
				return;
			}
			// bt_no2 is the button inside the single-button layout, and onCreate labels it to
			// match these actions.
			if (v.getId() == Utils.getResId(Utils.appContext, "id",
					"bt_no2")) {
				if (action.equals("removeactivity")) {
					AppState.currentActivity.finish();
				}
				else if (action.equals("removedialog")) {
					dismiss();
				}
				else if (action.equals("killapp")) {
					AppState.paySuccessMessage = "重新支付";
					code = "3333";

					AppState.actionCode = code;
					Utils.returnResult();
					dismiss();
					closeAndExit();
				}
				else if (action
						.equals("returnmerchant")
						|| action
								.equals("removeactivity11")) {
					// Passes back the last parsed server message and code from
					// PayResultHolder.commonInfo, so commonInfo must be non-null when these
					// actions are chosen.
					AppState.paySuccessMessage = PayResultHolder.commonInfo
							.getMessage();
					code = PayResultHolder.commonInfo
							.getCode();

					AppState.actionCode = code;
					Utils.returnResult();
					dismiss();
					closeAndExit();
				}
			}
		}
	}

	/**
	 * Finishes the tracked activities first, then the current one, which may not be in the tracked
	 * lists.
	 */
	public void closeAndExit() {
		AppState.finishAllActivities();
		AppState.currentActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		messageView = (TextView) findViewById(Utils.getResId(
				Utils.appContext, "id", "tv_tishi"));
		messageView.setText(message);
		// A null action, as the loading dialog uses, skips button setup, so that layout only needs
		// tv_tishi. Otherwise the layout must contain dan, shuang and all three buttons, or
		// findViewById returns null and this throws.
		if (action != null) {
			RelativeLayout singleLayout = (RelativeLayout) findViewById(Utils
					.getResId(Utils.appContext, "id", "dan"));
			LinearLayout doubleLayout = (LinearLayout) findViewById(Utils
					.getResId(Utils.appContext, "id", "shuang"));
			if (isDoubleButton) {
				singleLayout.setVisibility(View.GONE);
				doubleLayout.setVisibility(View.VISIBLE);
			}
			else {
				singleLayout.setVisibility(View.VISIBLE);
				doubleLayout.setVisibility(View.GONE);
			}
			confirmButton = (Button) findViewById(Utils.getResId(
					Utils.appContext, "id", "bt_yes"));
			confirmButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(Utils.getResId(
					Utils.appContext, "id", "bt_no1"));
			cancelButton.setOnClickListener(this);
			extraButton = (Button) findViewById(Utils.getResId(
					Utils.appContext, "id", "bt_no2"));
			extraButton.setOnClickListener(this);
			if (action.equals("returnmerchant"))
				extraButton.setText("返回商户");
			else if (action.equals("killapp"))
				extraButton.setText("退 出");
			else
				extraButton.setText("确 定");
		}
	}

	/**
	 * Has an effect only after onCreate has bound messageView.
	 */
	public void setMessage(String text) {
		if (messageView != null)
			messageView.setText(text);
	}
}
