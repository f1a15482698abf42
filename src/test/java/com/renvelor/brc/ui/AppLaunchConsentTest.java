/*
 * Launches AppStart three times within one test and checks the consent dialog each time. Refusing
 * finishes the screen and leaves "install_new" false. Agreeing on the next start sets it true, and
 * a third start shows no dialog. Every start must be read through consentOf, so the dialog is
 * looked up only after the main looper has run.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the consent gate beyond AppStartTest's agreeing first start. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchConsentTest {

    /**
     * Idles the main looper first, so a dialog fragment added during setup is committed before the
     * lookup; gives null when nothing was added under "tag".
     */
    private static DialogFragment consentOf(AppStart splash) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void refusingClosesTheScreenAndTheDialogReturnsUntilAgreed() throws Exception {
        com.renvelor.brc.TestServer.reset();
        AppStart first = Robolectric.buildActivity(AppStart.class).setup().get();
        DialogFragment consent = consentOf(first);
        assertNotNull(consent);
        consent.getDialog().findViewById(R.id.tv_refuse).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("refusing closes the launch screen", first.isFinishing());
        assertFalse(new SpUtil(first).getDFBoolValue("install_new"));

        // The second start reads the same preferences the first one wrote, because the Robolectric
        // application lives for the whole test.
        AppStart second = Robolectric.buildActivity(AppStart.class).setup().get();
        DialogFragment again = consentOf(second);
        assertNotNull("the dialog returns on the next start", again);
        again.getDialog().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new SpUtil(second).getDFBoolValue("install_new"));

        // At this point "install_new" is true, so this start must skip the dialog and consentOf
        // must return null.
        AppStart third = Robolectric.buildActivity(AppStart.class).setup().get();
        assertNull("once agreed the dialog is not shown again", consentOf(third));
    }
}
