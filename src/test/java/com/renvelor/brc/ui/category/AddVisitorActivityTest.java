/*
 * Exercises the visitor-invitation screen. On start it fills the contact number from SpUtil and
 * the address from the first bound house. Submitting saves the visitor, finishes with RESULT_OK
 * and starts the pass screen with the saved visitor. The second test stores a door entry in the
 * DoorConfig preferences without its DOOR_NAME key and checks that the same save-and-finish path
 * still completes.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Invite a visitor to the current house; the pass is shown. */
@RunWith(RobolectricTestRunner.class)
public class AddVisitorActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void anInvitationIsSavedAndItsPassOpens() throws Exception {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("contactId", "c-9");
        sp.setValue("loginName", "Li");
        sp.setValue("loginPhone", "13800000001");
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", "{\"r\":0,\"data\":[{\"projectId\":\"p1\",\"projectName\":\"Garden\","
                + "\"resourceId\":\"r1\",\"resourceName\":\"1-101\"}]}");
        net.on("/api/device/keypad/ifExperimentProject", "{\"r\":0,\"data\":{\"code\":\"1\"}}");
        AddVisitorActivity add = Robolectric.buildActivity(AddVisitorActivity.class).setup().get();
        // The login phone is masked, keeping its first three and last four digits: 13800000001
        // becomes 138****0001.
        assertEquals("138****0001", ((TextView) add.findViewById(R.id.contact_number)).getText().toString());
        // The address is the house's projectName and resourceName joined by a space, filled once
        // the bind-house reply is handled.
        TestServer.until(() -> ((TextView) add.findViewById(R.id.address)).getText().toString().equals("Garden 1-101"));
        net.take("/api/device/keypad/ifExperimentProject");

        net.on("/api/visitor/saveVisitor", "{\"status\":\"1\",\"data\":{\"visitorName\":\"Chen\"}}");
        ((EditText) add.findViewById(R.id.name)).setText("Chen");
        ((EditText) add.findViewById(R.id.num)).setText("2");
        // The click is repeated inside the wait, and the loop ends once the save request has
        // reached the server, so the test does not depend on when the screen first accepts a
        // submit.
        TestServer.until(() -> { add.findViewById(R.id.submit_ll).performClick(); return net.asked("/api/visitor/saveVisitor"); });
        JSONObject sent = new JSONObject(net.take("/api/visitor/saveVisitor").getBody().readUtf8());
        assertEquals("Chen", sent.getString("visitorName"));
        // resourceId comes from the bound house and customerId from the stored contactId, not from
        // the form.
        assertEquals("r1", sent.getString("resourceId"));
        assertEquals("c-9", sent.getString("customerId"));
        // peopleNum is sent as the string typed into the count field.
        assertEquals("2", sent.getString("peopleNum"));
        // The toast, the result and the started pass screen follow the save reply, so they are
        // checked only once the screen is finishing.
        TestServer.until(add::isFinishing);
        assertEquals("生成通行证成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        Intent pass = Shadows.shadowOf(add).getNextStartedActivity();
        assertTrue(pass.getComponent().getClassName().endsWith("TouristPassesActivity"));
        assertNotNull(pass.getSerializableExtra("visitor"));
    }

    @Test
    public void aStoredDoorLackingAKeyDoesNotStopTheInvitation() throws Exception {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("loginPhone", "13800000001");
        // A stored door without its DOOR_NAME.
        RuntimeEnvironment.getApplication().getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).edit().putString("DoorData",
                "{\"projectDoorList\":[{\"ROUTE_NAME\":\"r\",\"ROUTE_PASS\":\"p\",\"ROUTE_MAC\":\"m\",\"CONTROL_SN\":\"0\","
                + "\"CONTROL_PASS\":\"4100000000000000C2\",\"COMMUNITY_NAME\":\"Garden\",\"PROJECT_ID\":\"p1\"}]}").commit();
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", "{\"r\":0,\"data\":[{\"projectId\":\"p1\",\"projectName\":\"Garden\","
                + "\"resourceId\":\"r1\",\"resourceName\":\"1-101\"}]}");
        net.on("/api/visitor/saveVisitor", "{\"status\":\"1\",\"data\":{\"visitorName\":\"Chen\"}}");
        AddVisitorActivity add = Robolectric.buildActivity(AddVisitorActivity.class).setup().get();
        // The address is awaited before typing so the house the invitation uses has loaded.
        TestServer.until(() -> ((TextView) add.findViewById(R.id.address)).getText().toString().equals("Garden 1-101"));
        ((EditText) add.findViewById(R.id.name)).setText("Chen");
        TestServer.until(() -> { add.findViewById(R.id.submit_ll).performClick(); return net.asked("/api/visitor/saveVisitor"); });
        // Reaching finish shows the door entry without a name did not stop the save reply from
        // being handled.
        TestServer.until(add::isFinishing);
    }
}
