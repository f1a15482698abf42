/*
 * Treats a null array and a zero-length array alike as empty.
 */
package com.galsatix.jiabaoproject.utils;

public class ArrayUtils {

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}
}
