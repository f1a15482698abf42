/*
 * Runs a payment as a background request. The constructor puts the card, PIN, mobile and track
 * fields into an encrypted XML body. sendRequest sends it, waits for the shared
 * TerminalSession.response, and parses it into PayResultHolder. handleResponse runs on the UI
 * thread: it may save the card to MainActivity's list, then opens the result screen for accepted
 * codes or shows a message dialog. While it waits, the loading text changes from "交易处理中..." to
 * "交易返回中..." once a reply arrives.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.util.Utils;

import java.util.ArrayList;

public class PaymentTask extends AsyncTask<Integer, Integer, CommonInfo> {

	String requestXml = "";
	String encryptedRequest = "";
	String payType = "";
	private boolean shouldSaveCard = false;
	String mobileNumber = "";
	private String cardNumber;

	public PaymentTask(String type, String transId, String chrCode,
			String mobile, String mobileMac, String pan, String pin,
			String panDate, String cvn2, String boxSid, String cerSign,
			String track2, String loginNum, boolean saveCard) {
		payType = type;
		mobileNumber = mobile;
		// The paying flag is cleared as soon as the task is built, before anything is sent.
		AppState.isPaying = false;
		cardNumber = pan;
		shouldSaveCard = saveCard;
		Utils.refreshTerminalInfo();
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<umspay"
				+ " applicationId=\""
				+ "002020" + "\""
				+ " terminalVersion=\""
				+ TerminalSession.terminalVersion
				+ "\""
				+ " terminalModel=\""
				+ TerminalSession.terminalModel
				+ "\""
				+ " terminalOs=\""
				+ TerminalSession.terminalOs
				+ "\""
				+ " terminalPhysicalNo=\""
				+ TerminalSession.terminalPhysicalNo
				+ "\""
				+ " terminalId=\"1.0.0\">"
				+ "<payType>"
				+ type + "</payType>" + "<transId>" + transId
				+ "</transId>" + "<chrCode>" + chrCode
				+ "</chrCode>" + "<mobileNumber>" + mobile
				+ "</mobileNumber>" + "<mobileMac>" + mobileMac
				+ "</mobileMac>" + "<pan>" + pan + "</pan>"
				+ "<pin>" + pin + "</pin>" + "<panDate>" + panDate
				+ "</panDate>" + "<cvn2>" + cvn2 + "</cvn2>"
				+ "<boxSid>" + boxSid + "</boxSid>"
				+ "<cerSign>" + cerSign + "</cerSign>"
				+ "<loginNum>" + loginNum + "</loginNum>"
				+ "<Track2>" + track2 + "</Track2>"
				+ "</umspay>";
		try {
			// If encryption throws, the trace is printed and encryptedRequest stays empty, and
			// that empty string is what gets passed to Utils.buildPacket.
			encryptedRequest = Utils.encrypt(requestXml);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected CommonInfo doInBackground(Integer... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPreExecute() {
		AppState.showLoadingDialog("交易处理中...");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);
	}

	@Override
	protected void onPostExecute(CommonInfo result) {
		handleResponse(result);
	}

	protected CommonInfo sendRequest(Integer[] params) {
		if (Utils.connectEnabled) {
			RequestPacket tRequestPacket = Utils.buildPacket(AppState.cardNo,
					encryptedRequest);
			// These calls replace the shared sender and pending packet; if pendingPacket becomes
			// null during the wait, the task returns null.
			TerminalSession.sender = new PacketSender(AppState.appContext);
			TerminalSession.pendingPacket = tRequestPacket;
			TerminalSession.sender.send(tRequestPacket);
			// Waits at most 121 passes of 500 ms, about 60 seconds.
			int i = 0;
			// 等待响应，请求被取消或超时后退出
			while (TerminalSession.response == null) {
				if(TerminalSession.pendingPacket == null)
				{
					TerminalSession.pendingPacket = null;
					return null;
				}
				if (i > 120)
					break;
				i++;
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (TerminalSession.response != null) {
				// Switches the loading text through showProgress on the UI thread before parsing
				// starts.
				publishProgress(0);
				if (TerminalSession.response != null) {
					//需要再次确认是否属于自己的包
					if(!Utils.isValidResponse(TerminalSession.response))
					{
						TerminalSession.response = null;
						return null;
					}
					// PAY mode makes the handler fill commonInfo and debitCardInfo, which are both
					// kept in PayResultHolder.
					MessageCodec.mode = ParseMode.PAY;
					ResponseXmlHandler argCommonInfo = (ResponseXmlHandler) MessageCodec.parse(
							TerminalSession.response, new ResponseXmlHandler());
					PayResultHolder.commonInfo = argCommonInfo
							.getCommonInfo();
					PayResultHolder.debitCardInfo = argCommonInfo
							.getDebitCardInfo();
					// Clearing the shared response stops the next task's polling loop from picking
					// up this reply.
					TerminalSession.response = null;
					return PayResultHolder.commonInfo;
				}
				else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	protected void handleResponse(CommonInfo result) {
		// Runs before the result is examined. It needs loginInfo from an earlier card query, a
		// payType other than "0", and saving to be requested. The label is the bank name, the card
		// type name, "-尾号" and the last two digits, so a pan ending "1234" with card type "01"
		// ends in "借记卡-尾号34". The pan must have at least two characters or substring throws.
		if (PayResultHolder.loginInfo != null
				&& payType.equals("0") == false && shouldSaveCard) {
			MainActivity.cardNumbers.add(cardNumber);
			ArrayList<String> aList = MainActivity.cardLabels;
			StringBuilder temp = new StringBuilder(String
					.valueOf(Utils.bankName(PayResultHolder.loginInfo
							.getBankCode())));
			StringBuilder sbString = temp
					.append(AppState
							.cardTypeName(PayResultHolder.loginInfo
									.getCardType()));
			StringBuilder ssnB = sbString.append("-尾号");
			aList.add(ssnB.append(
					cardNumber.substring(cardNumber
							.length() - 2,
							cardNumber.length()))
					.toString());
			MainActivity.saveCards();
		}
		TerminalSession.response = null;
		AppState.dismissDialogs();
		// The shared input view is emptied on every outcome.
		if (TerminalSession.inputView != null)
			TerminalSession.inputView.setText("");
		int ln;
		String dm;
		if (result != null) {
			AppState.lastPayType = mobileNumber;
			// Codes 99052, 0000 and 1018 all open the result screen and finish the current
			// activity.
			if (result.getCode().equals("99052")
					|| result.getCode().equals("0000")
					|| result.getCode().equals("1018")) {
				Intent localIntent = new Intent(
						AppState.currentActivity,
						UmsPayResultWuActivity.class);
				AppState.currentActivity
						.startActivity(localIntent);
				AppState.currentActivity.finish();
				return;
			}
			// Code 99155 on payType "0" or "1" shows a PIN warning instead of the server message;
			// other codes show the server message.
			if ((payType.equals("0") || payType.equals("1"))
					&& result.getCode().equals("99155")) {
				ln = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				dm = "密码错误,若连续输错3次,发卡行可能锁卡.";
			}
			else {
				ln = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				dm = result.getMessage();
				AppState.showDialog(ln, dm,
						false, "removedialog");
				return;
			}
			AppState.showDialog(ln, dm,
					false, "removedialog");
			return;
		}
		// A null result is handled as in CardQueryTask. "0000" means timeout; "1010" means session
		// expiry, with "killapp" or "returnmerchant" chosen by whether a session token exists.
		// Anything else gives an unknown error.
		if (AppState.networkCode.equals("0000")) {
			ln = Utils.getResId(
					Utils.appContext, "layout",
					"umspay_dialog_yn");
			dm = "网络连接超时，请重试！";
		}
		else {
			if (AppState.networkCode.equals("1010")) {
				int dl;
				String dm2;
				String da;
				if (AppState.sessionToken.equals("")) {
					dl = Utils.getResId(
							Utils.appContext, "layout",
							"umspay_dialog_yn");
					dm2 = "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。";
					da = "killapp";
					AppState.showDialog(dl, dm2,
							false, da);
				}
				else {
					dl = Utils.getResId(
							Utils.appContext, "layout",
							"umspay_dialog_yn");
					dm2 = "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。";
					da = "returnmerchant";
					AppState.showDialog(dl, dm2,
							false, da);
				}
				return;
			}
			ln = Utils.getResId(
					Utils.appContext, "layout",
					"umspay_dialog_yn");
			dm = "未知错误！";
		}
		AppState.showDialog(ln, dm, false,
				"removedialog");
	}

	/**
	 * The published value is ignored; only the loading text changes.
	 */
	protected void showProgress(Integer[] values) {
		super.onProgressUpdate(values);
		AppState.updateLoadingMessage("交易返回中...");
	}
}
