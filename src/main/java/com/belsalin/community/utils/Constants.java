/*
 * Holds static flags that one screen sets and another reads and clears. They live only as long as
 * the process.
 */
package com.belsalin.community.utils;

public class Constants {
	/** Set when posts change, so the neighbourhood square lists reload on their next resume. */
	public static boolean LinliSquareFragment_REFRESH = false;
	/** Set when groups change, so the group list reloads on its next resume. */
	public static boolean LinliCircleFragment_REFRESH = false;
}
