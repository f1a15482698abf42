/*
 * Runs a card lookup as a background request. The constructor builds and encrypts an XML body
 * holding the card number and extra message. sendRequest sends it and polls the shared
 * TerminalSession.response, and handleResponse acts on the parsed result on the UI thread. A
 * loading dialog stays up for the whole call, and a successful lookup starts CodeRequestTask and
 * opens UmsInputPayActivity.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.util.Utils;

public class CardQueryTask extends AsyncTask<Integer, Integer, CommonInfo> {

	String requestXml = "";
	String encryptedRequest = "";
	private boolean shouldNavigate;

	public CardQueryTask(String pan, String msgExt, boolean navigate) {
		shouldNavigate = navigate;
		Utils.refreshTerminalInfo();
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<umspay"
				+ " applicationId=\""
				+ "001060" + "\"" + " terminalVersion=\"" + TerminalSession.terminalVersion + "\""
				+ " terminalModel=\"" + TerminalSession.terminalModel + "\"" + " terminalOs=\""
				+ TerminalSession.terminalOs + "\"" + " terminalPhysicalNo=\"" + TerminalSession.terminalPhysicalNo + "\""
				+ " terminalId=\"1.0.0\">" + "<pan>" + pan + "</pan>"
				+ "<msgExt>" + msgExt + "</msgExt>" + "</umspay>";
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
		AppState.showLoadingDialog("请稍候...");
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
			// null during the wait below, the task returns null.
			TerminalSession.sender = new PacketSender(AppState.appContext);
			TerminalSession.pendingPacket = tRequestPacket;
			TerminalSession.sender.send(tRequestPacket);
			// Each pass sleeps 400 ms, and the loop gives up after 101 passes (about 40 seconds)
			// if no response arrives.
			int i = 0;
			// 等待响应，请求被取消或超时后退出
			while (TerminalSession.response == null) {
				if(TerminalSession.pendingPacket == null)
				{
					TerminalSession.pendingPacket = null;
					return null;
				}
				if (i > 100)
					break;
				i++;
				try {
					Thread.sleep(400);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (TerminalSession.response != null) {
				if (TerminalSession.response != null) {
					//需要再次确认是否属于自己的包
					if(!Utils.isValidResponse(TerminalSession.response))
					{
						TerminalSession.response = null;
						return null;
					}
					// The mode must be set before parse so the handler reads the card-query
					// fields. loginInfo is kept in PayResultHolder, where PaymentTask later reads
					// it to label a saved card.
					MessageCodec.mode = ParseMode.CARD_QUERY;
					ResponseXmlHandler argCommonInfo = (ResponseXmlHandler) MessageCodec.parse(
							TerminalSession.response, new ResponseXmlHandler());
					PayResultHolder.commonInfo = argCommonInfo
							.getCommonInfo();
					PayResultHolder.loginInfo = argCommonInfo
							.getLoginInfo();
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

	/**
	 * A null result means no usable reply, and the dialog then depends on AppState.networkCode.
	 * "0000" gives a timeout message. "1010" gives a session-expired message, with action
	 * "killapp" when there is no session token and "returnmerchant" when there is one. Any other
	 * value gives an unknown-error message.
	 */
	protected void handleResponse(CommonInfo result) {
		TerminalSession.response = null;
		AppState.dismissDialogs();
		String dialogAction = "removedialog";
		String dialogMessage;
		int dialogLayout;
		if (result != null) {
			// "0000" is success; any other server code is shown with the server's own message and
			// the "removedialog" action, which only closes the dialog.
			if ("0000".equals(result.getCode())) {
				new CodeRequestTask(AppState.terminalPhysicalNo,
						"02").execute(new Integer[0]);
				Intent intent = new Intent(
						AppState.currentActivity,
						UmsInputPayActivity.class);
				AppState.currentActivity
						.startActivity(intent);
			}
			else
			{
				dialogLayout = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				dialogMessage = result.getMessage();
				AppState.showDialog(dialogLayout,
						dialogMessage, false,
						dialogAction);
			}
		}
		else {
			if (AppState.networkCode.equals("0000")) {
				dialogLayout = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				dialogMessage = "网络连接超时，请重试！";
				dialogAction = "removedialog";
				AppState.showDialog(dialogLayout,
						dialogMessage, false,
						dialogAction);
			}
			else if (AppState.networkCode.equals("1010")) {
				dialogLayout = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				if (AppState.sessionToken.equals("")) {
					dialogMessage = "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。";
					dialogAction = "killapp";
				}
				else {
					dialogMessage = "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。";
					dialogAction = "returnmerchant";
				}
				AppState.showDialog(dialogLayout,
						dialogMessage, false,
						dialogAction);
			}
			else {
				dialogLayout = Utils.getResId(
						Utils.appContext, "layout",
						"umspay_dialog_yn");
				dialogMessage = "未知错误！";
				dialogAction = "removedialog";
				AppState.showDialog(dialogLayout,
						dialogMessage, false,
						dialogAction);
			}
		}
	}
}
