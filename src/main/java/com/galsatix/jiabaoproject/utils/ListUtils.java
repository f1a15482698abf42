/*
 * Null-tolerant emptiness checks: a null list counts as empty, and isNotEmpty is the exact
 * negation.
 */
package com.galsatix.jiabaoproject.utils;

import java.util.List;

public class ListUtils {

	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.isEmpty();
	}

	public static <T> boolean isNotEmpty(List<T> list) {
		return !isEmpty(list);
	}
}
