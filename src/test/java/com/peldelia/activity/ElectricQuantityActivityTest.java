/*
 * Tests the energy chart screen, opened with a DeviceModel under the power extra. It first sends
 * power_record_query for today's hourly records. On txt_month it asks for this month's daily
 * records. Each time the info view shows the summed total. The server echoes the request's device
 * object with records added according to its unit.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.R;
import java.util.Calendar;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The energy chart asks for today's hours or this month's days and shows the total. */
@RunWith(RobolectricTestRunner.class)
public class ElectricQuantityActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void dayAndMonthTotalsComeFromThePowerRecords() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                if (!"power_record_query".equals(r.optString("msg_name"))) return null;
                // Unit "day" gets two daily records; any other unit gets one hourly record. The
                // result is returned inside the echoed device object.
                JSONObject device = r.getJSONObject("device");
                String unit = device.getString("unit");
                device.put("records", new org.json.JSONArray("day".equals(unit)
                        ? "[{\"day\":1,\"value\":1500},{\"day\":2,\"value\":250}]" : "[{\"hour\":0,\"value\":500}]"));
                return LoopbackServer.response(r, new JSONObject().put("device", device).toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel ac = new DeviceModel();
        ac.setDevice_id(81);
        ac.setDevice_name("AC");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ElectricQuantityActivity.class).putExtra("power", ac);
        ElectricQuantityActivity activity = Robolectric.buildActivity(ElectricQuantityActivity.class, start).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match the screen's year-month label.
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
        String total = activity.getString(R.string.all_eelectricity_consumption) + ":  ";
        // The info view comes from the com.ghy.ui library's R, not the app's own R.
        TextView info = activity.findViewById(com.ghy.ui.R.id.info);

        JSONObject day = server.take("power_record_query").getJSONObject("device");
        assertEquals(81, day.getInt("device_id"));
        assertEquals("hour", day.getString("unit"));
        // The day request carries today's day of the month, read from Calendar.DATE.
        assertEquals(now.get(Calendar.DATE), day.getInt("day"));
        // The single hourly value of 500 shows as 0.5KWh, so record values are divided by 1000.
        String dayText = today + "-" + now.get(Calendar.DAY_OF_MONTH) + total + "0.5KWh";
        LoopbackServer.await("day total", () -> dayText.equals(info.getText().toString()));

        activity.findViewById(R.id.txt_month).performClick();
        JSONObject month = server.take("power_record_query").getJSONObject("device");
        assertEquals("day", month.getString("unit"));
        assertEquals(now.get(Calendar.MONTH) + 1, month.getInt("month"));
        // The daily values 1500 and 250 sum to 1750, shown as 1.75KWh. The month label has no day
        // part.
        LoopbackServer.await("month total", () -> (today + total + "1.75KWh").equals(info.getText().toString()));
    }
}
