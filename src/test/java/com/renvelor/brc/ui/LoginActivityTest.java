/*
 * Logs in through LoginActivity against a TestServer. The successful test checks the login request
 * body, the tokens kept by LoginUtil and the OkHttpUtils common headers, and the door fetch that
 * follows with the new token. After that the main tabs open and the login screen finishes. The
 * refusal test checks the empty-field toasts first, then shows the server's description and stays
 * on the screen.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.lzy.okhttputils.OkHttpUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.LoginUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password; the session is stored and the main tabs open. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void loginStoresTheSessionAndOpensTheMainTabs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        // The login reply's headers and body data are both read: Authorization and token become
        // common request headers, and refreshToken and mobile are stored.
        net.on("/oauth2/sign/mobile/api/v1/unchecked/userLoginNew", new MockResponse().setHeader("Authentication", "authn-1").setHeader("Authorization", "authz-1")
                .setBody("{\"stateCode\":\"jb_000000\",\"data\":{\"token\":\"tok-1\",\"refreshToken\":\"ref-1\","
                        + "\"mobile\":\"13800000001\",\"contactId\":\"c-9\",\"userType\":\"1\"}}"));
        // The door list comes back as a JSON string inside data, not as an array.
        net.on("/mix/api/v1/doors/getDoors", "{\"stateCode\":\"jb_000000\",\"data\":\"[{\\\"door\\\":1}]\"}");
        login.findViewById(R.id.btnLogin).performClick();

        // Waits for the first request under "/oauth2/", then checks its full path below.
        RecordedRequest req = net.take("/oauth2/");
        assertEquals("/oauth2/sign/mobile/api/v1/unchecked/userLoginNew", req.getPath());
        JSONObject body = new JSONObject(req.getBody().readUtf8());
        assertEquals("13800000001", body.getString("loginName"));
        // The body carries the password in some transformed form; the typed value never appears.
        assertNotEquals("the password is not sent in clear", "secret1", body.getString("password"));

        TestServer.until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // LoginUtil keeps its own SpUtil over the Application it first saw.
        assertEquals("ref-1", LoginUtil.getRefreshToken());
        assertEquals("13800000001", LoginUtil.getLoginPhone());
        // The token from the reply body is added to every later request, as the door fetch's
        // header shows.
        assertEquals("tok-1", OkHttpUtils.getInstance().getCommonHeaders().get("token"));
        assertEquals("authz-1", OkHttpUtils.getInstance().getCommonHeaders().get("Authorization"));

        RecordedRequest doors = net.take("/mix/api/v1/doors/getDoors");
        assertEquals("/mix/api/v1/doors/getDoors?loginName=13800000001", doors.getPath());
        assertEquals("tok-1", doors.getHeader("token"));
    }

    @Test
    public void refusedLoginShowsTheServersReason() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.input_user_name), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password)).setText("bad");
        // A stateCode other than jb_000000 is a refusal, and its description is shown as the
        // toast.
        net.on("/oauth2/sign/mobile/api/v1/unchecked/userLoginNew", "{\"stateCode\":\"oauth2_100001\",\"description\":\"密码错误\"}");
        login.findViewById(R.id.btnLogin).performClick();
        net.take("/oauth2/");
        TestServer.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
