/*
 * Null-safe string helpers.
 */
package com.galsatix.jiabaoproject.utils;

import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Matches one character in the CJK ideograph range U+4E00 to U+9FA5.
	 */
	private static final Pattern HAN = Pattern.compile("[\\u4e00-\\u9fa5]");

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String nullStringToDefault(String str) {
		return str == null ? "" : str;
	}

	/** Shortens a name for display: 5 characters when it holds Chinese, else 10, then "...". */
	public static String nameFormatChange(String name) {
		if (name == null) return "";
		// For example, "一二三四五六" (6 characters, contains Han) becomes "一二三四五..." and "abcdefghijkl"
		// (12) becomes "abcdefghij..."; text at or under the limit is returned unchanged.
		int max = HAN.matcher(name).find() ? 5 : 10;
		return name.length() > max ? name.substring(0, max) + "..." : name;
	}
}
