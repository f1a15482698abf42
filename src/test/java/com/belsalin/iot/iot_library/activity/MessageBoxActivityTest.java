/*
 * Opens the message box screen with no extras and lets queued main-thread work run. It then checks
 * the title and that both unread-count fields show "0".
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The message box shows its unread counts; with the Aliyun cloud away both read 0. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

    @Test
    public void countsShowZeroWhileCloudIsAway() {
        MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        TextView warning = activity.findViewById(R.id.tv_warning_num);
        TextView event = activity.findViewById(R.id.tv_event_num);
        // The counts are filled by work posted to the main looper, so they are read only after it
        // has run; reading earlier could still show the layout's initial text.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.message_box), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", warning.getText().toString());
        assertEquals("0", event.getText().toString());
    }
}
