/*
 * Holds the payment flow's process-wide state as static fields that the tasks, dialogs and
 * activities all read and write. It also has helpers that build, update and close the shared
 * dialogs. resetState puts most fields back to their start values, and finishAllActivities closes
 * the tracked activities. The dialog helpers build each MessageDialog on appContext, so appContext
 * must be set before any of them is called.
 */
package com.lanvilio.umspay.other;

import android.app.Activity;
import android.content.Context;

import com.lanvilio.umspay.util.Utils;

import java.util.ArrayList;

public class AppState {

	public static Context appContext;
	public static boolean isPaying = false, isNewSession = true;
	public static String payType = "1", cardNo = "", orderNo = "",
			networkCode = "0000", merchantId = "", merchantName = "",
			orderAmount = "", sessionToken = "", terminalModel = "",
			terminalOs = "", terminalPhysicalNo = "", lastPayType = "",
			paySuccessMessage = "支付成功", actionCode = "0000", cardHolder = "",
			expiryDate = "", cardOwnerPhone = "";
	// 当前交易进行到的阶段
	public static int flowState = 0, sessionTimeout = 20, pendingRequestCode = -1;
	public static ProgressDialog2 progressDialog;
	/**
	 * Each showLoadingDialog call replaces loadingDialog, and each showDialog or
	 * showDeleteCardDialog call replaces confirmDialog, so only the latest instance can be reached
	 * from here.
	 */
	public static MessageDialog loadingDialog, confirmDialog;
	public static Activity currentActivity, backActivity;
	/**
	 * finishAllActivities finishes and empties both lists; resetState only empties them.
	 */
	public static ArrayList<Activity> openActivities = new ArrayList<Activity>(),
			finishableActivities = new ArrayList<Activity>();
	public static boolean isSecureMode = false;

	/**
	 * Maps a two-character card type code to its Chinese label; any other code gives an empty
	 * string, and a null code throws NullPointerException.
	 */
	public static String cardTypeName(String code) {
		String string = "";
		if (code.equals("01"))
			string = "借记卡";
		else if (code.equals("02"))
			string = "信用卡";
		else if (code.equals("03"))
			string = "储值卡";
		return string;
	}

	/**
	 * Restores the session defaults, but cardNo, paySuccessMessage, actionCode, pendingRequestCode
	 * and the three dialog fields keep their values. appContext becomes null, so it must be
	 * assigned again before any dialog helper is used.
	 */
	public static void resetState() {
		isPaying = false;
		isNewSession = true;
		payType = "1";
		flowState = 0;
		orderNo = "";
		terminalModel = "";
		terminalOs = "";
		terminalPhysicalNo = "";
		lastPayType = "";
		sessionToken = "";
		networkCode = "0000";
		merchantId = "";
		merchantName = "";
		orderAmount = "";
		currentActivity = null;
		backActivity = null;
		appContext = null;
		openActivities.clear();
		finishableActivities.clear();
		cardHolder = "";
		expiryDate = "";
		cardOwnerPhone = "";
		sessionTimeout = 20;
		isSecureMode = false;
		// While Utils.connectEnabled is false, the tasks' sendRequest returns null without sending
		// anything.
		Utils.connectEnabled = true;
		if (ResponseXmlHandler.cardDetails != null)
			ResponseXmlHandler.cardDetails.clear();
	}

	/**
	 * Calls finish on each tracked activity that is not already finishing, then empties both
	 * lists; an activity in neither list is left running.
	 */
	public static void finishAllActivities() {
		Activity tActivity;
		for (int i = 0; i < openActivities.size(); i++) {
			tActivity = (Activity) openActivities.get(i);
			if (!tActivity.isFinishing())
				tActivity.finish();
		}
		for (Activity tActivity2 : finishableActivities) {
			if (!tActivity2.isFinishing())
				tActivity2.finish();
		}
		openActivities.clear();
		finishableActivities.clear();
	}

	/**
	 * Shows a dialog the user cannot cancel, so one of its buttons must be pressed;
	 * MessageDialog.onClick then runs the given action, for example "removedialog" just closes it.
	 * The dialog is built on appContext, while resources are looked up through Utils.appContext.
	 */
	public static void showDialog(int layoutId, String message, boolean doubleButton,
			String action) {
		confirmDialog = new MessageDialog(appContext, Utils.getResId(
				Utils.appContext, "style", "umspay_mydialog"), layoutId, message,
				doubleButton, action);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		// Only the red layout gets the extra window animation.
		if (layoutId == Utils.getResId(Utils.appContext, "layout",
				"umspay_dialog_red"))
			confirmDialog.getWindow().setWindowAnimations(Utils.getResId(
					Utils.appContext,"style", "umspay_mystyle"));
		confirmDialog.show();
	}

	public static void showDeleteCardDialog(int index) {
		confirmDialog = new MessageDialog(appContext, Utils.getResId(
				Utils.appContext, "style", "umspay_mydialog"), Utils.getResId(
				Utils.appContext, "layout", "umspay_dialog"), "确定删除此银行卡记录吗?", true,
				"del");
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	/**
	 * The action is null, so MessageDialog wires no buttons and only dismissDialogs can close this
	 * dialog.
	 */
	public static void showLoadingDialog(String message) {
		loadingDialog = new MessageDialog(appContext, Utils.getResId(
				Utils.appContext, "style", "umspay_mydialog"), Utils.getResId(
				Utils.appContext, "layout", "umspay_dialog_pg"), message, false, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void updateLoadingMessage(String message) {
		if (loadingDialog != null)
			loadingDialog.setMessage(message);
	}

	/**
	 * confirmDialog stays open; only the progress and loading dialogs are closed.
	 */
	public static void dismissDialogs() {
		if (progressDialog != null)
			progressDialog.dismiss();
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
