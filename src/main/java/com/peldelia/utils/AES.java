/*
 * Joins password and random code, encrypts their UTF-8 bytes and returns the result as one line of
 * Base64.
 */
package com.peldelia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Door-lock passwords: the password followed by the random code the gateway handed out is
 * encrypted with AES/ECB/PKCS5Padding under the 16-byte key, and sent as Base64.
 */
public class AES {

    public static String realEncrypt(String pwd, String randomCode, String key) throws Exception {
        // Key bytes are cut or zero-padded to exactly 16, so AES-128 is used and init never fails
        // on length.
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        // Padding adds 1 to 16 bytes, so 10 input bytes encrypt to 16 and 16 input bytes to 32.
        byte[] out = cipher.doFinal((pwd + randomCode).getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out newlines, so 32 bytes become 44 characters on one line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
