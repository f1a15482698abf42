/*
 * Opens the address editor for house a1 with no stored address. All four fields start empty, and
 * saving with an empty province only shows a toast and sends no request.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A house with no address yet opens with empty address fields, which must be filled before saving. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHouseAddressActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() throws Exception {
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    @Test
    public void houseWithoutAddressShowsEmptyFieldsAndSavesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeHouseAddressActivity.class).putExtra("houseId", "a1");
        ChangeHouseAddressActivity a = Robolectric.buildActivity(ChangeHouseAddressActivity.class, intent).setup().get();
        for (int id : new int[] {R.id.provinceET, R.id.cityET, R.id.districtET, R.id.detailET}) {
            assertEquals("", ((EditText) a.findViewById(id)).getText().toString());
        }
        Tap.on(a.findViewById(R.id.saveTV));
        // The province is checked first, so its message is the one toasted.
        assertTrue(Net.toasted("请输入省份信息"));
        // Gives any stray request time to reach the server before the count is read.
        Thread.sleep(200);
        // getRequestCount counts every request received, whatever its path.
        assertEquals(0, server.getRequestCount());
    }
}
