package com.ralveTro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: the door screen pins an "open door" shortcut whose launch screen reopens the door screen in shortcut mode. */
@RunWith(RobolectricTestRunner.class)
public class OkoDoorActivityTest {
    private Backend server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        app = RuntimeEnvironment.getApplication();
        com.renvelor.brc.AppContext.getInstance().initAfterPermission();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void pinnedShortcutOpensTheDoorScreenInShortcutMode() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        OkoDoorActivity door = Robolectric.buildActivity(OkoDoorActivity.class).setup().get();
        door.findViewById(R.id.tv_short_cut).performClick();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent launch = pinned.get(0).getIntent();
        assertEquals(TmpActivity.class.getName(), launch.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TmpActivity tmp = Robolectric.buildActivity(TmpActivity.class, launch).setup().get();
        Intent next = shadowOf(tmp).getNextStartedActivity();
        assertEquals(OkoDoorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("shortCut", false));
    }
}
