/*
 * Tests the member management screen for group 12, which is handed over through AppContext before
 * the activity starts. On start the screen posts teamuserlist, then posts getuserinfo with the
 * members' uids, and fills the list. Nicknames from getuserinfo take the place of the list's names
 * when present. The first test removes a member as the owner and checks that the list and
 * Group.memnum both drop from 2 to 1. The second uses uids 123 and 12, one a prefix of the other,
 * and both must still get their own nicknames.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.Group;
import com.belsalin.community.model.GroupMember;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.net.URLDecoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group owner sees the members and removes one, who leaves the list and the group count. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemManageActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.imClient = AVIMClient.getInstance("u7");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void theOwnerRemovesAMember() throws Exception {
        server.answers.put("/api/teamuserlist", "{\"status\":100,\"data\":[{\"id\":\"m1\",\"uid\":\"u7\",\"groupname\":\"Ann\"},{\"id\":\"m2\",\"uid\":\"u9\",\"groupname\":\"Bo\"}]}");
        // An empty user info answer leaves the names from teamuserlist in place, which is why Bo
        // is still shown below.
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        server.answers.put("/api/teambyoperation", "{\"status\":100}");
        Group group = new Group();
        group.setId(12);
        group.setGroupowner("u7");
        group.setAvosid("conv12");
        group.setMemnum(2);
        AppContext.getInstance().setIntentObject(Group.class.getSimpleName(), group);
        GroupMemManageActivity manage = Robolectric.buildActivity(GroupMemManageActivity.class).setup().get();
        // The list request's form body is exactly groupid=12.
        assertEquals("groupid=12", server.request("/api/teamuserlist").getBody().readUtf8());
        ListView members = manage.findViewById(R.id.listview);
        Backend.await(() -> members.getAdapter().getCount() == 2);
        View owner = members.getAdapter().getView(0, null, members);
        View bo = members.getAdapter().getView(1, null, members);
        // u7 is both the signed-in user and the owner, so no remove button is shown on their own
        // row.
        assertEquals(View.GONE, owner.findViewById(R.id.item_group_member_btn_remove).getVisibility());
        assertEquals("Bo", ((TextView) bo.findViewById(R.id.item_group_member_tv_groupname)).getText().toString());

        bo.findViewById(R.id.item_group_member_btn_remove).performClick();
        String form = server.request("/api/teambyoperation").getBody().readUtf8();
        // The removal form names the member row id m2, not the uid u9, together with type 1 and
        // the acting uid.
        assertTrue(form, form.contains("id=m2") && form.contains("type=1") && form.contains("uid=u7"));
        Backend.await(() -> members.getAdapter().getCount() == 1);
        // memnum drops from 2 to 1 on the same Group object that was handed over.
        assertEquals(1, group.getMemnum());
    }

    @Test
    public void aMemberWhoseIdIsPartOfAnotherIdIsLookedUpToo() throws Exception {
        server.answers.put("/api/teamuserlist", "{\"status\":100,\"data\":[{\"id\":\"m1\",\"uid\":\"123\",\"groupname\":\"Ann\"},{\"id\":\"m2\",\"uid\":\"12\",\"groupname\":\"Bo\"}]}");
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[{\"IClientID\":\"123\",\"SNickName\":\"Annie\"},{\"IClientID\":\"12\",\"SNickName\":\"Bobby\"}]}");
        Group group = new Group();
        group.setId(12);
        // The owner here is 123, matching the first row's uid.
        group.setGroupowner("123");
        group.setAvosid("conv12");
        AppContext.getInstance().setIntentObject(Group.class.getSimpleName(), group);
        GroupMemManageActivity manage = Robolectric.buildActivity(GroupMemManageActivity.class).setup().get();
        // The uids are joined with commas in list order; the form body is URL-encoded, hence the
        // decode.
        assertEquals("uids=123,12", URLDecoder.decode(server.request("/api/getuserinfo").getBody().readUtf8(), "UTF-8"));
        ListView members = manage.findViewById(R.id.listview);
        Backend.await(() -> members.getAdapter().getCount() == 2);
        // Nicknames are matched by exact IClientID, so uid 12 gets Bobby rather than Annie,
        // although 12 is contained in 123.
        assertEquals("Annie", ((GroupMember) members.getAdapter().getItem(0)).getUname());
        assertEquals("Bobby", ((GroupMember) members.getAdapter().getItem(1)).getUname());
    }
}
