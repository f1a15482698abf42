/*
 * Exercises third-party login, from LoginActivity through EventBus auth results to the unchecked
 * third-party login endpoint. A WeChat tap without the app installed shows an install hint. A
 * failed auth result shows a toast and sends nothing under /ucenter/. A successful one posts its
 * openId and token, and an oauth2_100205 answer sends the user to BindPhoneActivity carrying the
 * auth result. The QQ test registers the QQ package first, so the tap itself leads to the login
 * request.
 */
package com.renvelor.brc.module.third;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.ui.LoginActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** WeChat/QQ login: without the app a hint is shown; an unknown account is sent to bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class Login3rdActivityTest {
    /**
     * Each test gets its own TestServer; routes are registered with on() and received requests
     * fetched with take().
     */
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void anAuthorisedWechatAccountWithoutAPhoneIsSentToBindOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_wechat).performClick();
        assertEquals(login.getString(R.string.install_wechat_tip), ShadowToast.getTextOfLatestToast());

        // Type 2 is the WeChat kind, as the successful result below shows; code 1001 ends in the
        // failure toast with no request to the user centre.
        EventBus.getDefault().post(new Auth3rdResult(2, 1001));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(net.asked("/ucenter/"));

        net.on("/ucenter/sign/mobile/api/v2/third/unchecked/login", "{\"stateCode\":\"oauth2_100205\"}");
        Auth3rdResult wechat = new Auth3rdResult(2, 1000);
        // openId and token come out in the request body as openId and accessToken.
        wechat.openId = "wx-open-1";
        wechat.token = "wx-token";
        EventBus.getDefault().post(wechat);
        JSONObject sent = new JSONObject(net.take("/ucenter/sign/mobile/api/v2/third/unchecked/login").getBody().readUtf8());
        assertEquals("wx-open-1", sent.getString("openId"));
        assertEquals("wx-token", sent.getString("accessToken"));
        // BindPhoneActivity is started only after the login answer arrives, so the test waits for
        // it rather than checking at once.
        TestServer.until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The auth result travels to the bind screen as the "data" parcelable and keeps its
        // openId.
        assertEquals("wx-open-1", ((Auth3rdResult) bind.getParcelableExtra("data")).openId);
    }

    @Test
    public void aQqAccountWithoutAPhoneIsSentToBindOne() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package named com.tencent.mobileqq in the shadow package manager makes QQ
        // appear installed, so the tap goes on to log in.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        net.on("/ucenter/sign/mobile/api/v2/third/unchecked/login", "{\"stateCode\":\"oauth2_100205\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_qq).performClick();
        JSONObject sent = new JSONObject(net.take("/ucenter/sign/mobile/api/v2/third/unchecked/login").getBody().readUtf8());
        assertEquals("YOUR_QQ_APP_ID", sent.getString("appId"));
        // Only the presence of an openId is checked here; its value is then matched against the
        // one handed to the bind screen.
        assertFalse(sent.getString("openId").isEmpty());
        TestServer.until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        Auth3rdResult data = bind.getParcelableExtra("data");
        // Type 1 marks the QQ kind, set against type 2 for WeChat.
        assertEquals(1, data.type);
        assertEquals(sent.getString("openId"), data.openId);
    }
}
