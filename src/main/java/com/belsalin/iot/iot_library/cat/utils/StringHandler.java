/*
 * Provides two string helpers. One splits on a literal separator into an array; the other
 * concatenates any number of strings while skipping nulls.
 */
package com.belsalin.iot.iot_library.cat.utils;

import java.util.ArrayList;

public class StringHandler {
	
	/**
	 * 字符串分割方法
	 * @param inputStr
	 * @param separator
	 * @return 分割后的数组，输入为空时返回 null
	 */
	public static String[] split(String inputStr, String separator) {
		if (inputStr == null || inputStr.equals("") || separator == null)
			return null;
		String tmp = inputStr;
		int index = 0;
		ArrayList list = new ArrayList();
		// indexOf matches the separator literally, not as a regex. For example, "a,,b" split on
		// "," gives ["a","","b"], and a trailing separator yields a final empty string.
		while (true) {
			index = tmp.indexOf(separator);
			if (index != -1) {
				list.add(tmp.substring(0, index));
				tmp = tmp.substring(index + separator.length());
			} else {
				list.add(tmp);
				break;
			}
		}
		String[] strArray = new String[list.size()];
		strArray = (String[]) list.toArray(strArray);
		return strArray;
	}
	
	
	/**
	 * 拼接字符串
	 * @param str
	 * @return
	 */
  public static String append(String ...str){
	  StringBuffer endStr = new StringBuffer();
		// Null arguments are skipped, so append(null, "x") gives "x" and all-null input gives "".
		for (int i = 0; i < str.length; i++) {
			if(str[i] != null){
				endStr.append(str[i]);
			}
		}
		return endStr.toString();
		
	}

}
