/*
 * Builds a DateTimePicker on a real activity around a map holding a leap day. The test turns the
 * year wheel one step through accessibility and checks that the map the picker writes back holds a
 * day that exists in the new year.
 */
package com.peldelia.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.NumberPicker;
import com.renvelor.brc.R;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The date wheels of the timer and door-lock screens: the date they report exists. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
    @Test
    public void aLeapDayMovedToACommonYearIsNotReported() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker writes changes back into this same map, which the asserts read.
        HashMap<String, Integer> picked = new HashMap<>(Map.of("mYear", 2024, "mMonth", 2, "mDay", 29, "mHour", 8, "mMinute", 0, "mSecond", 0));
        DateTimePicker picker = new DateTimePicker(screen, picked, false, false);
        picker.setOnDateTimeChangedListener((view, map) -> { });
        screen.setContentView(picker);
        ShadowLooper.idleMainLooper();
        NumberPicker year = picker.findViewById(R.id.np_year);
        // One forward scroll moves the year wheel by one, from 2024 to 2025.
        year.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        // Lets the wheel's scroll animation run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        year.computeScroll(); // the frame that lands the wheel on the next year
        assertEquals(2025, (int) picked.get("mYear"));
        // The day must be clamped to at most 28.
        assertTrue("reported " + picked, picked.get("mDay") <= 28);
    }
}
