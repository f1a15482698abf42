/*
 * Passes NotificationMessage extras straight to PushMessageReceiver and checks which screen
 * starts. A notice (bType xqgg) opens NewsDetailActivity with an article URL built from bId and
 * contactId, reports the click to the push service, and then broadcasts the home update with the
 * returned reddot counts. A wycf push opens PropertyPaymentActivity, whether its extras are an
 * object or a one-element array; malformed extras start nothing, and an empty token leads to
 * LoginActivity. A doorbell push (mygj) makes the gateway client log in with the stored remote
 * token. The arrived callback starts no screen.
 */
package com.renvelor.brc.jpush;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import cn.jpush.android.api.NotificationMessage;
import com.peldelia.bean.Config;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.Net;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** An opened push notification leads to its screen, clears its unread mark and updates the home badges. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    MockWebServer server;
    Application app;
    ShadowApplication shadowApp;

    @Before public void setUp() throws Exception {
        server = Net.start();
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
        // Push is set up (and can deliver) only once the user has agreed to the terms.
        com.renvelor.brc.AppContext.getInstance().initAfterPermission();
    }
    @After public void tearDown() throws Exception { Net.stop(server); }

    void open(String extras) {
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = extras;
        new PushMessageReceiver().onNotifyMessageOpened(app, m);
    }

    @Test
    public void aNoticeOpensItsArticleAndUpdatesTheBadges() throws Exception {
        Net.prefs("token", "T1", "contactId", "C4");
        Net.route(server, java.util.Map.of("/pushservice-webapp/notice/click.do",
                "{\"r\":\"0\",\"data\":{\"reddot\":{\"xqgg\":0},\"all\":\"0\"}}"));
        // The extra field is itself a JSON string nested inside the extras JSON, hence the double
        // escaping.
        open("{\"extra\":\"{\\\"bType\\\":\\\"xqgg\\\",\\\"bId\\\":\\\"9\\\"}\"}");
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The URL carries bId 9 as contentId and the stored contactId C4.
        assertEquals("https://portal.property.example/html/article/getArticleInfo?contentId=9&contactId=C4",
                ((News) next.getSerializableExtra("curNews")).getUrl());
        Net.take(server, "/pushservice-webapp/notice/click.do");
        // The broadcast follows the click answer, so the wait polls the sent broadcasts until the
        // home update action appears.
        Net.until("home badges", () -> shadowApp.getBroadcastIntents().stream()
                .anyMatch(i -> "com.renvelor.brc.updatehomepage.action".equals(i.getAction())));
        Intent b = shadowApp.getBroadcastIntents().stream()
                .filter(i -> "com.renvelor.brc.updatehomepage.action".equals(i.getAction())).findFirst().get();
        // The count comes from data.reddot in the click answer, passed on as the broadcast's
        // extra.
        assertEquals(0, new JSONObject(b.getStringExtra("extra")).getInt("xqgg"));
    }

    @Test
    public void otherKindsAndLoggedOutUsers() throws Exception {
        Net.prefs("token", "T1");
        // In the array form the extra of the first element is used, just as in the object form.
        open("[{\"extra\":\"{\\\"bType\\\":\\\"wycf\\\",\\\"bId\\\":\\\"R7\\\"}\"}]");
        Intent pay = shadowApp.getNextStartedActivity();
        assertEquals(PropertyPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The extra key is resouceId as it stands; the bId R7 becomes its value.
        assertEquals("R7", pay.getStringExtra("resouceId"));
        assertTrue(pay.getBooleanExtra("notification", false));

        open("not json");
        open("{\"other\":1}");
        // Neither unparsable extras nor extras without an extra field start a screen; the payment
        // screen was already taken, so the queue must now be empty.
        assertNull(shadowApp.getNextStartedActivity());

        Net.prefs("token", "");
        open("{\"extra\":\"{\\\"bType\\\":\\\"wycf\\\",\\\"bId\\\":\\\"R7\\\"}\"}");
        // The looper is moved 200 ms before the login screen is checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent login = shadowApp.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isToMain", false));
    }

    @Test
    public void aDoorbellPushLogsInToTheGatewayWithTheStoredServerToken() throws Exception {
        LoopbackServer gateway = new LoopbackServer().asRemote();
        Config config = Config.getInstance();
        // Config is a shared singleton, so its values are saved here and restored in finally for
        // the tests that follow.
        String token = config.getRemoteToken(), sn = config.getCurrentSn(), user = config.getUserName();
        int netType = config.getCurrentNetType();
        try {
            RemoteNettyClient.getInstance().connect();
            // The push is opened only after the client's connect state has reached 2.
            LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
            config.setRemoteToken("R-1");
            config.setCurrentSn("");
            Net.prefs("token", "T1", "loginPhone", "13800000000");
            open("{\"extra\":\"{\\\"bType\\\":\\\"mygj\\\",\\\"gateWaySn\\\":\\\"SN01\\\",\\\"peepholeSn\\\":\\\"PH1\\\"}\"}");
            // The login message must carry R-1, the stored remote token, and not T1, the user's
            // token.
            assertEquals("R-1", gateway.take("user_login").getString("token"));
        } finally {
            gateway.close();
            config.setRemoteToken(token);
            config.setCurrentSn(sn);
            config.setUserName(user);
            config.setCurrentNetType(netType);
        }
    }

    @Test
    public void aNoticeWhoseExtrasAreAnArrayArrivesWithoutACrash() throws Exception {
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = "[{\"extra\":\"{\\\"bType\\\":\\\"wycf\\\",\\\"bId\\\":\\\"R7\\\"}\"}]";
        // The arrived callback receives the same array extras as the opened test but must start no
        // screen.
        new PushMessageReceiver().onNotifyMessageArrived(app, m);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
