package com.renvelor.brc.module.haikang.face.activity;

import static org.junit.Assert.*;

import android.view.View;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.util.Collections;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Face access members: 添加 in the title row opens the new-member form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HKFaceMembersActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void addOpensTheNewMemberForm() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("resourceId", "r1");
        Net.route(server, Collections.singletonMap("/spc/spc-server-device/api/app/v1/person/queryPersonByHouse",
                "{\"success\":true,\"data\":[{\"id\":7,\"personName\":\"Owner\",\"personType\":2}]}"));
        HKFaceMembersActivity members = Robolectric.buildActivity(HKFaceMembersActivity.class).setup().visible().get();
        Net.until("the member row", () -> Net.shows(members.findViewById(R.id.rv_list), "Owner"));
        View add = members.findViewById(R.id.action_btn);
        Net.assertOnScreen(add);
        assertTrue(Net.shows(add, "添加"));
        add.performClick();
        assertEquals(HKNewMemberActivity.class.getName(),
                Shadows.shadowOf(members).getNextStartedActivity().getComponent().getClassName());
    }
}
