/*
 * Pins helper results that other code builds on: hex padding and parsing, the MD5 hex form, the
 * door-lock password cipher, date formatting and parsing, and the uniqueness of generated message
 * ids.
 */
package com.peldelia.utils;

import static org.junit.Assert.*;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hex, hash, cipher, date and msg_id rules that framing, door locks, scenes and timers rest on. */
@RunWith(RobolectricTestRunner.class)
public class CodecRulesTest {

    @Test
    public void hexPaddingAndHexCommandBytes() {
        // Padded to the given width in lower case, unlike the upper-case frame length.
        assertEquals("0009", HexUtil.int2HexString(9, 4));
        assertEquals("ffff", HexUtil.int2HexString(65535, 4));
        // Spaces are skipped and both letter cases parse.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF, 0x1B}, HexUtils.hexString2Bytes("0A ff 1b"));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMd5("abc"));
        // The digest is always 32 hex digits, whatever the input's characters.
        assertEquals(32, Md5Util.getMd5("客厅").length());
    }

    @Test
    public void doorLockPasswordIsAesOfPasswordAndRandomCode() throws Exception {
        // The test decrypts with AES/ECB/PKCS5Padding under the same 16-byte key after Base64
        // without line breaks, recovering password and random code joined.
        String sent = AES.realEncrypt("123456", "R7", "0123456789abcdef");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("123456R7", new String(c.doFinal(Base64.decode(sent, Base64.NO_WRAP)), StandardCharsets.UTF_8));
        // The random code changes the ciphertext even for the same password.
        assertNotEquals(sent, AES.realEncrypt("123456", "R8", "0123456789abcdef"));
    }

    @Test
    public void datesAndMessageIds() {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2024-03-05 07:08:09", Conver.AuthTimeDateToString(cal.getTime()));
        Calendar read = Calendar.getInstance();
        // Only the date part survives: 23:00 reads back as hour 0 of the same day.
        read.setTime(Conver.StringToDate("2024-03-05 23:00"));
        assertEquals(2024, read.get(Calendar.YEAR));
        assertEquals(5, read.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, read.get(Calendar.HOUR_OF_DAY));
        // Unparseable text and null both give null instead of throwing.
        assertNull(Conver.StringToDate("tomorrow"));
        assertNull(Conver.StringToDate(null));
        Set<String> ids = new HashSet<>();
        // 500 ids built in a tight loop must all differ.
        for (int i = 0; i < 500; i++) ids.add(MsgTool.buildMsgId());
        assertEquals(500, ids.size());
    }
}
