/*
 * Opens PropertyPaymentActivity against the TestServer and checks the disclaimer gate for module
 * "3". An unacknowledged answer (isClicked 0) must produce a non-cancelable dialog. Pressing
 * tv_know dismisses it and posts a saveDisclaimerContact request with the disclaimer and module
 * ids. An acknowledged answer (isClicked 1) must show no dialog at all.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The per-module disclaimer gate (property fees are module 3): shown until acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityDisclaimerTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Serves one disclaimer with id "d-3"; only isClicked varies, 0 for unacknowledged and 1 for
     * acknowledged.
     */
    private static String answer(int isClicked) {
        return "{\"r\":\"0\",\"data\":[{\"id\":\"d-3\",\"title\":\"缴费须知\",\"content\":\"请核对账单\",\"isClicked\":" + isClicked
                + ",\"status\":1,\"disclaimerModelName\":\"物业缴费\"}]}";
    }

    @Test
    public void anUnacknowledgedDisclaimerMustBeAcceptedAndIsRecorded() throws Exception {
        net.on("/api/disclaimer/query", answer(0));
        Robolectric.buildActivity(PropertyPaymentActivity.class).setup();
        assertEquals("3", new JSONObject(net.take("/api/disclaimer/query").getBody().readUtf8()).getJSONObject("params").getString("disclaimerModelId"));
        // The dialog appears only after the query's reply is handled, so the test waits for it
        // rather than asserting at once.
        TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Not cancelable, so back or an outside tap cannot get past the gate; only tv_know closes
        // it.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertEquals("请核对账单", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The save route is registered before the click so the request that the click triggers
        // gets a reply.
        net.on("/api/disclaimer/saveDisclaimerContact", "{\"r\":\"0\"}");
        dialog.findViewById(R.id.tv_know).performClick();
        assertFalse(dialog.isShowing());
        JSONObject saved = new JSONObject(net.take("/api/disclaimer/saveDisclaimerContact").getBody().readUtf8()).getJSONObject("params");
        assertEquals("d-3", saved.getString("disclaimerId"));
        assertEquals("3", saved.getString("disclaimerModelId"));

        // Clears both the recorded dialog and the recorded requests, so the second launch is
        // judged only on its own output.
        ShadowAlertDialog.reset();
        net.seen.clear();
        net.on("/api/disclaimer/query", answer(1));
        Robolectric.buildActivity(PropertyPaymentActivity.class).setup();
        net.take("/api/disclaimer/query");
        // Lets pending work run out before asserting that no dialog exists; asserting earlier
        // could pass only because the reply had not yet been handled.
        TestServer.settle();
        assertNull("an acknowledged disclaimer is not shown again", ShadowAlertDialog.getLatestAlertDialog());
    }
}
