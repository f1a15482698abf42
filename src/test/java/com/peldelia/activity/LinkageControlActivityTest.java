/*
 * Drives LinkageControlActivity against a LoopbackServer that answers each linkage_edit by echoing
 * the sent linkage with a status the test controls. Rule 8 starts stored as off. The first tap is
 * answered with status 0, and the stored state becomes on. The second tap is answered with status
 * 5, which must leave the stored state and the switch at on and show the control-failed toast.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.widget.ListView;
import com.peldelia.bean.Config;
import com.peldelia.bean.LinkageModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.widget.SwitchButton;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Enabling an automation rule; a refusal by the gateway leaves it shown as it was. */
@RunWith(RobolectricTestRunner.class)
public class LinkageControlActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void switchingARuleSendsItsStateAndARefusalRestoresTheSwitch() throws Exception {
        server = new LoopbackServer().asRemote();
        // A one-element array lets the test change, between taps, the status the answer lambda
        // returns: 0 first, then 5.
        int[] status = {0};
        server.answer = r -> {
            try {
                return "linkage_edit".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        new JSONObject().put("status", status[0]).put("linkage", r.getJSONObject("linkage")).toString()) : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // The table is cleared so rule 8 is the only row in the list.
        db.delete(LinkageModel.class);
        LinkageModel rule = new LinkageModel();
        rule.setId(8);
        rule.setName("Door opens");
        rule.setState("off");
        db.saveBindingId(rule);
        LinkageControlActivity activity = Robolectric.buildActivity(LinkageControlActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.timer_list);
        // The list needs a layout pass before the row's btn_switch can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TimerControlActivityTest.tap(list.findViewById(R.id.btn_switch));
        JSONObject linkage = server.take("linkage_edit").getJSONObject("linkage");
        assertEquals(8, linkage.getInt("id"));
        assertEquals("on", linkage.getString("state"));
        // The edit carries only the id and the new state; origin and link are left null.
        assertTrue(linkage.isNull("origin") && linkage.isNull("link"));
        // With status 0, the stored rule becomes on after the reply is handled.
        LoopbackServer.await("state stored", () -> {
            try {
                return "on".equals(db.selector(LinkageModel.class).where("id", "=", 8).findFirst().getState());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        status[0] = 5;
        // The list is laid out again so findViewById reaches the row's current switch.
        list.layout(0, 0, 1080, 1920);
        TimerControlActivityTest.tap(list.findViewById(R.id.btn_switch));
        assertEquals("off", server.take("linkage_edit").getJSONObject("linkage").getString("state"));
        String failed = activity.getString(R.string.toast_control_failed);
        LoopbackServer.await("failure shown", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The status 5 reply leaves the stored state at on, the last accepted value.
        assertEquals("on", db.selector(LinkageModel.class).where("id", "=", 8).findFirst().getState());
        // the row shows the rule's last known state again
        list.layout(0, 0, 1080, 1920);
        assertTrue(((SwitchButton) list.findViewById(R.id.btn_switch)).isOn());
    }
}
