/*
 * Converts text to and from DES ciphertext written as lowercase hex. encrypt builds a key with
 * getSecretKey, runs processCipher in encrypt mode and hex-encodes the output with
 * bytesToHexString. decrypt reverses this: decodeHex, processCipher in decrypt mode, then a UTF-8
 * decode. Every method first offers the call to PatchProxy, and if a patch bound to
 * changeQuickRedirect handles it, the patch's result is returned instead of running the body. One
 * SecureRandom is shared by every cipher initialisation.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    private static final String ALGORITHM_DES = "des";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SecureRandom secureRandom = new SecureRandom();

    // 加密
    public static String encrypt(String keyData, String str) {
        // Each method passes its own distinct integer, argument types and return type to
        // PatchProxy; when result.isSupported is true, the body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keyData, str }, null, changeQuickRedirect, true,
                6471, new Class[] { String.class, String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SecretKey key = getSecretKey(keyData);
        // The plain text is encoded with the platform default charset, and decrypt decodes as
        // UTF-8, so round trips agree where the default is UTF-8, as on Android. If processCipher
        // fails and returns null, bytesToHexString turns that into a null result.
        return bytesToHexString(DesUtil.processCipher(str.getBytes(), key, Cipher.ENCRYPT_MODE, ALGORITHM_DES));
    }

    public static String bytesToHexString(byte[] src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { src }, null, changeQuickRedirect, true, 6472,
                new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null rather than an empty string, so callers of encrypt can
        // receive null.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps a signed byte into 0-255, e.g. byte -1 becomes 255 and prints as ff
            // instead of ffffffff.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values so every byte takes exactly two characters, e.g. 10 gives
            // "a" and is written as "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    // 解密
    public static String decrypt(String keyData, String str) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keyData, str }, null, changeQuickRedirect, true,
                6473, new Class[] { String.class, String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 使用字符创建一个密匙
        SecretKey key = getSecretKey(keyData);

        // The input must be the even-length hex text that encrypt produces.
        byte[] bytesrc = decodeHex(str.toCharArray());
        byte[] retByte = DesUtil.processCipher(bytesrc, key, Cipher.DECRYPT_MODE, ALGORITHM_DES);
        // The String constructor that takes a charset name declares UnsupportedEncodingException,
        // which is why decrypt declares it too.
        return new String(retByte, "utf-8");
    }

    // 字符高低位转换
    public static byte[] decodeHex(final char[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, null, changeQuickRedirect, true, 6474,
                new Class[] { char[].class }, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Two hex characters make one byte: for "4f", 4 shifted left by 4 is 64, OR 15 gives 79.
        // The second read per step assumes an even length, and an odd length reads past the end of
        // the array.
        final byte[] out = new byte[data.length >> 1];
        for (int i = 0, j = 0; j < data.length; i++) {
            int f = toDigit(data[j], j) << 4;// << 4,高位左移到高位，相当于乘以16
            j++; // 进行下一个字符
            f = f | toDigit(data[j], j); // 取得下一个字符
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    // 将字符转换为对应的二进制数字
    public static int toDigit(final char ch, final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Character(ch), new Integer(index) }, null,
                changeQuickRedirect, true, 6475, new Class[] { char.class, int.class }, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Character.digit gives 0-15 for 0-9, a-f and A-F, and -1 for any other character.
        final int digit = Character.digit(ch, 16);
        return digit;
    }

    // 逐字节调用 appendHex 拼接结果
    private static String toHex(byte[] buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { buf }, null, changeQuickRedirect, true, 6476,
                new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (buf == null) {
            return "";
        }
        // Capacity is two characters per byte; null input returns an empty string.
        StringBuffer sb = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            DesUtil.appendHex(sb, buf[i]);
        }
        return sb.toString();
    }

    // 空实现，不追加任何内容
    private static void appendHex(StringBuffer sb, byte b) {
    }

    // 创建密匙
    public static SecretKey getSecretKey(String keyData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keyData }, null, changeQuickRedirect, true, 6477,
                new Class[] { String.class }, SecretKey.class);
        if (result.isSupported) {
            return (SecretKey) result.result;
        }
        SecretKey key = null;
        // DESKeySpec takes the first 8 bytes of keyData in the default charset and throws if there
        // are fewer. Any such exception is printed and null is returned, so the following cipher
        // init fails as well.
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKeySpec = new DESKeySpec(keyData.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            // 将DESKeySpec对象转换为SecretKey对象
            key = factory.generateSecret(desKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    // 按 opMode 对 bytes 加密或解密
    private static byte[] processCipher(byte[] bytes, Key key, int opMode, String algorithm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { bytes, key, new Integer(opMode), algorithm }, null,
                changeQuickRedirect, true, 6478,
                new Class[] { byte[].class, Key.class, Integer.TYPE, String.class }, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Cipher cipher = null;
        try {
            // 得到Cipher对象对消息进行加密或解密
            cipher = Cipher.getInstance(algorithm);
            cipher.init(opMode, key, secureRandom);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
