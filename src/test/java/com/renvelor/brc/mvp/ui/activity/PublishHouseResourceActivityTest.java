/*
 * Fills the sale-publishing form (deal type 2) with a name, a phone and a title, gives a price of
 * only ".", and submits. The form must ask for the price again instead of accepting text that
 * holds no digits.
 */
package com.renvelor.brc.mvp.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publishing a house for sale: the form's checks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseResourceActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aSalePriceOfOnlyADotIsAskedForAgain() throws Exception {
        Intent in = new Intent().putExtra("house_deal_type", 2).putExtra("house_rent_sall_type", 1);
        in.setClassName("com.renvelor.brc", PublishHouseResourceActivity.class.getName());
        PublishHouseResourceActivity a = Robolectric.buildActivity(PublishHouseResourceActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.et_owner_name)).setText("Li Lei");
        ((EditText) a.findViewById(R.id.et_owner_tel)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_house_title)).setText("Sunny 2-bed");
        ((EditText) a.findViewById(R.id.et_house_price)).setText(".");
        a.findViewById(R.id.action_btn).performClick();
        // The price prompt must be among the toasts shown.
        assertTrue(Net.toasted("请输入价格"));
    }
}
