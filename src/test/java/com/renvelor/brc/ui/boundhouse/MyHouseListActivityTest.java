/*
 * Checks the bound-house list and switching the current house against stubbed endpoints. The
 * contact id and login phone are put in SpUtil first because the list request and the switch
 * request read them. The list reply holds two houses and the switch reply holds the new house's
 * details. After the switch those details must be written back to SpUtil, and the list is fetched
 * again.
 */
package com.renvelor.brc.ui.boundhouse;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My houses: another bound house is made the current one. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseListActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void switchingMakesTheChosenHouseCurrent() throws Exception {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("contactId", "c-9");
        sp.setValue("loginPhone", "13800000001");
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", "{\"r\":\"0\",\"data\":[{\"projectName\":\"Garden\",\"resourceName\":\"1-101\","
                + "\"resourceId\":\"r1\",\"defRes\":\"0\",\"ownerRelations\":1},{\"projectName\":\"Lake\",\"resourceName\":\"2-202\","
                + "\"resourceId\":\"r2\",\"defRes\":\"1\",\"ownerRelations\":3}]}");
        MyHouseListActivity list = Robolectric.buildActivity(MyHouseListActivity.class).setup().get();
        // The list request sends the stored login phone under the name loginName.
        assertEquals("13800000001", new JSONObject(net.take("/mix/api/v1/house/bind/getBindHouseInfo").getBody().readUtf8()).getString("loginName"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // A RecyclerView only creates its rows during layout, so each poll measures and lays it
        // out at 1080 by 1920 before counting children.
        TestServer.until(() -> { rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920); return rv.getChildCount() == 2; });
        View second = rv.getChildAt(1);
        // ownerRelations 3 on the second house is shown as 租客; the house with defRes "0" shows the
        // current mark and the one with "1" the switch button.
        assertEquals("租客", ((TextView) second.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_current).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_switch).getVisibility());

        net.seen.clear();
        net.on("/mix/api/v1/house/bind/changeBindHouse", "{\"status\":\"1\",\"data\":{\"projectId\":\"p2\",\"resourceId\":\"r2\","
                + "\"projectName\":\"Lake\",\"resourceName\":\"2-202\",\"balanceId\":\"\",\"userType\":\"3\",\"tenancyId\":\"t1\"}}");
        second.findViewById(R.id.tv_switch).performClick();
        // Switching asks for confirmation; the switch request goes out from the dialog's right
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.right_button).performClick();
        JSONObject sent = new JSONObject(net.take("/mix/api/v1/house/bind/changeBindHouse").getBody().readUtf8());
        assertEquals("r2", sent.getJSONObject("params").getString("resourceId"));
        assertEquals("c-9", sent.getJSONObject("params").getString("contactId"));
        // The stored values are written once the reply arrives, so the test waits on resourceId;
        // r2 and Lake come from the switch reply's data.
        TestServer.until(() -> "r2".equals(sp.getStringValue("resourceId")));
        assertEquals("Lake", sp.getStringValue("projectName"));
        // After a successful switch the list is requested again.
        net.take("/mix/api/v1/house/bind/getBindHouseInfo");
    }
}
