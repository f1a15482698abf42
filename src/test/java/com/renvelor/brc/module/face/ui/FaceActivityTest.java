/*
 * Checks the face authorisation screen in two steps. Opening it must request the last face, using
 * the contact id and login phone stored through SpUtil as query parameters. Ticking the agreement
 * box alone must then leave submit disabled, with no upload request made. TestServer serves the
 * canned lastFace reply and records what the activity asks; it is started before each test and
 * stopped after it.
 */
package com.renvelor.brc.module.face.ui;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Face authorisation asks for the last face; nothing can be sent without a photo. */
@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void theLastFaceIsAskedAndSubmitWaitsForAPhoto() throws Exception {
        // These stored values are what the lastFace query carries, so they must be written before
        // the activity is built.
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("contactId", "c-9");
        sp.setValue("loginPhone", "13800000001");
        net.on("/soi/api/v1/faceAuthentication/lastFace", "{\"stateCode\":\"jb_000000\",\"data\":{}}");
        // setup() runs create, start and resume, so the lastFace request is already sent when it
        // returns.
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class).setup().get();
        RecordedRequest asked = net.take("/soi/api/v1/faceAuthentication/lastFace");
        // Both parameters are checked with contains, so their order in the query does not matter;
        // the path is the failure message.
        assertTrue(asked.getPath(), asked.getPath().contains("contactId=c-9") && asked.getPath().contains("phone=13800000001"));
        ((CheckBox) face.findViewById(R.id.cb_agreement)).performClick();
        // The agreement alone is not enough: with no photo taken, submit stays disabled.
        assertFalse("no photo, nothing to submit", face.findViewById(R.id.btn_submit).isEnabled());
        // asked reports whether any request reached the upload path, so this proves no photo
        // upload was tried.
        assertFalse(net.asked("/soi/api/v1/faceAuthentication/uploadFaceImg"));
    }
}
