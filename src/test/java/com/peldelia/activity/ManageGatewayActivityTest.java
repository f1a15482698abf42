/*
 * Checks the swipe-menu unbind in the gateway management list against a loopback server. The
 * screen starts with a login name and a host token, fetches token T-9 through jb_app_gettoken,
 * then requests the gateway list. The first jb_app_gwlist reply holds one gateway and every later
 * reply is empty, so after the unbind the reloaded list shows the empty notice. The controller is
 * kept in a field so tearDown can destroy the screen before the server closes.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import com.peldelia.network.LoopbackServer;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Unbind a gateway from the gateway management list (swipe menu). */
@RunWith(RobolectricTestRunner.class)
public class ManageGatewayActivityTest {

    private LoopbackServer server;
    private org.robolectric.android.controller.ActivityController<ManageGatewayActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    @Test
    public void swipeMenuUnbindsTheGatewayAndReloadsTheList() throws Exception {
        server = new LoopbackServer().asRemote();
        // A one-element array lets the answer lambda count list requests; a plain local int could
        // not be changed inside it.
        int[] lists = {0};
        server.answer = r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "jb_app_gettoken":
                        return LoopbackServer.response(r, "{\"result\":{\"token\":\"T-9\",\"contactId\":\"C\"}}");
                    case "jb_app_gwlist":
                        // lists[0]++ == 0 holds only on the first call: call 0 gets the SN-A
                        // entry, and calls 1, 2 and on get an empty result.
                        return LoopbackServer.response(r, lists[0]++ == 0
                                ? "{\"result\":[{\"sn\":\"SN-A\",\"alias\":\"a\",\"online\":1,\"proj_name\":\"Garden Court\"}]}"
                                : "{\"result\":[]}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ManageGatewayActivity.class)
                .putExtra("loginName", "13800000000").putExtra("token", "hostToken");
        controller = Robolectric.buildActivity(ManageGatewayActivity.class, start).setup();
        ManageGatewayActivity activity = controller.get();
        server.take("jb_app_gettoken");
        server.take("jb_app_gwlist");
        ListView lv = activity.findViewById(R.id.hardware_listview);
        // Header and footer views are subtracted, so only gateway rows count toward the single
        // expected row.
        LoopbackServer.await("gateway row", () -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        // Measure and layout create the child views; the first child after the headers is the SN-A
        // row.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        ViewGroup row = (ViewGroup) lv.getChildAt(lv.getHeaderViewsCount());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The click above hits the first item in the row's second child, the swipe menu. It opens
        // a dialog asking whether to unbind, and the positive button confirms.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.whether_unbind_gateway), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        JSONObject unbind = server.take("gwapp_unbind");
        // The unbind is signed with T-9 from jb_app_gettoken, not with the hostToken extra, and
        // names the SN taken from the list.
        assertEquals("T-9", unbind.getString("token"));
        assertEquals("SN-A", unbind.getJSONObject("user").getString("sn"));
        String ok = activity.getString(R.string.toast_unbind_success);
        LoopbackServer.await("unbind toast", () -> ok.equals(ShadowToast.getTextOfLatestToast()));
        // A successful unbind shows its toast and then requests the list again; that second reply
        // is empty.
        server.take("jb_app_gwlist");
        LoopbackServer.await("empty list notice", () -> activity.findViewById(R.id.add_notice).getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * Returns the ShadowAlertDialog type directly; no static shadowOf import exists in this class.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
