/*
 * Exercises the gateway user list screen against a loopback server that answers gw_userlist with
 * two users. The first test toggles the isAdmin preference. With 1, the not-admin toast must show
 * and the activity must finish; with 0, gw_userlist must be sent for gateway SN01 and both users
 * listed, with the admin tagged in the name. The second test lists the same two users, then feeds
 * onActivityResult an added user and a deletion, and checks that the adapter keeps the added one.
 * Each test first empties the BwUser table, so only the server's users can appear.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.peldelia.bean.BwUser;
import com.peldelia.bean.Config;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** The gateway's admin sees its users from the server; a member is turned away. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void adminSeesTheGatewayUsersAndAMemberIsTurnedAway() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "gw_userlist".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"users\":[{\"phone_num\":\"13800000000\",\"user_alias\":\"Me\",\"privilege\":0,\"valid_time_start\":\"\","
                                + "\"valid_time\":\"\",\"create_time\":\"2024-01-01\"},{\"phone_num\":\"13900000000\",\"user_alias\":\"Guest\","
                                + "\"privilege\":1,\"valid_time_start\":\"2024-01-01\",\"valid_time\":\"2024-12-31\",\"create_time\":\"2024-01-01\"}]}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        // With the local BwUser table empty, the two rows counted later can only come from the
        // server reply.
        x.getDb(AppContext.getInstance().getDaoConfig()).delete(BwUser.class);
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo");
        // isAdmin 1 is the value the test expects to be refused; the same helper rewrites it to 0
        // before the second launch.
        sp.putInt("isAdmin", 1);
        UserManagerActivity member = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        assertEquals(member.getString(R.string.toast_not_admin), ShadowToast.getTextOfLatestToast());
        // isFinishing is true once finish() has been called, so the refused activity must close
        // itself during setup.
        assertTrue(member.isFinishing());

        sp.putInt("isAdmin", 0);
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        JSONObject list = server.take("gw_userlist");
        assertEquals("SN01", list.getJSONObject("gateway").getString("sn"));
        // The request carries an empty to field, while the gateway sn sits inside the gateway
        // object.
        assertEquals("", list.getString("to"));
        ListView users = activity.findViewById(R.id.user_listview);
        // The reply is handled off the test's path, so the adapter count is polled until both
        // users are in.
        LoopbackServer.await("users listed", () -> users.getAdapter().getCount() == 2);
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < users.getChildCount(); i++) {
            seen.append(((TextView) users.getChildAt(i).findViewById(R.id.user_name)).getText()).append('|')
                    .append(((TextView) users.getChildAt(i).findViewById(R.id.phone_number)).getText()).append(';');
        }
        // Privilege 0 is expected to add the admin label in parentheses after the alias, while
        // privilege 1 shows the bare alias.
        assertTrue(seen.toString(), seen.toString().contains("Me(" + activity.getString(R.string.admin) + ")|13800000000;"));
        assertTrue(seen.toString(), seen.toString().contains("Guest|13900000000;"));
    }

    @Test
    public void aUserAddedHereStaysListedWhenAnotherIsDeleted() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "gw_userlist".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"users\":[{\"phone_num\":\"13800000000\",\"user_alias\":\"Me\",\"privilege\":0,\"valid_time_start\":\"\",\"valid_time\":\"\",\"create_time\":\"2024-01-01\"},{\"phone_num\":\"13900000000\","
                                + "\"user_alias\":\"Guest\",\"privilege\":1,\"valid_time_start\":\"\",\"valid_time\":\"\",\"create_time\":\"2024-01-01\"}]}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        x.getDb(AppContext.getInstance().getDaoConfig()).delete(BwUser.class);
        SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo").putInt("isAdmin", 0);
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        ListView users = activity.findViewById(R.id.user_listview);
        LoopbackServer.await("users listed", () -> users.getAdapter().getCount() == 2);

        BwUser added = new BwUser();
        added.setPhoneNum("13700000000");
        added.setUserAlias("New");
        added.setPrivilege(1);
        // Trace: the list holds Me and Guest. The first result adds New, giving three rows, and
        // the second removes Guest by phone number. That leaves Me at index 0 and New at index 1,
        // which the asserts below check.
        activity.onActivityResult(300, 305, new Intent().putExtra("user", added));
        activity.onActivityResult(202, 203, new Intent().putExtra("userInfo", "13900000000"));
        assertEquals(2, users.getAdapter().getCount());
        assertEquals("13700000000", ((BwUser) users.getAdapter().getItem(1)).getPhoneNum());
    }
}
