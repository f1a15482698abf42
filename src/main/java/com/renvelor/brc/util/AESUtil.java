/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes ciphertext
 * around as Base64 text. Both encrypt and decrypt first wrap the password as "just" + password +
 * "bon" unless it already starts with "just". getSecretKey2 then pads or cuts the result to 16
 * characters to form the key, so the same password yields the same key on both sides. Every method
 * first asks the Robust PatchProxy whether a patch replaces it, and if so it returns the patch's
 * result instead.
 */
package com.renvelor.brc.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 *
 */
public class AESUtil {

    private static final String KEY_ALGORITHM = "AES";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";//默认的加密算法
    private static final String CHAR_SET = "UTF-8";
    private static final String ALGORITHM = "SHA1PRNG";
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; it is public so it can
     * be assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * AES 加密操作
     *
     * @param content  待加密内容
     * @param password 加密密码
     * @return 返回Base64转码后的加密数据
     */
    public static String encrypt(String content, String password) {
        // If a patch handles this call, its result is returned and none of the code below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, password}, null, changeQuickRedirect, true, 7043, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This runs before the try, so a null password throws NullPointerException to the caller
        // instead of producing a null return. For example, "1" becomes "just1bon", while a
        // password that already starts with "just" is used unchanged.
        if (!password.startsWith("just")) {
            password = "just" + password + "bon";
        }
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);// 创建密码器
            // The plaintext is encoded as UTF-8 and decrypt decodes with the same charset, so
            // non-ASCII text survives the round trip.
            byte[] byteContent = content.getBytes(CHAR_SET);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey2(password));// 初始化为加密模式的密码器
            byte[] result = cipher.doFinal(byteContent);// 加密
            // Base64.DEFAULT breaks long output into lines and ends it with a newline; decrypt
            // decodes with the same flag, so it accepts this form.
            content = Base64.encodeToString(result, Base64.DEFAULT);
            return content;
        } catch (Exception ignored) {
        }
        // Any failure, including a null content, is swallowed and shows up only as this null
        // return.
        return null;
    }

    /**
     * AES 解密操作
     *
     * @param content  已加密内容，Base64编码后的密文
     * @param password 解密的密码
     * @return 解密后的内容
     */
    public static String decrypt(String content, String password) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, password}, null, changeQuickRedirect, true, 7044, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The wrapping must match encrypt's exactly, or the derived key differs and doFinal
        // usually fails with a padding error.
        if (!password.startsWith("just")) {
            password = "just" + password + "bon";
        }
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey2(password));// 初始化为解密模式的密码器
            // Malformed Base64 throws IllegalArgumentException inside the try and is wrapped like
            // any cipher error.
            byte[] contentBytes = Base64.decode(content, Base64.DEFAULT);
            byte[] result = cipher.doFinal(contentBytes);// 解密

            return new String(result, CHAR_SET);
        } catch (Exception e) {
            // Every failure is rethrown with its cause and the Base64 input in the message; unlike
            // encrypt, decrypt never returns null on error.
            throw new Exception("encrypt error, data:" + content, e);
        }
    }

    /**
     * 生成加密秘钥
     */
    private static SecretKeySpec getSecretKey(final String password) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 7045, new Class[]{String.class}, SecretKeySpec.class);
        if (proxyResult.isSupported) {
            return (SecretKeySpec) proxyResult.result;
        }
        //返回生成指定算法密钥生成器的 KeyGenerator 对象
        KeyGenerator kg;
        try {
            kg = KeyGenerator.getInstance(KEY_ALGORITHM);
            SecureRandom sr = SecureRandom.getInstance(ALGORITHM);

            sr.setSeed(password.getBytes());
            kg.init(128, sr);
            SecretKey secretKey = kg.generateKey();
            return new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("getSecretKey error, data:" + password, e);
        }
    }


    /**
     * Derives a 16-character key: shorter passwords are extended with digits from basekey, and
     * longer ones are cut to their first 16 characters. For example, "just1bon" has 8 characters,
     * so the digits 0 to 7 are appended, giving "just1bon01234567". The key bytes come from
     * getBytes() with the platform default charset.
     */
    private static SecretKeySpec getSecretKey2(String password) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 7046, new Class[]{String.class}, SecretKeySpec.class);
        if (proxyResult.isSupported) {
            return (SecretKeySpec) proxyResult.result;
        }
        // 不足16位用basekey补齐，超过16位截取前16位
        StringBuilder newPassword = new StringBuilder(password);
        int passwordLength = password.length();
        if (passwordLength < 16) {
            int dValue = 16 - passwordLength;
            for (int i = 0; i < dValue; i++) {
                // append(int) adds the decimal digit as text, so each step adds one character. The
                // modulo wraps back to 0 after 9 when more than ten digits are needed; a bare
                // "just" needs 12.
                newPassword.append(basekey[i % basekey.length]);
            }
        } else {
            newPassword = new StringBuilder(newPassword.toString().substring(0, 16));
        }

        return new SecretKeySpec(newPassword.toString().getBytes(), KEY_ALGORITHM);
    }

    /**
     * Padding digits read by getSecretKey2; changing them changes every key derived from a short
     * password, and existing ciphertext could then no longer be decrypted.
     */
    private static int[] basekey = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};


    /**
     * 测试
     */
    public static void main(String[] args) throws Exception {
        // Sends a sample string through encrypt and then decrypt and prints both; the
        // one-character password still yields a 16-character key after wrapping and padding.
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 7047, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        String content = "java20999ss";

        //不要问为什么传一个1，哪怕传一个1024位的字符串也是不会报错的，具体的还请看getSecretKey2方法源码
        String password = "1";
        //加密
        String encrypt = encrypt(content, password);

        //解密
        String decrypt = decrypt(encrypt, password);
        System.out.println("\u9354\u72b2\u7611\u935a\u5ea3\u6b91:" + encrypt);
        System.out.println("\u7459\uff45\u7611\u935a\u5ea3\u6b91:" + decrypt);
    }
}
