/*
 * Drives the scan screen by building it fresh and feeding a decoded QR result straight into
 * handleDecode, then checks where each kind of text leads. A parcel code is validated with a
 * signed request and ends in a result dialog. Text ending in the gateway marker posts the user's
 * details, and a JSON transfer code is checked before the transfer screen opens. A web link opens
 * the mall page, and any other text opens the QR text screen. Each test gets its own mock server
 * and preferences through Net, and scan and next serve all tests.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renvelor.brc.Net;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home scan button, and what each kind of scanned code leads to. */
@RunWith(RobolectricTestRunner.class)
public class GoodsActivityCaptureTest {
    MockWebServer server;

    /**
     * A fresh mock server per test keeps recorded requests and queued replies from leaking between
     * tests, and tearDown stops it.
     */
    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    /**
     * Each call builds and sets up a new activity, so several scans in one test never share screen
     * state. The Result carries only the text and the QR format, with no raw bytes or points, and
     * handleDecode gets null as its second argument.
     */
    static GoodsActivityCapture scan(String text) {
        GoodsActivityCapture a = Robolectric.buildActivity(GoodsActivityCapture.class).setup().get();
        a.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        return a;
    }

    /**
     * Robolectric hands back each started intent once, so a second call for the same activity
     * gives null unless something else was started. Null also covers the case where nothing was
     * started at all.
     */
    static String next(GoodsActivityCapture a) {
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void aParcelCodeOfTheUserIsSignedFor() throws Exception {
        // The login phone must equal the digits between the BRC prefix and the # in the scanned
        // text, and the token and contactId feed the request.
        Net.prefs("userType", "1", "loginPhone", "13800000000", "token", "T1", "contactId", "C4");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/receivingInfo/validateQRCode", "{\"status\":\"000000\"}");
        Net.route(server, routes);
        GoodsActivityCapture a = scan("BRC13800000000#PKG9");
        RecordedRequest r = Net.take(server, "/receivingInfo/validateQRCode");
        HttpUrl u = r.getRequestUrl();
        assertEquals("PKG9", u.queryParameter("packageNumber"));
        assertEquals("T1", u.queryParameter("token"));
        assertEquals("C4", u.queryParameter("userId"));
        // The expected sign is rebuilt from the request's own isAuth value, so the test pins the
        // recipe and not that flag. The recipe is a JSON object of isAuth, packageNumber, token
        // and userId, followed by the token and the fixed BRC text. That is hashed with MD5 and
        // written as 32 uppercase hex digits with leading zeros kept.
        JSONObject signed = new JSONObject().put("isAuth", u.queryParameter("isAuth")).put("packageNumber", "PKG9")
                .put("token", "T1").put("userId", "C4");
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((signed + "T1" + "BRC").getBytes("UTF-8"));
        assertEquals(String.format("%032X", new java.math.BigInteger(1, md5)), u.queryParameter("sign"));
        // The dialog appears only after the reply is handled, so it is waited for rather than
        // asserted at once.
        Net.until("result dialog", () -> ShadowDialog.getLatestDialog() != null
                && Net.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邮包签收成功"));
    }

    @Test
    public void otherCodesAreRefusedOrHandedOn() throws Exception {
        // With no preferences set, a parcel code goes to the login screen before any check.
        GoodsActivityCapture a = scan("BRC13800000000#PKG9");
        assertEquals("not logged in", LoginActivity.class.getName(), next(a));

        // Logged in as 13900000000, a code naming 13800000000 gets the phone-mismatch dialog. A
        // code for the right phone with nothing after the # gets the unknown-error dialog.
        Net.prefs("userType", "1", "loginPhone", "13900000000");
        a = scan("BRC13800000000#PKG9");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Net.shows(d.getWindow().getDecorView(), "手机号不匹配"));
        a = scan("BRC13900000000#");
        assertTrue(Net.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未知错误"));

        // A web link is passed to the mall web view as its url extra, and the scan screen
        // finishes.
        a = scan("http://shop.example/item/1");
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MyShopMallDetailWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/item/1", web.getStringExtra("url"));
        assertTrue(a.isFinishing());

        // Text that matches no rule goes to the QR screen as its qr extra. None of the cases in
        // this test reached the server, as the final request count shows.
        a = scan("plain words");
        Intent qr = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("plain words", qr.getStringExtra("qr"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aGatewayCodeSendsTheUserToIt() throws Exception {
        Net.prefs("userType", "1", "token", "T1", "contactId", "C4");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/oauth2/sign/elves/api/v1/pushUserInfo", "{\"description\":\"bound\"}");
        Net.route(server, routes);
        // The gateway code is recognised by its jiabaojingling ending. The whole scanned text goes
        // out as randomStr along with the contactId, and the reply's description becomes the toast
        // once the screen finishes.
        GoodsActivityCapture a = scan("abc123jiabaojingling");
        JSONObject body = new JSONObject(Net.take(server, "/oauth2/sign/elves/api/v1/pushUserInfo").getBody().readUtf8());
        assertEquals("abc123jiabaojingling", body.getString("randomStr"));
        assertEquals("C4", body.getString("contactId"));
        Net.until("done", a::isFinishing);
        assertEquals("bound", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJiadouTransferCodeIsCheckedBeforeTheTransfer() throws Exception {
        Net.prefs("userType", "1");
        String code = "{\"module\":\"bean\",\"key\":\"K1\"}";
        // Replies are served in queue order, so the first scan gets the accepted check and the
        // second gets the refusal.
        server.enqueue(Net.json("{\"status\":\"0\",\"data\":{\"flag\":true,\"userId\":\"U9\",\"userPhone\":\"13911112222\"}}"));
        server.enqueue(Net.json("{\"status\":\"1\",\"msg\":\"code expired\"}"));
        GoodsActivityCapture a = scan(code);
        RecordedRequest r = Net.take(server);
        assertEquals("/bean/api/v1/transfer/qrcode/check", r.getPath());
        // The scanned JSON is posted unchanged as the request body.
        assertEquals(code, r.getBody().readUtf8());
        Net.until("checked", a::isFinishing);
        // An accepted check opens the transfer screen with the reply's userId as the id extra and
        // userPhone as the data extra.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.renvelor.brc.ui.category.jiadou.JiadouTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U9", next.getStringExtra("id"));
        assertEquals("13911112222", next.getStringExtra("data"));

        // A status other than "0" shows the reply's msg as a toast and starts no screen.
        GoodsActivityCapture b = scan(code);
        Net.take(server);
        Net.until("refused", b::isFinishing);
        assertEquals("code expired", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(b).getNextStartedActivity());
    }
}
