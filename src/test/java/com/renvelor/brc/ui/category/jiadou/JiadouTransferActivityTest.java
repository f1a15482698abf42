/*
 * Walks a Jiadou transfer against a mock server. Opening the page fetches the balance for the
 * saved contact id, and if the page was opened with a scanned user's id and phone, it starts the
 * amount entry screen for a result. The test returns an amount through receiveResult, taps submit,
 * types the pay password into the dialog and checks the batch transfer body. Other tests cover a
 * submit with no recipient, a result without data, a repeated delete tap and the done screen.
 */
package com.renvelor.brc.ui.category.jiadou;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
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

/** The rules of a Jiadou transfer to a scanned user (balance, amount entry, pay password, batch transfer). */
@RunWith(RobolectricTestRunner.class)
public class JiadouTransferActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    /**
     * A null id leaves out both the id and phone extras, giving a page with no scanned recipient.
     */
    JiadouTransferActivity open(String id, String phone) {
        Intent in = new Intent();
        if (id != null) in.putExtra("id", id).putExtra("data", phone);
        in.setClassName("com.renvelor.brc", JiadouTransferActivity.class.getName());
        return Robolectric.buildActivity(JiadouTransferActivity.class, in).setup().get();
    }

    @Test
    public void aScannedUserGetsTheEnteredAmount() throws Exception {
        Net.prefs("contactId", "C4");
        Map<String, String> routes = new LinkedHashMap<>();
        // The balance path ends in C4, the contact id saved just above.
        routes.put("/bean/api/v1/transfer/C4", "{\"status\":\"0\",\"data\":{\"number\":120}}");
        routes.put("/bean/api/v1/transfer/batch", "{\"status\":\"0\"}");
        Net.route(server, routes);
        JiadouTransferActivity a = open("U9", "13911112222");
        Net.take(server, "/bean/api/v1/transfer/C4");
        // The entry screen may start after setup returns, so the test polls until one is pending.
        Net.until("amount entry", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("120", ((TextView) a.findViewById(R.id.tv_available_num)).getText().toString());
        Intent entry = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(JiadouTransferToSbActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra("qr", false));
        // The 120 balance from the server is forwarded as the limit, and the scanned phone travels
        // in the item.
        assertEquals(120, entry.getIntExtra("available", 0));
        AccountTransfer item = (AccountTransfer) entry.getSerializableExtra("item");
        assertEquals("13911112222", item.userPhone);

        item.num = 30;
        // Returning the item with num set to 30 makes the page show 30 as the current total.
        Shadows.shadowOf(a).receiveResult(entry, 100, new Intent().putExtra("data", item).putExtra("qr", true));
        assertEquals("30", ((TextView) a.findViewById(R.id.tv_cur_num)).getText().toString());

        a.findViewById(R.id.btn_submit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Net.shows(d.getWindow().getDecorView(), "13911112222"));
        // The confirm button stays disabled until a password is typed; the click below only sends
        // once the six digits are set.
        assertFalse(d.findViewById(R.id.right_button).isEnabled());
        ((EditText) d.findViewById(R.id.et_pwd)).setText("654321");
        d.findViewById(R.id.right_button).performClick();
        JSONObject body = new JSONObject(Net.take(server, "/bean/api/v1/transfer/batch").getBody().readUtf8());
        assertEquals("C4", body.getString("srcUserId"));
        // The total is sent negated as a string for the source, while each target user carries the
        // positive 30 as a number.
        assertEquals("-30", body.getString("number"));
        assertEquals("654321", body.getString("pwd"));
        JSONObject user = body.getJSONArray("targetUsers").getJSONObject(0);
        assertEquals("U9", user.getString("userId"));
        assertEquals(30, user.getInt("number"));
        // After the batch reply with status 0, the page finishes and starts the done screen.
        Net.until("done", a::isFinishing);
        assertEquals(JiadouTransferOKActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingIsSentWithoutARecipientAndACancelledScanLeaves() throws Exception {
        Net.prefs("contactId", "C4");
        Net.route(server, java.util.Map.of("/bean/api/v1/transfer/C4", "{\"status\":\"0\",\"data\":{\"number\":5}}"));
        JiadouTransferActivity a = open(null, null);
        Net.take(server, "/bean/api/v1/transfer/C4");
        Net.until("balance", () -> "5".equals(((TextView) a.findViewById(R.id.tv_available_num)).getText().toString()));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请点击右上角添加赠送人", ShadowToast.getTextOfLatestToast());
        // A count of 1 means only the balance request reached the server.
        assertEquals(1, server.getRequestCount());

        JiadouTransferActivity scanned = open("U9", "13911112222");
        Net.until("amount entry", () -> Shadows.shadowOf(scanned).peekNextStartedActivity() != null);
        Intent entry = Shadows.shadowOf(scanned).getNextStartedActivityForResult().intent;
        // A result that carries no data item closes the page.
        Shadows.shadowOf(scanned).receiveResult(entry, 100, new Intent().putExtra("qr", true));
        assertTrue(scanned.isFinishing());
    }

    @Test
    public void aDoubleTapOnDeleteRemovesTheRecipientOnce() throws Exception {
        Net.prefs("contactId", "C4");
        Net.route(server, java.util.Map.of("/bean/api/v1/transfer/C4", "{\"status\":\"0\",\"data\":{\"number\":120}}"));
        JiadouTransferActivity a = open("U9", "13911112222");
        Net.until("amount entry", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent entry = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        AccountTransfer item = (AccountTransfer) entry.getSerializableExtra("item");
        item.num = 30;
        Shadows.shadowOf(a).receiveResult(entry, 100, new Intent().putExtra("data", item));
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.rv_phone_list);
        Net.until("row", () -> list.getChildCount() == 1);
        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        // The second tap on the same delete view must not take the total below 0 by removing the
        // row again.
        delete.performClick();
        delete.performClick();
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_cur_num)).getText().toString());
    }

    @Test
    public void completeClosesTheDoneScreen() {
        // The done screen needs nothing in its intent to start.
        JiadouTransferOKActivity done = Robolectric.buildActivity(JiadouTransferOKActivity.class).setup().get();
        done.findViewById(R.id.btn_complete).performClick();
        assertTrue(done.isFinishing());
    }
}
