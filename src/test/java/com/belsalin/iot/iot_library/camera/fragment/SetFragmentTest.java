/*
 * Opens the live-view screen for one camera, shows its settings panel, turns the motion alarm on
 * and picks the low level. It then checks both the level the activity reports and which level
 * button is drawn as selected.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.activity.PlayActivity;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-view screen's portrait settings panel. */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    @Test
    public void lowMotionAlarmLevelSelectsLow() {
        IPCamera cam = new IPCamera("Porch", "VSTC1", "admin", "pw", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("camera", cam);
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // Taps the title's settings button to bring up the panel that holds the alarm controls.
        Tap.on(a.findViewById(R.id.play_title_set));
        Tap.on(a.findViewById(R.id.play_set_move_alarm_on));

        Tap.on(a.findViewById(R.id.play_set_move_alarm_low));
        assertEquals(SetFragment.LOW, a.getMoveAlarmLevel());
        // Backgrounds are compared by the drawable resource they were created from: the chosen low
        // button gets the on frame while high keeps the off frame.
        assertEquals(R.drawable.frame_green_circle_on,
                shadowOf(a.findViewById(R.id.play_set_move_alarm_low).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.frame_green_circle_off,
                shadowOf(a.findViewById(R.id.play_set_move_alarm_high).getBackground()).getCreatedFromResId());
    }
}
