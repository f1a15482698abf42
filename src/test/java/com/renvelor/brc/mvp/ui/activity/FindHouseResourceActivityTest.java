/*
 * Fills the rent-seeking form (deal type 3) with a name, a phone and a title, picks the first
 * entry of the price dialog, then submits. The first price entry must count as a real choice, so
 * the prompt that appears is for the region, not the price.
 */
package com.renvelor.brc.mvp.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Looking for a home to rent: the form's checks before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class FindHouseResourceActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); TestServer.reset(); }

    @Test
    public void theFirstPriceRangeCountsAsAChoice() throws Exception {
        FindHouseResourceActivity a = Robolectric.buildActivity(FindHouseResourceActivity.class,
                new Intent().putExtra("house_deal_type", 3)).setup().get();
        ((EditText) a.findViewById(R.id.et_owner_name)).setText("Li Lei");
        ((EditText) a.findViewById(R.id.et_owner_tel)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_rent_title)).setText("Two rooms near the park");
        a.findViewById(R.id.tv_price_interval).performClick();
        // Item 0 is the first range, and its label must then show in the price field.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("不限", ((TextView) a.findViewById(R.id.tv_price_interval)).getText().toString());
        a.findViewById(R.id.action_btn).performClick();
        // The price passes; the next field left empty, the region, is the one asked for.
        assertTrue(Net.toasted("请选择所在区域"));
        // The price prompt must not be among the toasts shown.
        assertFalse(Net.toasted("请选择价格范围"));
    }
}
