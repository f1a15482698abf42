/*
 * Checks the household member screen against a mock backend. On start the screen asks projects/P5
 * whether face passage is on, and only when isPersonPassed is 1 does it fetch the persons list for
 * the stored house. The first test runs both answers in turn on two fresh screens, clearing the
 * recorded requests between them. The second test checks that the trailing load-more row ignores
 * taps and long presses. Project id P5 and house id H9 come from the SpUtil values set in setUp.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Household members with face door access are listed only where the project has face passage on. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlRecordActivityTest {
    private static final String API = "/communitycenter/api/app/community/";
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("projectId", "P5");
        sp.setValue("resourceId", "H9");
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void listsMembersOnlyWhenFacePassageIsOn() throws Exception {
        server.answers.put(API + "projects/P5", "{\"message\":\"ok\",\"data\":{\"isPersonPassed\":0}}");
        AccessControlRecordActivity off = Robolectric.buildActivity(AccessControlRecordActivity.class).setup().get();
        server.request(API + "projects/P5");
        Backend.await(() -> off.findViewById(R.id.menuIV).getVisibility() == View.GONE); // shown until the answer
        // With isPersonPassed 0, the not-opened image is shown where the list would be.
        assertEquals(View.VISIBLE, off.findViewById(R.id.iv_noOpening).getVisibility());
        // Calling the add entry directly on the disabled screen must show the feature-not-enabled
        // toast.
        off.startAccessControlAdd();
        assertEquals("该项目暂时未开启该功能", ShadowToast.getTextOfLatestToast());

        // Forgets the first screen's requests, so the persons request found next belongs to the
        // second screen.
        server.seen.clear();
        server.answers.put(API + "projects/P5", "{\"message\":\"ok\",\"data\":{\"isPersonPassed\":1}}");
        server.answers.put(API + "persons", "{\"status\":\"200\",\"data\":[{\"personNameEncrypt\":\"A*n\",\"passExpireStatus\":0}]}");
        AccessControlRecordActivity on = Robolectric.buildActivity(AccessControlRecordActivity.class).setup().get();
        // The list request carries the house id from SpUtil and personType 11 as query parameters.
        HttpUrl list = server.request(API + "persons").getRequestUrl();
        assertEquals("H9", list.queryParameter("houseId"));
        assertEquals("11", list.queryParameter("personType"));
        assertEquals(View.VISIBLE, on.findViewById(R.id.menuIV).getVisibility());
        ListView members = on.findViewById(R.id.lv_invitationrecord);
        // The adapter is only set once the answer arrives, so the wait checks for it before
        // counting. The count is read through LinliSquareActivityTest.adapter rather than the
        // ListView, whose own count also includes the footer row.
        Backend.await(() -> members.getAdapter() != null && LinliSquareActivityTest.adapter(members).getCount() == 1);
        View row = LinliSquareActivityTest.adapter(members).getView(0, null, members);
        assertEquals("A*n", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Drains remaining main-thread work before tearDown closes the backend.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingOrHoldingTheFooterRowLeavesTheListAsItIs() throws Exception {
        server.answers.put(API + "projects/P5", "{\"message\":\"ok\",\"data\":{\"isPersonPassed\":1}}");
        server.answers.put(API + "persons", "{\"status\":\"200\",\"data\":[{\"personNameEncrypt\":\"A*n\",\"passExpireStatus\":0}]}");
        AccessControlRecordActivity on = Robolectric.buildActivity(AccessControlRecordActivity.class).setup().get();
        server.request(API + "persons"); // the list is shown once the project answers that face passage is on
        ListView members = on.findViewById(R.id.lv_invitationrecord);
        Backend.await(() -> members.getAdapter() != null && LinliSquareActivityTest.adapter(members).getCount() == 1);
        // The ListView counts the footer too: one member plus the load-more row gives 2, so the
        // footer sits at position 1.
        int footer = members.getCount() - 1; // the load-more row after the one member
        assertEquals(1, footer);
        // Clicks and long-presses the footer position. The long-click listener must report the
        // press as not handled.
        members.performItemClick(members.getAdapter().getView(footer, null, members), footer, footer);
        assertFalse(members.getOnItemLongClickListener().onItemLongClick(members, null, footer, footer));
        // No screen is started from the footer, and the member count stays at 1.
        assertNull(shadowOf(on).getNextStartedActivity());
        assertEquals(1, LinliSquareActivityTest.adapter(members).getCount());
        ShadowLooper.idleMainLooper();
    }
}
