/*
 * Checks that SharedPreferenceHelper stores strings and serializable objects under a named file
 * and reads them back.
 */
package com.peldelia.utils;

import static org.junit.Assert.*;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceHelperTest {
    @Test
    public void storesStringsAndSerializedObjects() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance(context, "gateway");
        // A missing key reads as "", not null.
        assertEquals("", helper.getString("missing"));
        helper.putString("gwId", "GW-01");
        helper.putObj("rooms", new ArrayList<>(Arrays.asList("kitchen", "hall")));
        assertEquals("GW-01", helper.getString("gwId"));
        assertEquals(Arrays.asList("kitchen", "hall"), helper.getObj("rooms"));
        // java.lang.Object is not Serializable, so storing it fails and reading the key gives
        // null.
        helper.putObj("bad", new Object());
        assertNull(helper.getObj("bad"));
    }
}
