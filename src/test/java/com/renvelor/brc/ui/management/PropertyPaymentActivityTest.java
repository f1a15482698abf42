/*
 * Drives the property-fee screen against the test server. The screen loads the user's bound
 * houses, asks whether the current house's project allows online payment, and asks for that
 * house's arrears only when it does. The first test covers both answers of the project check. The
 * second test lays the screen out at phone size, ticks one month, and checks that the order
 * request carries only that month's arrear. The screen reads the contact id through SpUtil, so
 * each test stores it before building the screen.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Property fees of the current house are loaded from the fee gateway. */
@RunWith(RobolectricTestRunner.class)
public class PropertyPaymentActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Two bound houses. The tests expect the second one (p2, r2) to become current, so only
     * /pay/project/p2 is routed, and the arrear query must name r2 and p2.
     */
    private static final String HOUSES = "{\"r\":\"0\",\"data\":[{\"projectId\":\"p1\",\"projectName\":\"Garden\",\"resourceId\":\"r1\","
            + "\"resourceName\":\"1-101\",\"defRes\":\"1\"},{\"projectId\":\"p2\",\"projectName\":\"Lake\",\"resourceId\":\"r2\","
            + "\"resourceName\":\"2-202\",\"defRes\":\"0\"}]}";

    @Test
    public void theCurrentHousesArrearsAreAskedForOnlyWhereOnlinePaymentIsOpen() throws Exception {
        // Stored before the build because the arrear query must carry contactId=c-9.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", HOUSES);
        net.on("/pay/project/p2", "{\"status\":\"0\",\"flag\":\"1\"}");
        PropertyPaymentActivity fees = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().get();
        RecordedRequest arrear = net.take("/v1/api/arrear");
        // The path is passed as the failure message so a mismatch prints the whole query. The
        // three parameters must appear in exactly this order.
        assertTrue(arrear.getPath(), arrear.getPath().contains("resourceId=r2&projectId=p2&contactId=c-9"));
        TestServer.until(() -> ((TextView) fees.findViewById(R.id.project_tv)).getText().toString().equals("Lake"));
        assertEquals("2-202", ((TextView) fees.findViewById(R.id.room_no_tv)).getText().toString());

        // Clearing seen drops the first screen's requests, so asked() below only reflects what the
        // second screen sends.
        net.seen.clear();
        // Status 1 with a message means p2 has no online payment. The message must be toasted, the
        // fee button disabled, and no arrear request sent.
        net.on("/pay/project/p2", "{\"status\":\"1\",\"m\":\"该项目未开通线上缴费\"}");
        PropertyPaymentActivity closed = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().get();
        net.take("/pay/project/p2");
        TestServer.until(() -> "该项目未开通线上缴费".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(closed.findViewById(R.id.wuye_payment_fees).isEnabled());
        assertFalse(net.asked("/v1/api/arrear"));
    }

    /** At 1080x1920 the month rows show whole, and the one month ticked is the one ordered. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTickedMonthIsOrderedAlone() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", HOUSES);
        net.on("/pay/project/p2", "{\"status\":\"0\",\"flag\":\"1\"}");
        // Two months of arrears, with fees 10 and 20, and a zero balance. The screen labels each
        // month row from its shareDate.
        net.on("/v1/api/arrear", "{\"status\":\"0\",\"data\":{\"payMode\":1,\"balanceInfo\":{\"balance\":\"0\",\"balanceId\":\"0\","
                + "\"accountId\":\"\"},\"arrearList\":[{\"shareDate\":\"2024-03\",\"arrearList\":[{\"arrearId\":\"a-3\",\"fee\":\"10\"}]},"
                + "{\"shareDate\":\"2024-04\",\"arrearList\":[{\"arrearId\":\"a-4\",\"fee\":\"20\"}]}]}}");
        // visible() attaches the window, so views get real sizes and isShown() can be true. Both
        // find() and the on-screen checks depend on that.
        PropertyPaymentActivity fees = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().visible().get();
        View decor = fees.getWindow().getDecorView();
        View[] rows = new View[2];
        // rows is an array so the lambda can store its hits. The wait ends only when both month
        // rows are found and shown.
        TestServer.until(() -> (rows[0] = find(decor, "2024年03月")) != null && (rows[1] = find(decor, "2024年04月")) != null);
        assertEquals(1920, decor.getHeight());
        // The label's grandparent is the whole month row, and the row must be fully on screen, not
        // just its label.
        for (View month : rows) Net.assertOnScreen((View) month.getParent().getParent());
        // The tick box is looked up inside the first row only, so the click selects just that
        // month.
        View tick = ((View) rows[0].getParent().getParent()).findViewById(R.id.check_layout);
        Net.assertOnScreen(tick);
        tick.performClick();
        // Ticking the month whose fee is 10 must make the received total read 10.0, with the other
        // month's 20 not added.
        TestServer.until(() -> "10.0".equals(((TextView) fees.findViewById(R.id.wuye_payment_received)).getText().toString()));
        View pay = fees.findViewById(R.id.wuye_pay);
        assertEquals("立即缴费", ((TextView) pay).getText().toString());
        Net.assertOnScreen(pay);
        pay.performClick();
        // arrearMap holds one entry per ticked arrear. With only the first month ticked, it is
        // exactly a-3.
        JSONArray months = new JSONObject(net.take("/v1/api/createOrder").getBody().readUtf8()).getJSONArray("arrearMap");
        assertEquals(1, months.length());
        assertEquals("a-3", months.getJSONObject(0).getString("arrearId"));
    }

    /**
     * Depth-first search, in child order, for a shown TextView whose text equals the given text
     * exactly. It returns the first match, or null if there is none. Views that are not shown are
     * skipped, so a hidden copy of a label does not count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
