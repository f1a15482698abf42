/*
 * Feeds IDCard.IDCardValidate valid and invalid resident ID numbers and checks that it returns
 * "YES" or the message for the first rule broken.
 */
package com.ralveTro.internal;

import static org.junit.Assert.*;

import org.junit.Test;

/** The resident ID check behind the Jiadou password screen: length, birth date and MOD 11-2 check character. */
public class IDCardTest {
    @Test
    public void acceptsValidNumbersAndNamesWhatIsWrong() {
        assertEquals("YES", IDCard.IDCardValidate("11010519491231002X"));
        // A lower-case check character is accepted too.
        assertEquals("YES", IDCard.IDCardValidate("11010519491231002x"));
        assertEquals("YES", IDCard.IDCardValidate("440304199003074510"));
        // The 15-digit form is still accepted.
        assertEquals("YES", IDCard.IDCardValidate("440304900307451"));
        // Only the last digit differs from a valid number, so the check character fails.
        assertEquals("身份证无效，不是合法的身份证号码", IDCard.IDCardValidate("440304199003074511"));
        assertEquals("身份证生日无效", IDCard.IDCardValidate("440304199002304510"));
        // A well-formed date outside the accepted range gets its own message.
        assertEquals("身份证生日不在有效范围", IDCard.IDCardValidate("110105209912310010"));
        String length = "身份证号码长度应该为15位或18位，且只能由数字和X组成";
        assertEquals(length, IDCard.IDCardValidate("4403041990030745"));
        assertEquals(length, IDCard.IDCardValidate("44030419900307451A"));
        // null gets the length message rather than an exception.
        assertEquals(length, IDCard.IDCardValidate(null));
    }
}
