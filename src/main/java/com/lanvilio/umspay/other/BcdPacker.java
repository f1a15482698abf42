/*
 * Packs a digit string into a fixed 8-byte field: a length byte, then the digits two per byte,
 * padded with F nibbles.
 */
package com.lanvilio.umspay.other;

public class BcdPacker {

	// BCD编包
	public static byte[] pack(String value) {
		int intLength = value.length();
		String strLength = new Integer(intLength).toString();
		// Byte 0 holds the digit count and bytes 1 to 7 hold up to 14 digits. A longer value
		// overruns the array, the exception is swallowed, and the bytes filled so far are
		// returned.
		byte[] send = new byte[8];
		// 方法调用中存在NumberFormatException的处理，因此算法可以使用
		try {
			int length = Integer.parseInt(strLength, 10);
			send[0] = (byte) length;
			String temp_str = null;
			int i = 0, j = 0;
			if (intLength % 2 == 0) { // 偶数位
				while (i < intLength) {
					temp_str = value.substring(i, i + 2);
					// Each pair is parsed as hex, so its two digits become the two nibbles; "1234"
					// gives 04 12 34 FF FF FF FF FF.
					send[j + 1] = (byte) Integer.parseInt(temp_str, 16);
					// 解决后8位，全部补位FF的问题
					if (i == intLength - 2 && j < 7) {
						for (int k = j + 2; k < 8; k++)
							send[k] = (byte) 0xFF;
					}
					i = i + 2;
					j++;
				}
			}
			else { // 奇数位
				while (i < intLength - 1) {
					temp_str = value.substring(i, i + 2);
					send[j + 1] = (byte) Integer.parseInt(temp_str, 16);
					// 解决后8位，全部补位FF的问题，先补最后的F
					if (i == intLength - 3) {
						temp_str = value.substring(i + 2);
						temp_str += "F"; // 再补一个位F
						// The last odd digit is paired with F, so "12345" gives 05 12 34 5F FF FF
						// FF FF.
						send[j + 2] = (byte) Integer.parseInt(temp_str, 16);
						// 解决已补F后的空位全部为FF的问题
						if (j + 1 < 7) {
							for (int k = j + 3; k < 8; k++)
								send[k] = (byte) 0xFF;
						}
					}
					i = i + 2;
					j++;
				}
			}
		}
		catch (Exception ex) {
		}
		return send;
	}
}
