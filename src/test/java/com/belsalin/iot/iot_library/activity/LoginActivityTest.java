/*
 * Routes login, auth code and house list, with the house list always answering 401. After the
 * login tap, the test waits for the failure toast and for the button to be enabled again. It then
 * drains every recorded request and counts the logins, where two means the first login plus one
 * retry. The activity must stay open.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.widget.EditText;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.Net;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's login: a house list that keeps answering 401 ends in one retry and a message, not a loop. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() throws Exception {
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    @Test
    public void houseListStaying401RetriesOnceThenStops() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Login returns token t1 and brcid b1, which the later calls use.
        bodies.put("/membercenter/api/user/login", "{\"status\":200,\"data\":{\"token\":\"t1\",\"userInfo\":{\"brcid\":\"b1\"}}}");
        bodies.put("/membercenter/api/oauth2/authCode", "{\"status\":200,\"data\":{\"auth_code\":\"ac\"}}");
        // The house list answers 401 every time, including after the retry.
        bodies.put("/homelink/house/list", "{\"code\":401,\"message\":\"expired\"}");
        Net.route(server, bodies);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_number)).setText("13800000000");
        ((EditText) a.findViewById(R.id.password)).setText("secret");
        Tap.on(a.findViewById(R.id.loginBT));

        Net.until("the failure message", () -> Net.toasted("授权失败 401"));
        // The button being enabled again marks the end of the login flow.
        Net.until("the login button", () -> a.findViewById(R.id.loginBT).isEnabled());
        int logins = 0;
        // takeRequest returns null once no request arrives within 200 ms, which ends the loop.
        for (RecordedRequest r; (r = server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().startsWith("/membercenter/api/user/login")) logins++;
        }
        // The first login plus a single retry; more would mean the 401 loops.
        assertEquals(2, logins);
        assertFalse(a.isFinishing());
    }
}
