/*
 * Checks that the care screen, after a recreate as on rotation, still holds its two tab fragments
 * with only one of them visible. setUp stores the project id and the token that the screen's
 * requests use.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import com.belsalin.community.Backend;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.util.SpUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Elderly and child care: the two tabs of people in care. */
@RunWith(RobolectricTestRunner.class)
public class OldYoungTimeActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("projectId", "P5");
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void aRotatedScreenShowsOneTabOnly() {
        ActivityController<OldYoungTimeActivity> controller = Robolectric.buildActivity(OldYoungTimeActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state, with the fragment
        // manager restoring its fragments.
        controller.recreate();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown.add(f);
        }
        // Exactly two fragments must exist after the rebuild, and exactly one of them may be
        // shown.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown.size());
    }
}
