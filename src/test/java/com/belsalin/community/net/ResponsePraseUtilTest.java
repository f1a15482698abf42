/*
 * Checks the static readers of the JSON envelope: status, msg and data, including strings,
 * non-JSON text and missing keys.
 */
package com.belsalin.community.net;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The act backend's envelope that every neighbourhood screen reads: status 100 is success, data and msg. */
@RunWith(RobolectricTestRunner.class)
public class ResponsePraseUtilTest {
    @Test
    public void readsStatusDataAndMessageAndTreatsGarbageAsFailure() {
        String ok = "{\"status\":100,\"msg\":\"done\",\"data\":{\"status\":1}}";
        assertEquals(100, ResponsePraseUtil.getStatusFromJson(ok));
        assertEquals("done", ResponsePraseUtil.getMessageFromJson(ok));
        // getDataFromJson returns the data field as raw JSON text, which getFromJson parses again.
        assertEquals(1, ResponsePraseUtil.getFromJson(ResponsePraseUtil.getDataFromJson(ok), "status"));
        assertEquals("[1,2]", ResponsePraseUtil.getDataFromJson("{\"status\":100,\"data\":[1,2]}"));
        // A status sent as the string "100" still reads as the int 100.
        assertEquals(100, ResponsePraseUtil.getStatusFromJson("{\"status\":\"100\"}"));
        // Non-JSON text and a missing status both read as 0, so neither counts as success.
        assertEquals(0, ResponsePraseUtil.getStatusFromJson("<html>502</html>"));
        assertEquals(0, ResponsePraseUtil.getStatusFromJson("{\"msg\":\"no status\"}"));
        // A missing data field gives an empty string, but null input and unparseable text give
        // null.
        assertEquals("", ResponsePraseUtil.getDataFromJson("{\"status\":101}"));
        assertNull(ResponsePraseUtil.getDataFromJson(null));
        assertNull(ResponsePraseUtil.getMessageFromJson("not json"));
    }
}
