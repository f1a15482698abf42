/*
 * Tests importing commands into a custom device that sits under a Data Transport parent. The
 * screen opens with device and parent extras, sends device_cmd_query, and on the stop_study button
 * starts ImportCmdActivity. The file's content is handed back through shadowOf(...).receiveResult
 * as the cmdInfo extra, and the grid is then checked.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A custom data-transport device imports its command list from a file. */
@RunWith(RobolectricTestRunner.class)
public class CustomDeviceSettingActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void anImportWithANonNumericDelayKeepsTheCommandsBeforeIt() throws Exception {
        server = new LoopbackServer().asRemote();
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel bus = new DeviceModel();
        bus.setDevice_id(41);
        bus.setProduct_type("Data Transport");
        DeviceModel fan = new DeviceModel();
        fan.setDevice_id(43);
        fan.setDevice_name("Fan");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomDeviceSettingActivity.class)
                .putExtra("device", fan).putExtra("parent", bus);
        CustomDeviceSettingActivity activity = Robolectric.buildActivity(CustomDeviceSettingActivity.class, start).setup().get();
        // The opening command-list query is consumed so later takes see only what the import
        // sends.
        server.take("device_cmd_query");

        activity.findViewById(R.id.stop_study).performClick();
        // The click is expected to start ImportCmdActivity. Its intent is reused so that the
        // result is routed back as the answer to that same request.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportCmdActivity.class.getName(), asked.getComponent().getClassName());
        // The cast selects the CharSequence putExtra overload. The second command's delay of "0.5"
        // cannot be read as an integer.
        Intent file = new Intent().putExtra("cmdInfo", (CharSequence)
                "[{\"name\":\"Power\",\"control\":\"A1\",\"query\":\"\",\"back\":\"\",\"delay\":\"200\"},"
                        + "{\"name\":\"Swing\",\"control\":\"A2\",\"query\":\"\",\"back\":\"\",\"delay\":\"0.5\"}]");
        // Request code 222 has to match the one the screen checks in its result handling, or the
        // import is ignored.
        shadowOf(activity).receiveResult(asked, 222, file);

        GridView grid = activity.findViewById(R.id.gridView);
        // Two items means Power plus the trailing "+" add tile. Swing, with its non-integer delay,
        // is dropped, while Power, read before it, keeps its delay of 200.
        assertEquals(2, grid.getAdapter().getCount());
        DeviceModelCMDList power = (DeviceModelCMDList) grid.getAdapter().getItem(0);
        assertEquals("Power", power.getName());
        assertEquals(200, power.getDelay().intValue());
        assertEquals("+", ((DeviceModelCMDList) grid.getAdapter().getItem(1)).getName());
    }
}
