/*
 * Follows face entry from its input button to the live-capture screen and back again. The camera
 * and storage permissions are granted first; clicking the input button then starts the capture
 * screen for a result. The test builds that screen from the captured intent, sees it finish with
 * RESULT_FIRST_USER and the inner-error flag, and hands this result back to the entry screen,
 * which must stay open.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import com.sensetime.liveness.silent.view.SilentLivenessOverlayView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Face entry opens the live capture screen, whose SDK refuses the licence, so capture ends on the error path. */
@RunWith(RobolectricTestRunner.class)
public class GuestLiveFaceEntryActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void liveCaptureOpensAndEndsOnTheLicenceRefusal() {
        // Both permissions are granted up front, so the click is expected to start capture
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuestLiveFaceEntryActivity entry = Robolectric.buildActivity(GuestLiveFaceEntryActivity.class).setup().get();
        entry.findViewById(R.id.btn_Input).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(SilentLivenessActivity.class.getName(), capture.intent.getComponent().getClassName());

        // The SDK answers init at once; a finished screen is not resumed.
        SilentLivenessActivity live = Robolectric.buildActivity(SilentLivenessActivity.class, capture.intent).create().start().postCreate(null).get();
        assertTrue(live.findViewById(R.id.overlay_silent) instanceof SilentLivenessOverlayView);
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(live).getResultCode());
        // The error flag defaults to false here, so this passes only if the result intent sets it.
        assertTrue(shadowOf(live).getResultIntent().getBooleanExtra(AbstractSilentLivenessActivity.RESULT_DEAL_ERROR_INNER, false));

        // receiveResult finds the pending request by its intent, so the entry screen gets the same
        // request code it used when it started capture.
        shadowOf(entry).receiveResult(capture.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        assertFalse("no face was taken, so the entry screen stays", entry.isFinishing());
    }
}
