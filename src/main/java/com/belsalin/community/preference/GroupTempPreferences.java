package com.belsalin.community.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

/** Per chat user: the last message, unread count and do-not-disturb flag of each group conversation. */
public class GroupTempPreferences {
	private static String currentUserId;
	private final SharedPreferences sp;

	public GroupTempPreferences(Context context, String clientId) {
		currentUserId = clientId;
		sp = context.getSharedPreferences("group_temp_" + clientId, Context.MODE_PRIVATE);
	}

	/** The chat client id the preferences were last opened for. */
	public static String getCurrentUserId() {
		return currentUserId;
	}

	public void saveLastMsgInfo(String conversationId, AVIMTypedMessage message) {
		String text;
		if (message instanceof AVIMTextMessage) {
			text = ((AVIMTextMessage) message).getText();
		} else if (message instanceof AVIMImageMessage) {
			text = "[图片]";
		} else if (message instanceof AVIMAudioMessage) {
			text = "[语音]";
		} else {
			text = "";
		}
		sp.edit().putString("last_msg_" + conversationId, text)
				.putLong("last_msg_time_" + conversationId, message.getTimestamp()).apply();
	}

	public String getLastMsg(String conversationId) {
		return sp.getString("last_msg_" + conversationId, "");
	}

	public long getLastMsgTime(String conversationId) {
		return sp.getLong("last_msg_time_" + conversationId, 0);
	}

	public void increaseUnreadNum(String conversationId) {
		sp.edit().putInt("unread_" + conversationId, getUnreadNum(conversationId) + 1).apply();
	}

	public void resetUnreadNum(String conversationId) {
		sp.edit().putInt("unread_" + conversationId, 0).apply();
	}

	public int getUnreadNum(String conversationId) {
		return sp.getInt("unread_" + conversationId, 0);
	}

	public void saveMsgDonotDistrub(String conversationId, boolean on) {
		sp.edit().putBoolean("dnd_" + conversationId, on).apply();
	}

	public boolean getMsgDonotDistrub(String conversationId) {
		return sp.getBoolean("dnd_" + conversationId, false);
	}
}
