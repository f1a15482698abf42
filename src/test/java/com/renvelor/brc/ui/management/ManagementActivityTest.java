/*
 * Runs the legacy fee screens against the TestServer stub. ManagementActivity asks for the
 * contact's chargeable houses and the prepaid balance when it starts. A balance reply with r 1
 * toasts its message and leaves recharge blocked. A reply with r 0 shows the balance, stores its
 * balanceId in the Token prefs, and lets recharge open PrestoreActivity. DebtsActivity loads the
 * arrears for the resource id given in extra "0" and, once a channel is chosen, asks for Alipay
 * parameters for those arrears.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy fee screens: arrears of the user's houses and the prepaid balance; paying arrears. */
@RunWith(RobolectricTestRunner.class)
public class ManagementActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void arrearsAndBalanceAreShownAndRechargeNeedsAnAccount() throws Exception {
        // The contact id is written through SpUtil so the activity's request carries c-9 as
        // contactId.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        net.on("/xt/app/queryArrayListNew.json", "{\"r\":\"0\",\"data\":[{\"projectName\":\"Garden\",\"resourceName\":\"1-101\"}]}");
        net.on("/xt/app/searchBalanceMoneyNew.json", "{\"r\":\"1\",\"m\":\"无账户\"}");
        ManagementActivity fees = Robolectric.buildActivity(ManagementActivity.class).setup().get();
        // The arrears request must send tp queryContactChargeResource together with the stored
        // contact id.
        JSONObject asked = new JSONObject(net.take("/xt/app/queryArrayListNew.json").getBody().readUtf8());
        assertEquals("queryContactChargeResource", asked.getString("tp"));
        assertEquals("c-9", asked.getString("contactId"));
        net.take("/xt/app/searchBalanceMoneyNew.json");
        // The m text of the r 1 reply is toasted as is, and no balance is kept.
        TestServer.until(() -> "无账户".equals(ShadowToast.getTextOfLatestToast()));
        fees.findViewById(R.id.recharge_layout).performClick();
        // With no account, recharge shows a toast and starts nothing.
        assertEquals("无预存款账户", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(fees).getNextStartedActivity());

        // Clearing the recorded requests and replacing the balance route lets a second activity
        // start fresh against an r 0 reply.
        net.seen.clear();
        net.on("/xt/app/searchBalanceMoneyNew.json", "{\"r\":\"0\",\"data\":{\"balance\":\"35.00\",\"balanceId\":\"bal-1\"}}");
        ManagementActivity again = Robolectric.buildActivity(ManagementActivity.class).setup().get();
        // The balance string is shown with a ￥ prefix and its decimals unchanged.
        TestServer.until(() -> "￥35.00".equals(((TextView) again.findViewById(R.id.total)).getText().toString()));
        assertEquals("bal-1", again.getSharedPreferences("Token", Context.MODE_PRIVATE).getString("balanceId", ""));
        again.findViewById(R.id.recharge_layout).performClick();
        assertEquals(PrestoreActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arrearsFromAPushArePaidWithTheChosenChannel() throws Exception {
        net.on("/xt/app/arrearList.app", "{\"r\":\"0\",\"data\":[{\"accountName\":\"物业费\",\"totalFee\":\"12.50\",\"arrearList\":[{\"arrearId\":\"a-1\",\"shareDate\":\"2024-03-01\",\"receivableFee\":\"12.50\",\"penalty\":\"0\",\"totalFee\":\"12.50\"}]}]}");
        // The resource id arrives under the extra key "0" and is sent as resourceId.
        DebtsActivity debts = Robolectric.buildActivity(DebtsActivity.class, new Intent().putExtra("0", "77")).setup().get();
        assertEquals("77", new JSONObject(net.take("/xt/app/arrearList.app").getBody().readUtf8()).getString("resourceId"));
        // The account's total fee is shown unchanged once the list loads.
        TestServer.until(() -> "12.50".equals(((TextView) debts.findViewById(R.id.debts_total_fee)).getText().toString()));

        net.on("/xt/app/fetchAlipayParamNew.app", "{\"r\":0,\"p\":{\"partner\":\"2088\",\"seller_id\":\"s@example\",\"out_trade_no\":\"o-1\",\"sign\":\"x\"}}");
        debts.findViewById(R.id.submit).performClick();
        AlertDialog channels = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the channel list asks for Alipay parameters with pt 3. rid and aid carry the
        // resource id and the arrear's id.
        channels.getListView().performItemClick(null, 1, 1);
        JSONObject sent = new JSONObject(net.take("/xt/app/fetchAlipayParamNew.app").getBody().readUtf8());
        assertEquals(3, sent.getInt("pt"));
        assertEquals("77", sent.getString("rid"));
        assertEquals("a-1", sent.getString("aid"));
        // The opening toast appears only after the r 0 reply with its p parameters comes back.
        TestServer.until(() -> "正在打开支付宝...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
