/*
 * Runs the account-cancellation flow from the settings screen through the notice, reason and
 * SMS-code screens, building each screen from the intent the previous one started. The notice
 * screen shows its agree button only after the page reports finished, then counts down five
 * seconds before enabling it. The chosen reason and its trimmed remark travel to the last screen,
 * whose successful cancel request posts a LogoutAccountEvent. Inbox is registered on the default
 * EventBus to count those events. Two more tests cover a notice that finishes twice and an error
 * answer that is not JSON.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.bean.EventBus.LogoutAccountEvent;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.widget.ProgressWebView;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Cancelling the account from the settings (notice, agreement, reason, SMS code) ends in the sign-out event. */
@RunWith(RobolectricTestRunner.class)
public class LogOutActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Fails unless the screen started from `from` is `screen`, then builds that screen from the
     * same intent so its extras carry over.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void cancellingTheAccountFromTheSettings() throws Exception {
        // prefs takes key and value pairs. loginPhone is shown on the last screen and sent as
        // phone in both the code request and the cancel request.
        Net.prefs("token", "T1", "userType", "1", "loginPhone", "13800000000", "contactId", "C4");
        // The main screen signs out on the event that a successful cancellation posts.
        Inbox main = new Inbox();
        // Registered before the flow starts so the event posted at the end is counted.
        EventBus.getDefault().register(main);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_logout).performClick();
        // Confirming the dialog's right button is what starts the agreement screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        LogOutAgreementActivity agreement = next(settings, LogOutAgreementActivity.class);
        TextView agree = agreement.findViewById(R.id.tv_next);
        // The agree button stays hidden until the page reports finished.
        assertNotEquals(View.VISIBLE, agree.getVisibility());
        // The page engine reports the notice loaded; the button counts down five seconds.
        ProgressWebView web = agreement.findViewById(R.id.webView);
        assertEquals("https://m.property.example/home/mix/logout.html", web.getUrl());
        // The page callbacks are called by hand on the web view's client; finishing is what shows
        // the button and starts the count.
        web.getWebViewClient().onPageStarted(web, web.getUrl(), null);
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, agree.getVisibility());
        assertEquals("同意并继续(5s)", agree.getText().toString());
        assertFalse(agree.isEnabled());
        // After 3 of the 5 seconds the button is still disabled. After 6 seconds it is enabled and
        // the seconds suffix is gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(agree.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(agree.isEnabled());
        assertEquals("同意并继续", agree.getText().toString());
        agree.performClick();

        LogOutReasonActivity reason = next(agreement, LogOutReasonActivity.class);
        assertTrue(Net.shows(reason.getWindow().getDecorView(), "不再使用"));
        // The fourth reason reveals the free-text box. causeType=4 in the cancel body comes from
        // this choice.
        reason.findViewById(R.id.rb_reason4).performClick();
        assertEquals(View.VISIBLE, reason.findViewById(R.id.rl_reason).getVisibility());
        ((EditText) reason.findViewById(R.id.et_reason)).setText(" moving away ");
        // The remark was typed with spaces at both ends. The cancel body must carry it trimmed and
        // encoded, as moving%20away.
        reason.findViewById(R.id.tv_next).performClick();

        LogOutActivity last = next(reason, LogOutActivity.class);
        assertTrue(Net.shows(last.getWindow().getDecorView(), "(+86)13800000000"));
        net.on("/ucenter/sign/mobile/api/v1/register/out/vertify/code", "{\"stateCode\":\"jb_000000\"}");
        Button code = last.findViewById(R.id.btn_verifyCode);
        // The code request puts phone in the query string. A jb_000000 stateCode counts as
        // success, after which the code button must be disabled.
        code.performClick();
        assertEquals("/ucenter/sign/mobile/api/v1/register/out/vertify/code?phone=13800000000",
                net.take("/ucenter/sign/mobile/api/v1/register/out/vertify/code").getPath());
        TestServer.until(() -> !code.isEnabled());

        net.seen.clear();
        net.on("/ucenter/sign/mobile/api/v1/register/out", "{\"stateCode\":\"jb_000000\"}");
        ((EditText) last.findViewById(R.id.et_verify_code)).setText("2468");
        last.findViewById(R.id.btn_logout).performClick();
        RecordedRequest out = net.take("/ucenter/sign/mobile/api/v1/register/out");
        assertEquals("POST", out.getMethod());
        // The form fields must appear in this order: phone, causeType, remark, vertifyCode.
        assertEquals("phone=13800000000&causeType=4&remark=moving%20away&vertifyCode=2468", out.getBody().readUtf8());
        TestServer.until(() -> main.got > 0);
        // Exactly one event is expected, so the main screen signs out once.
        assertEquals(1, main.got);
    }

    @Test
    public void aNoticeThatFinishesTwiceStillCountsDownToZero() {
        Intent i = new Intent().putExtra("url", "https://m.property.example/home/mix/logout.html");
        i.setClassName("com.renvelor.brc", LogOutAgreementActivity.class.getName());
        LogOutAgreementActivity agreement = Robolectric.buildActivity(LogOutAgreementActivity.class, i).setup().get();
        ProgressWebView web = agreement.findViewById(R.id.webView);
        // Finishing is reported twice. After 8 seconds, more than the five-second count, the label
        // must be plain and the button enabled.
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        TextView agree = agreement.findViewById(R.id.tv_next);
        assertEquals("同意并继续", agree.getText().toString());
        assertTrue(agree.isEnabled());
    }

    @Test
    public void aCancellationAnswerThatIsNotJsonClosesTheLoading() throws Exception {
        Net.prefs("loginPhone", "13800000000");
        // A 502 answer with a plain-text body cannot be parsed as JSON. The screen must still
        // toast the network error and dismiss its loading dialog.
        net.on("/ucenter/sign/mobile/api/v1/register/out", new MockResponse().setResponseCode(502).setBody("Bad Gateway"));
        // causeType and remark are passed directly in the intent, the extras the reason screen
        // would otherwise supply.
        Intent i = new Intent().putExtra("remark", "moving").putExtra("causeType", 4);
        i.setClassName("com.renvelor.brc", LogOutActivity.class.getName());
        LogOutActivity last = Robolectric.buildActivity(LogOutActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) last.findViewById(R.id.et_verify_code)).setText("2468");
        last.findViewById(R.id.btn_logout).performClick();
        net.take("/ucenter/sign/mobile/api/v1/register/out");
        TestServer.until(() -> Net.toasted("网络请求错误，请稍后重试！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts LogoutAccountEvent deliveries. got is volatile so a count written on the delivering
     * thread is visible to the test's wait.
     */
    public static class Inbox {
        volatile int got;

        @Subscribe
        public void on(LogoutAccountEvent e) {
            got++;
        }
    }
}
