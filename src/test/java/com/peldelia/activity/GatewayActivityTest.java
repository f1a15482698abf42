package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.network.LoopbackServer;
import com.renvelor.brc.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: the landing screen lists the user's gateways and hands the chosen one back. */
@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

    private LoopbackServer server;
    private ActivityController<GatewayActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void listsTheGatewaysOfTheSignedInUser() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "jb_app_gettoken":
                        return LoopbackServer.response(r, "{\"result\":{\"token\":\"T-1\",\"contactId\":\"C\"}}");
                    case "jb_app_gwlist":
                        return LoopbackServer.response(r, "{\"result\":[{\"sn\":\"SN-A\",\"alias\":\"a\",\"online\":1,"
                                + "\"proj_name\":\"Garden Court\",\"res_name\":\"3-201\"},{\"sn\":\"SN-B\",\"alias\":\"b\","
                                + "\"online\":0,\"proj_name\":\"Lake View\",\"res_name\":\"1-101\"}]}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GatewayActivity.class)
                .putExtra("loginName", "13800000000").putExtra("token", "hostToken");
        controller = Robolectric.buildActivity(GatewayActivity.class, start).setup();
        GatewayActivity activity = controller.get();
        JSONObject login = server.take("jb_app_gettoken");
        assertEquals("hostToken", login.getJSONObject("param").getString("xingeToken"));
        JSONObject list = server.take("jb_app_gwlist");
        assertEquals("T-1", list.getString("token"));
        ListView lv = activity.findViewById(R.id.hardware_listview);
        LoopbackServer.await("gateway rows", () -> activity.mCurrentList.size() == 2);
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        List<String> seen = texts(lv, new ArrayList<>());
        assertTrue(seen.toString(), seen.contains("Garden Court"));
        assertTrue(seen.toString(), seen.contains("网关SN号:SN-B"));
        assertEquals(View.GONE, activity.findViewById(R.id.add_notice).getVisibility());

        // an offline gateway cannot be chosen; an online one is handed back to the caller
        int header = lv.getHeaderViewsCount();
        lv.performItemClick(null, header + 1, 0);
        assertFalse(activity.isFinishing());
        lv.performItemClick(null, header, 0);
        assertEquals(100, shadowOf(activity).getResultCode());
        GatewayInfo chosen = (GatewayInfo) shadowOf(activity).getResultIntent().getSerializableExtra("setting_back");
        assertEquals("SN-A", chosen.getSn());
    }
}
