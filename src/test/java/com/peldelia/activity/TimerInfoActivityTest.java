/*
 * Starts the timer editor with add_or_edit 0, the value this test uses for a new timer, and clicks
 * the time field. It expects the latest dialog to be a showing DateTimePickerDialog. No server is
 * involved, so there is nothing to tear down.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import com.peldelia.widget.DateTimePickerDialog;
import com.renvelor.brc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding a timer: the time field opens the date and time picker. */
@RunWith(RobolectricTestRunner.class)
public class TimerInfoActivityTest {

    @Test
    public void aNewTimerOpensThePickerFromTheTimeField() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimerInfoActivity.class).putExtra("add_or_edit", 0);
        TimerInfoActivity activity = Robolectric.buildActivity(TimerInfoActivity.class, start).setup().get();
        activity.findViewById(R.id.edit_timer_select).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DateTimePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
