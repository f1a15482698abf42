/*
 * Checks that confirming with the end-time switch on but no end time picked shows the
 * not-set-end-time toast and keeps the activity open. The effect-times field is filled with 5, so
 * only the missing end time can block the result.
 */
package com.peldelia.activity.doorlock;

import static org.junit.Assert.*;

import android.widget.EditText;
import com.renvelor.brc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A lock user's permission: turning on the end time asks for a time before the result goes back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {

    @Test
    public void anEndTimeTurnedOnButNotPickedIsAskedFor() {
        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        activity.findViewById(R.id.switch_linckage_set_time).performClick();
        ((EditText) activity.findViewById(R.id.et_effect_times)).setText("5");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.toast_not_set_end_time), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
