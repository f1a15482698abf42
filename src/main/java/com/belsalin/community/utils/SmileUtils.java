/*
 * Wraps chat text in a SpannableString unchanged, mapping null to an empty string, so callers
 * always get a non-null Spannable. The context is not used.
 */
package com.belsalin.community.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** Chat text as a Spannable; the app has no emoticon images, so the text is kept as typed. */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text == null ? "" : text);
	}
}
