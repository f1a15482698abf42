package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ralveTro.internal.SenSorService;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Job 9: the shake-to-open switch binds the sensor service and is remembered. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After public void tearDown() throws Exception { TestServer.reset(); }

    @Test
    public void shakeToOpenIsBoundAndRemembered() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        SenSorService service = Robolectric.setupService(SenSorService.class);
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), SenSorService.class),
                service.onBind(new Intent()));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton shake = settings.findViewById(R.id.OpenDoorOnBtn);
        assertFalse(shake.isChecked());
        shake.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("the sensor service is bound", 1, app.getBoundServiceConnections().size());
        assertEquals(settings.getString(R.string.text_senor_open_door_state_open), ((TextView) settings.findViewById(R.id.OpenDoorText)).getText().toString());
        assertEquals(1, settings.getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE).getInt("IsSensorOpenDoor", 0));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue("the switch comes back on", ((ToggleButton) again.findViewById(R.id.OpenDoorOnBtn)).isChecked());
        ((ToggleButton) again.findViewById(R.id.OpenDoorOnBtn)).performClick();
        assertEquals(0, again.getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE).getInt("IsSensorOpenDoor", 1));
        assertEquals(1, app.getUnboundServiceConnections().size());
    }
}
