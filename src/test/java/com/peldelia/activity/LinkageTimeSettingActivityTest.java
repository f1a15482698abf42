/*
 * Opens LinkageTimeSettingActivity with a saved time bundle whose start hour and end minute are 0.
 * It then confirms at once and reads the result bundle. All four hour and minute values must come
 * back as sent, zeros included; type and weekly are passed in but not checked.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import com.renvelor.brc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A linkage's saved schedule comes back unchanged when its time screen is confirmed as it opened. */
@RunWith(RobolectricTestRunner.class)
public class LinkageTimeSettingActivityTest {

    @Test
    public void aSavedZeroHourOrMinuteIsKept() throws Exception {
        // Zeros sit in both the start (0:30) and the end (6:00), so either field can be the one
        // that gets lost.
        Bundle saved = new Bundle();
        saved.putInt("startHour", 0);
        saved.putInt("startMinute", 30);
        saved.putInt("endHour", 6);
        saved.putInt("endMinute", 0);
        saved.putInt("type", 1);
        saved.putInt("weekly", 0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LinkageTimeSettingActivity.class).putExtra("time", saved);
        LinkageTimeSettingActivity activity = Robolectric.buildActivity(LinkageTimeSettingActivity.class, start).setup().get();

        // Confirming without any edit must return exactly the schedule the screen opened with.
        activity.findViewById(R.id.btn_confirm).performClick();
        Bundle back = shadowOf(activity).getResultIntent().getBundleExtra("time");
        assertEquals(0, back.getInt("startHour"));
        assertEquals(30, back.getInt("startMinute"));
        assertEquals(6, back.getInt("endHour"));
        assertEquals(0, back.getInt("endMinute"));
    }
}
