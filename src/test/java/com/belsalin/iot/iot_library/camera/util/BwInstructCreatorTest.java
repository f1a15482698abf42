/*
 * Checks that createFinalInstruction puts the head "@#$%" in front of the body, followed by the
 * total length in upper-case hex and then the body. The length counts the 4-character head, the
 * length field and the body's UTF-8 bytes. Worked example: "{}" gives 8 + 2 = 10, written "000A".
 */
package com.belsalin.iot.iot_library.camera.util;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Gateway command framing: HEAD, four-digit upper-case hex total length, body. */
public class BwInstructCreatorTest {

    @Test
    public void framesHeadLengthAndBody() {
        assertEquals("@#$%000A{}", BwInstructCreator.createFinalInstruction("{}"));
        // The length counts UTF-8 bytes: "客厅" is 6 bytes, so 8 + 6 + 2 quotes = 16 = 0x10.
        assertEquals("@#$%0010\"客厅\"", BwInstructCreator.createFinalInstruction("\"客厅\""));
        // Hex digits are upper case: 8 + 250 = 258 = 0x0102; 8 + 163 = 171 = 0x00AB.
        String body = new String(new char[163]).replace('\0', 'x');
        assertEquals("@#$%00AB" + body, BwInstructCreator.createFinalInstruction(body));
        // 65600 + 8 = 65608 is past 0xFFFF, and the expected frame uses Integer.toHexString,
        // "10048", five digits with no padding or truncation.
        String big = new String(new char[65600]).replace('\0', 'y');
        String framed = BwInstructCreator.createFinalInstruction(big);
        assertEquals("@#$%" + Integer.toHexString(65608).toUpperCase() + big, framed);
        // The body is ASCII only, so the character count equals the UTF-8 byte count.
        assertEquals(framed.length(), framed.getBytes(StandardCharsets.UTF_8).length);
    }
}
