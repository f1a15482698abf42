/*
 * Drives the main screen's version check. answer() stubs /api/version/check with the given
 * versions and isForce flag, calls UpdateUtils.checkVersion, waits for the request and its posted
 * handling, and returns the latest alert dialog or null. Against the installed 3.29.10, a minimum
 * above it demands an update. isForce 1 gives a dialog that cannot be cancelled, and isForce 2
 * gives one that can. An appVersion equal to or older than the installed one shows nothing, even
 * when forced.
 */
package com.renvelor.brc.update;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.TextView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.MainTabActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update gate: the main screen asks /api/version/check; the installed version is 3.29.10. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    private AlertDialog answer(MainTabActivity main, String appVersion, String minVersion, String isForce) throws Exception {
        // Resetting the shadow dialogs and the seen list makes each result reflect only this
        // answer; otherwise an earlier dialog would be returned again.
        ShadowAlertDialog.reset();
        net.seen.clear();
        net.on("/api/version/check", "{\"status\":1,\"data\":{\"isForce\":\"" + isForce + "\",\"minVersion\":\"" + minVersion
                + "\",\"appVersion\":\"" + appVersion + "\",\"updateDesc\":\"fixes\",\"url\":\"https://dl.example/a.apk\"}}");
        UpdateUtils.checkVersion(main);
        net.take("/api/version/check");
        // The answer is handled once its call is done and the main looper has run what it posted
        // (a dialog or nothing).
        TestServer.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void forcesOnlyBelowTheMinimumOrWhenMarkedForced() throws Exception {
        // The app context's post-permission setup runs before the main screen is built.
        AppContext.getInstance().initAfterPermission();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        // A minimum of 3.30.0 is above the installed 3.29.10, so an update is demanded even though
        // isForce is 0.
        AlertDialog below = answer(main, "3.30.0", "3.30.0", "0");
        assertNotNull("below the minimum version an update is demanded", below);
        // The offered version is shown with a V prefix.
        assertEquals("V3.30.0", ((TextView) below.getWindow().findViewById(R.id.version)).getText().toString());
        assertEquals("fixes", ((TextView) below.getWindow().findViewById(R.id.tips)).getText().toString());
        below.getWindow().findViewById(R.id.update).performClick();
        assertFalse(below.isShowing());

        AlertDialog forced = answer(main, "3.30.0", "3.0.0", "1");
        assertNotNull("isForce=1 demands the update", forced);
        assertFalse(org.robolectric.Shadows.shadowOf(forced).isCancelable());

        AlertDialog optional = answer(main, "3.30.10", "3.0.0", "2");
        assertNotNull("isForce=2 offers the update", optional);
        assertTrue(org.robolectric.Shadows.shadowOf(optional).isCancelable());
        optional.getWindow().findViewById(R.id.close).performClick();
        assertFalse(optional.isShowing());

        // An appVersion equal to the installed one gets no dialog, even with isForce 1.
        assertNull("the installed version gets no dialog", answer(main, "3.29.10", "3.0.0", "1"));
    }

    @Test
    public void anOlderReleaseWithAShorterPatchNumberIsNotForced() throws Exception {
        AppContext.getInstance().initAfterPermission();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Versions are compared part by part as numbers, so patch 9 is below 10, even though the
        // text "3.29.9" would sort after "3.29.10".
        assertNull("3.29.9 is older than the installed 3.29.10", answer(main, "3.29.9", "3.0.0", "1"));
    }
}
