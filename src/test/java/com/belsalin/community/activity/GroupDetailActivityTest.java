/*
 * Exercises GroupDetailActivity for group 12 with conversation conv12, owned by u1, opened with a
 * chosen membership status. A non-member sees the join button, which posts teambyadd; the screen
 * stays open on status 101 and finishes on 100. A member instead gets a header menu with report
 * and quit entries. Quitting posts exitgroup and must reset the unread count stored for conv12.
 * The static tap helper here is shared with other tests in this package.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.Group;
import com.belsalin.community.preference.GroupTempPreferences;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Joining or leaving a group, and the report entry of a group's menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.userInfo.setUname("Ann");
        // The IM client is a static on BrcApplication, set for u7 before the screen is built.
        BrcApplication.imClient = AVIMClient.getInstance("u7");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /** A tap as a user makes it: the screen ignores a tap within half a second of the last one. */
    static void tap(View v) throws Exception {
        // Zeroing the static Utils.lastClickTime through reflection makes the next tap count as
        // the first one.
        java.lang.reflect.Field last = com.belsalin.community.utils.Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // Runs pending main-thread work first, so the view is in its current state when clicked.
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    /**
     * The group is handed over through AppContext's intent object, keyed by the class's simple
     * name, so it must be set before the activity is built. Callers pass -1 for a non-member and 1
     * for a member.
     */
    private static GroupDetailActivity open(int memstatus) {
        Group group = new Group();
        group.setId(12);
        group.setStatus(1);
        group.setGroupowner("u1");
        group.setAvosid("conv12");
        group.setGroupname("Runners");
        group.setMemstatus(memstatus);
        AppContext.getInstance().setIntentObject(Group.class.getSimpleName(), group);
        return Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
    }

    @Test
    public void aNonMemberJoinsAndIsToldWhenItFails() throws Exception {
        // Status 101 is a failed join: the failure toast shows and the screen stays open.
        server.answers.put("/api/teambyadd", "{\"status\":101}");
        GroupDetailActivity detail = open(-1);
        View join = detail.findViewById(R.id.group_detail_btn_jion);
        assertEquals(View.VISIBLE, join.getVisibility());
        tap(join);
        String form = server.request("/api/teambyadd").getBody().readUtf8();
        assertTrue(form, form.contains("groupid=12") && form.contains("uid=u7") && form.contains("uname=Ann"));
        Backend.await(() -> ShadowToast.showedToast("失败"));
        assertFalse(detail.isFinishing());

        // The same button tapped again with status 100 now finishes the screen.
        server.answers.put("/api/teambyadd", "{\"status\":100}");
        tap(join);
        Backend.await(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("成功"));
    }

    @Test
    public void aMemberLeavesFromTheMenuWhichAlsoOffersAReport() throws Exception {
        server.answers.put("/api/exitgroup", "{\"status\":100}");
        // One unread message is stored for conv12 under u7 before opening, so the final check for
        // 0 shows that quitting cleared it.
        GroupTempPreferences unread = new GroupTempPreferences(RuntimeEnvironment.getApplication(), "u7");
        unread.increaseUnreadNum("conv12");
        GroupDetailActivity detail = open(1);
        assertEquals(View.GONE, detail.findViewById(R.id.group_detail_btn_jion).getVisibility());
        tap(detail.findViewById(R.id.header_view_menu));
        // The menu is a popup window, reached through the application shadow's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_group_detail_menu_report).performClick();
        assertEquals(UserReport.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The menu is opened again and its content view fetched afresh before the quit entry is
        // used.
        tap(detail.findViewById(R.id.header_view_menu));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_group_detail_menu_quit).getVisibility());
        menu.findViewById(R.id.pop_group_detail_menu_quit).performClick();
        String form = server.request("/api/exitgroup").getBody().readUtf8();
        // The quit form sends the group id as gid, not groupid as the join form does.
        assertTrue(form, form.contains("gid=12") && form.contains("uid=u7"));
        Backend.await(detail::isFinishing);
        assertEquals(0, unread.getUnreadNum("conv12"));
    }
}
