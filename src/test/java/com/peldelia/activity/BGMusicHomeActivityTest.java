/*
 * Drives the background-music screen under Robolectric against a loopback remote server. Each test
 * connects the shared RemoteNettyClient and opens the screen with a DeviceModel extra. It then
 * reads what the screen sent with take and feeds it status reports with push. Outgoing
 * device_control messages carry a hex string in device.device_status.cmd, which the cmd helper
 * pulls out. Every test builds its own server, and tearDown closes it.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background music asks for its status, shows the decoded hex report and sends hex commands. */
@RunWith(RobolectricTestRunner.class)
public class BGMusicHomeActivityTest {

    /**
     * Assigned at the start of each test and closed in tearDown, so every test must create it
     * before doing anything else.
     */
    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Pulls the hex command out of a device_control body. Any missing level throws a
     * JSONException, which fails the test rather than yielding null.
     */
    private static String cmd(JSONObject control) throws Exception {
        return control.getJSONObject("device").getJSONObject("device_status").getString("cmd");
    }

    @Test
    public void statusPacketIsShownAndPowerKeySendsTheOppositeCommand() throws Exception {
        server = new LoopbackServer().asRemote();
        RemoteNettyClient.getInstance().connect();
        // The client must reach connect state 2 before the screen is built, so that the screen's
        // opening status query is sent over this connection and take can find it.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel device = new DeviceModel();
        device.setDevice_id(31);
        device.setDevice_name("Music");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BGMusicHomeActivity.class).putExtra("device", device);
        // setup() runs the lifecycle through resume. The test expects the screen to send a status
        // query on its own, with device id 31 from the extra and the fixed command a300a300a3.
        BGMusicHomeActivity activity = Robolectric.buildActivity(BGMusicHomeActivity.class, start).setup().get();
        JSONObject query = server.take("device_control");
        assertEquals(31, query.getJSONObject("device").getInt("device_id"));
        assertEquals("a300a300a3", cmd(query));

        // FC record: power on + playing, volume 10, source 1; then an F1 record with the song title
        String packet = "fc0700600a000001" + "0000000000000000" + "f1000900" + "426c7565" + "00";
        // The report uses the control_mgmt device_state_report envelope for device 31. The screen
        // must split the hex into its FC and F1 records and update the title, volume and source
        // from them.
        server.push(new JSONObject("{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":31,\"device_status\":{\"cmd\":\"" + packet + "\"}}}"));
        TextView song = activity.findViewById(R.id.music_name);
        String playing = activity.getString(R.string.is_playing) + ":Blue";
        // Awaited rather than asserted at once because the pushed report is handled after push
        // returns. Once the title shows, the volume and source are checked directly.
        LoopbackServer.await("song shown", () -> playing.equals(song.getText().toString()));
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
        // Source 1 from the FC record selects the second entry of bgmusic_src.
        assertEquals(activity.getResources().getStringArray(R.array.bgmusic_src)[1], ((TextView) activity.findViewById(R.id.mp3)).getText().toString());

        // With the reported state powered on, the power key is expected to send b900040004, and
        // the next-track key a300090009. Each take consumes the next device_control message in
        // order.
        activity.findViewById(R.id.power).performClick();
        assertEquals("b900040004", cmd(server.take("device_control")));
        activity.findViewById(R.id.next_music).performClick();
        assertEquals("a300090009", cmd(server.take("device_control")));
    }

    @Test
    public void aPoweredOffStatusLeavesTheFollowingRecordsInStep() throws Exception {
        server = new LoopbackServer().asRemote();
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel device = new DeviceModel();
        device.setDevice_id(31);
        device.setDevice_name("Music");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BGMusicHomeActivity.class).putExtra("device", device);
        BGMusicHomeActivity activity = Robolectric.buildActivity(BGMusicHomeActivity.class, start).setup().get();
        // The opening status query is discarded; only report handling is checked here.
        server.take("device_control");

        // FC record: power off, volume 10; then a B9 record: source 2
        String packet = "fc0700000a000001" + "0000000000000000" + "b905050200";
        server.push(new JSONObject("{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":31,\"device_status\":{\"cmd\":\"" + packet + "\"}}}"));
        TextView source = activity.findViewById(R.id.mp3);
        String mp3 = activity.getResources().getStringArray(R.array.bgmusic_src)[2];
        // The expected source is entry 2, which comes from the B9 record, so this wait proves the
        // second record was read.
        LoopbackServer.await("source shown", () -> mp3.equals(source.getText().toString()));
        // While powered off, the title shows the power_off string instead of a song. The FC
        // record's volume of 10 still reaches the seek bar.
        assertEquals(activity.getString(R.string.power_off), ((TextView) activity.findViewById(R.id.music_name)).getText().toString());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
    }
}
