/*
 * Static helpers used across the community screens. Comma-separated picture fields are split and
 * read by index. Chat client ids are joined as uid, separator, name, and split back at the first
 * separator. One static click time is shared by every caller of the double-click guard.
 */
package com.belsalin.community.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Utils {
	/** Separates the uid from the user name in a chat (LeanCloud) client id. */
	private static final String AVOS_ID_SEPARATOR = "_";
	/**
	 * Shared by all callers, so a tap on one screen counts against the next tap on any screen.
	 */
	private static long lastClickTime;

	public static <K, V> HashMap<K, V> emptyHashMap() {
		return new HashMap<K, V>();
	}

	public static <T> ArrayList<T> emptyArrayList() {
		return new ArrayList<T>();
	}

	/** The picture fields hold several URLs separated by commas. */
	public static String[] getUrls(String urls) {
		// Null or empty gives no URLs rather than one empty string, since "".split(",") would give
		// [""].
		return TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");
	}

	public static String getFirstUrl(String urls) {
		return getUrl(urls, 0);
	}

	public static String getSecendUrl(String urls) {
		return getUrl(urls, 1);
	}

	public static String getThirdUrl(String urls) {
		return getUrl(urls, 2);
	}

	private static String getUrl(String urls, int index) {
		String[] all = getUrls(urls);
		// An index past the end gives null. trim drops spaces around commas, so "a, b" at index 1
		// gives "b".
		return index < all.length ? all[index].trim() : null;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 10dp is 15 +
		// 0.5, giving 15, and 3dp is 4.5 + 0.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** True when called again within half a second of the last call. */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// With calls at 1000 and 1400 ms, the second is fast. The time is saved either way, so
		// taps that keep coming under 500 ms apart all stay blocked.
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	public static void setUserAvatar(ImageView imageView, String url) {
		PhotoLoadUtil.loadImageView(url, imageView, R.drawable.my_head);
	}

	public static String getAvosUserId() {
		// Reads the signed-in user from BrcApplication.userInfo, which must be set before this
		// call.
		return getAvosUserId(BrcApplication.userInfo.getUid(), BrcApplication.userInfo.getUname());
	}

	public static String getAvosUserId(String uid, String uname) {
		// For example, uid 42 and name abc give 42_abc.
		return uid + AVOS_ID_SEPARATOR + uname;
	}

	public static String getUidFromAvosUserId(String avosUserId) {
		// Splits at the first underscore, so names may hold underscores but uids must not: 42_a_b
		// gives 42. An id without the separator is returned whole.
		int i = avosUserId.indexOf(AVOS_ID_SEPARATOR);
		return i < 0 ? avosUserId : avosUserId.substring(0, i);
	}

	public static String getUnameFromAvosUserId(String avosUserId) {
		// For 42_a_b this gives a_b. An id without the separator is returned whole here too.
		int i = avosUserId.indexOf(AVOS_ID_SEPARATOR);
		return i < 0 ? avosUserId : avosUserId.substring(i + 1);
	}

	public static String getVoiceDir() {
		// The trailing slash lets callers append a file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/brc/voice/";
	}

	/** Shows the view in a popup at the gravity over the parent; a null background gives a clear one. */
	public static PopupWindow showPopup(View contentView, ColorDrawable background, View parent, int gravity) {
		// Full width, content height, and focusable, so the popup takes key and back events.
		PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Color 0 is fully transparent, and a background is set in either case.
		popupWindow.setBackgroundDrawable(background != null ? background : new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, gravity, 0, 0);
		return popupWindow;
	}
}
