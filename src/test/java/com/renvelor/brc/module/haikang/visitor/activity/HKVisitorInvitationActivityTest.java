/*
 * Checks the face visitor invitation screen. The household is stored through SpUtil, so the title
 * shows the project and house names. Tapping the title-row button queries the people recorded for
 * that house. With no one recorded, a dialog asks for the owner's face first, and its right button
 * opens the face members screen. With someone recorded, a popup offers three invitation types, and
 * the first, the QR-code one, opens the add-visitor form.
 */
package com.renvelor.brc.module.haikang.visitor.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.module.haikang.face.activity.HKFaceMembersActivity;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Face visitor passes need the household's faces first; with one, the invitation types are offered. */
@RunWith(RobolectricTestRunner.class)
public class HKVisitorInvitationActivityTest {
    /**
     * TestServer serves the canned person replies and records the requests; it is started and
     * stopped around each test.
     */
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Stores the project and house that both the title and the person query use.
     */
    private static void house() {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("resourceId", "r1");
        sp.setValue("projectId", "p1");
        sp.setValue("projectName", "Garden");
        sp.setValue("resourceName", "1-101");
    }

    @Test
    public void withoutAnOwnerFaceTheUserIsSentToRecordOne() throws Exception {
        house();
        // An empty data list means no face has been recorded for the house.
        net.on("/community-spc/spc-server-device/api/app/v1/person/queryPersonByHouse", "{\"code\":200,\"data\":[]}");
        HKVisitorInvitationActivity visitors = Robolectric.buildActivity(HKVisitorInvitationActivity.class).setup().get();
        // The title joins the project name and the resource name with a space.
        assertEquals("Garden 1-101", ((TextView) visitors.findViewById(R.id.houseInfo)).getText().toString());
        // The person query is sent only on this tap, not on opening the screen.
        visitors.findViewById(R.id.action_btn).performClick();
        RecordedRequest asked = net.take("/community-spc/spc-server-device/api/app/v1/person/queryPersonByHouse");
        // The query carries the stored project id as projectNo, followed by resourceId.
        assertTrue(asked.getPath(), asked.getPath().contains("projectNo=p1&resourceId=r1"));
        // The dialog comes after the reply arrives, so the test waits for it.
        TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("邀请访客前，请先录入业主人脸", ((TextView) ask.getWindow().findViewById(R.id.message)).getText().toString());
        // The dialog's right button leads to the face members screen.
        ask.getWindow().findViewById(R.id.right_button).performClick();
        assertEquals(HKFaceMembersActivity.class.getName(), Shadows.shadowOf(visitors).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnOwnerFaceAQrInvitationIsStarted() throws Exception {
        house();
        // A single person in data is enough to offer the invitation types.
        net.on("/community-spc/spc-server-device/api/app/v1/person/queryPersonByHouse", "{\"code\":200,\"data\":[{\"personName\":\"Owner\"}]}");
        HKVisitorInvitationActivity visitors = Robolectric.buildActivity(HKVisitorInvitationActivity.class).setup().get();
        visitors.findViewById(R.id.action_btn).performClick();
        net.take("/community-spc/spc-server-device/api/app/v1/person/queryPersonByHouse");
        // A popup list replaces the dialog in this case.
        TestServer.until(() -> ShadowListPopupWindow.getLatestListPopupWindow() != null);
        ListPopupWindow types = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView list = types.getListView();
        // Exactly three invitation types are offered.
        assertEquals(3, list.getAdapter().getCount());
        View qr = list.getAdapter().getView(0, null, list);
        // Position 0 is the QR-code invitation, and its view is a plain TextView.
        assertEquals("二维码通行访客邀请", ((TextView) qr).getText().toString());
        // Picking that type must start HKAddVisitorActivity.
        list.performItemClick(qr, 0, 0);
        Intent form = Shadows.shadowOf(visitors).getNextStartedActivity();
        assertEquals(HKAddVisitorActivity.class.getName(), form.getComponent().getClassName());
    }
}
