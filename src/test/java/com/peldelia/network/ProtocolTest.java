/*
 * Exercises the framed protocol: BwInstructCreator builds frames, MessageDecoder reassembles them
 * from a byte stream, and CommandDecoder routes each frame either to the ResponseListener
 * registered for its msg_id or to a parser for its class. The network tests check that gateway
 * commands go over a LAN connection when one is up and through the remote server otherwise. They
 * start LoopbackServer instances, which tearDown closes so singletons and properties are reset
 * between tests.
 */
package com.peldelia.network;

import static org.junit.Assert.*;

import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.LightModel;
import com.peldelia.controller.decoder.CommandDecoder;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.ByteBufUtils;
import com.peldelia.utils.MsgTool;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The framed protocol, its stream splitter, response routing and the LAN / relay choice. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    private final List<LoopbackServer> servers = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        for (LoopbackServer s : servers) s.close();
        // The listener registry is static, so a listener left by one test would otherwise answer
        // in the next.
        ResponseHelper.gatewayResponseListeners.clear();
    }

    @Test
    public void framesCountTheHeaderAndUtf8Bytes() throws Exception {
        // The JSON is 20 UTF-8 bytes (11 ASCII plus three characters of three bytes each) but 14
        // chars, so the frame must say 28, that is "@#$%001C".
        String json = "{\"name\":\"客厅灯\"}";
        String frame = BwInstructCreator.createFinalInstruction(json);
        int bytes = json.getBytes(StandardCharsets.UTF_8).length;
        assertEquals("@#$%" + String.format("%04X", 8 + bytes) + json, frame);
        // a long message gets upper-case hex digits
        String big = "{\"k\":\"" + "x".repeat(300) + "\"}";
        // 6 + 300 + 2 = 308 bytes plus 8 is 316, hex 13C, which needs the upper-case C.
        assertTrue(BwInstructCreator.createFinalInstruction(big).startsWith("@#$%013C"));
        ByteBuf buf = ByteBufUtils.getSendByteBuf(frame);
        // The send buffer holds exactly the frame's 28 bytes.
        assertEquals(8 + bytes, buf.readableBytes());
    }

    @Test
    public void decoderCutsSplitJoinedAndNoisyStreamsIntoFrames() {
        EmbeddedChannel ch = new EmbeddedChannel(new MessageDecoder());
        String a = BwInstructCreator.createFinalInstruction("{\"msg_name\":\"房间\"}");
        String b = BwInstructCreator.createFinalInstruction("{\"msg_name\":\"b\"}");
        byte[] ab = (a + b).getBytes(StandardCharsets.UTF_8);
        // a frame arriving in two parts (split inside a multi-byte character) comes out once, whole
        ch.writeInbound(Unpooled.wrappedBuffer(ab, 0, 20));
        assertNull(ch.readInbound());
        // The rest completes a and carries all of b, so both frames come out in order from one
        // write.
        ch.writeInbound(Unpooled.wrappedBuffer(ab, 20, ab.length - 20));
        assertEquals(a, ch.readInbound());
        assertEquals(b, ch.readInbound());
        // bytes before a header and a header with a bad length are skipped
        ch.writeInbound(Unpooled.wrappedBuffer(("xx@#$%ZZZZ" + a).getBytes(StandardCharsets.UTF_8)));
        // Once the junk and the header with a non-hex length are dropped, a comes out alone and
        // nothing follows it.
        assertEquals(a, ch.readInbound());
        assertNull(ch.readInbound());
    }

    @Test
    public void responsesReachTheirListenerUntilTheLastPartAndOthersTheParsers() throws Exception {
        List<JSONObject> got = new ArrayList<>();
        boolean[] timedOut = {false};
        // Listeners are keyed by msg_id; both parts below carry "m1".
        ResponseHelper.addListener(new ResponseListener("m1") {
            @Override public void onResponse(JSONObject r) { got.add(r); }
            @Override public void timeout() { timedOut[0] = true; }
        });
        String part = "{\"msg_class\":\"device_mgmt\",\"msg_name\":\"device_query\",\"msg_type\":\"response\",\"msg_id\":\"m1\",\"end\":%d}";
        // A part with end 0 keeps the listener registered; the part with end 1 is delivered and
        // removes it.
        new CommandDecoder(BwInstructCreator.createFinalInstruction(String.format(part, 0))).decode();
        new CommandDecoder(BwInstructCreator.createFinalInstruction(String.format(part, 1))).decode();
        // Runs anything the decoder posted to the main looper before the parts are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, got.size());
        assertEquals(1, got.get(1).getInt("end"));
        assertNull(ResponseHelper.getListenerWithIndex("m1"));

        // a response nobody waits for goes to its class parser: the heartbeat reply resets the count
        GatewayNettyClient.getInstance().setPingCount(2);
        new CommandDecoder(BwInstructCreator.createFinalInstruction(
                "{\"msg_class\":\"gw_common\",\"msg_name\":\"gw_heartbeat\",\"msg_type\":\"response\",\"msg_id\":\"x\",\"status\":0}")).decode();
        assertEquals(0, GatewayNettyClient.getInstance().getPingCount());
        // Shuts the gateway client down so its state does not reach the next test.
        GatewayNettyClient.getInstance().uninit();

        // a report updates the shared device state map
        LightModel light = new LightModel();
        light.setDevice_attr("Light");
        // Key 7 matches device_id in the report, which sets the state on this model object.
        BaseActivity.getStateMap().put(7, light);
        new CommandDecoder(BwInstructCreator.createFinalInstruction(
                "{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                        + "\"device\":{\"device_id\":7,\"device_status\":{\"state\":\"on\"}}}")).decode();
        assertEquals("on", light.getState());
        BaseActivity.getStateMap().clear();

        // data without the marker is ignored
        new CommandDecoder("{\"msg_class\":\"gw_common\"}").decode();

        // a listener that hears nothing times out after 15 s and is dropped
        ResponseHelper.addListener(new ResponseListener("m2") {
            @Override public void timeout() { timedOut[0] = true; }
        });
        // 14 s is short of the timeout and 16 s in total is past it, bracketing the 15 s limit.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertFalse(timedOut[0]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(timedOut[0]);
        assertNull(ResponseHelper.getListenerWithIndex("m2"));
    }

    @Test
    public void aListenerJoiningAConnectionUnderWayHearsThatItSucceeded() throws Exception {
        servers.add(new LoopbackServer().asRemote());
        java.util.concurrent.atomic.AtomicBoolean told = new java.util.concurrent.atomic.AtomicBoolean();
        // The first connect starts the connection; the second joins while it is under way and must
        // still get connectSuccess.
        RemoteNettyClient.getInstance().connect();
        RemoteNettyClient.getInstance().connect(new com.peldelia.peepHoleJbCompat.ConnectListen() {
            @Override
            public void connectSuccess() {
                told.set(true);
            }

            @Override
            public void connectFailed(Throwable cause) {
            }
        });
        LoopbackServer.await("listener told of the connection", told::get);
    }

    @Test
    public void gatewayCommandsGoOverTheLanWhenConnectedElseThroughTheServer() throws Exception {
        LoopbackServer remote = new LoopbackServer().asRemote();
        LoopbackServer lan = new LoopbackServer();
        servers.add(remote);
        servers.add(lan);
        RemoteNettyClient.getInstance().connect();
        // Waits for the connect state value that this test takes as connected.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);

        SceneService scenes = new SceneService();
        com.peldelia.bean.SceneModel scene = new com.peldelia.bean.SceneModel();
        scene.setId(4);
        // No LAN client is connected yet, so the command reaches the remote server with "to" set
        // to the serial.
        scenes.cmd_gateway_scene_exe(MsgTool.buildMsgId(), "13800000000", "SN01", "gwtok", scene);
        JSONObject relayed = remote.take("scene_exe");
        assertEquals("SN01", relayed.getString("to"));
        assertEquals(4, relayed.getJSONObject("scene").getInt("id"));

        // the LAN client connects to the address found by discovery and logs in at once
        Config config = Config.getInstance();
        config.setGatewayIP("127.0.0.1");
        config.setGatewayPort(lan.port());
        config.setCurrentSn("SN01");
        config.setUserName("13800000000");
        config.setPassWord("pw");
        config.setSzToken(null);
        config.setNetChange(false);
        // The LAN client uses the IP, port and credentials from Config; its login must carry the
        // password, appId "010" and the serial as "to".
        GatewayNettyClient.getInstance().connect();
        JSONObject login = lan.take("user_login");
        assertEquals("pw", login.getJSONObject("user").getString("user_pwd"));
        assertEquals("010", login.getJSONObject("user").getString("appId"));
        assertEquals("SN01", login.getString("to"));

        scenes.cmd_gateway_scene_exe(MsgTool.buildMsgId(), "13800000000", "SN01", "gwtok", scene);
        // With the LAN session up, the same command goes to the LAN server.
        lan.take("scene_exe");
        // Gives a copy sent the wrong way time to reach the remote server before its queue is
        // checked.
        Thread.sleep(200);
        assertTrue("nothing more relayed", remote.received.isEmpty());
    }
}
