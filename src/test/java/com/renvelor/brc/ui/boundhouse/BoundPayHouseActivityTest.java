/*
 * Drives the house-binding screen against a local test server: a property is chosen by answering
 * the activity the property row starts, the code endpoint gets a success reply, and tapping the
 * verify-code button must post the typed number. The server is started before and stopped after
 * each test, so every route and recorded request belongs to one test.
 */
package com.renvelor.brc.ui.boundhouse;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Binding a house for payment: the owner's mobile number gets a code. */
@RunWith(RobolectricTestRunner.class)
public class BoundPayHouseActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void aMobileNumberStartingWith16GetsItsCode() throws Exception {
        BoundPayHouseActivity bind = Robolectric.buildActivity(BoundPayHouseActivity.class).setup().get();
        bind.findViewById(R.id.property_layout).performClick();
        ShadowActivity shadow = Shadows.shadowOf(bind);
        // The activity started by the property row is answered with RESULT_OK and name and id
        // extras, the way a chosen property comes back to this screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("name", "Co").putExtra("id", "t1"));
        net.on("/apitw/v8", "{\"resultCode\":\"200\"}");
        ((EditText) bind.findViewById(R.id.phone_no)).setText("16612345678");
        bind.findViewById(R.id.btn_verifyCode).performClick();
        // The number travels inside the args object of the JSON body, not at its top level.
        assertEquals("16612345678", new JSONObject(net.take("/apitw/v8").getBody().readUtf8()).getJSONObject("args").getString("mobile"));
    }
}
