/*
 * Opens the room screen and taps its edit menu twice, checking that the add-room button is hidden
 * while editing and shown again once editing ends.
 */
package com.belsalin.iot.iot_library.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.activity.RoomActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room management screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    @Test
    public void editHidesTheAddRoomButtonUntilDone() {
        RoomActivity a = Robolectric.buildActivity(RoomActivity.class).setup().get();
        TextView menu = a.findViewById(R.id.menuTV);
        Tap.on(menu);
        // In edit mode the menu text switches to 完成; a second tap ends editing.
        assertEquals("完成", menu.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.addRoomTV).getVisibility());
        Tap.on(menu);
        assertEquals(View.VISIBLE, a.findViewById(R.id.addRoomTV).getVisibility());
    }
}
