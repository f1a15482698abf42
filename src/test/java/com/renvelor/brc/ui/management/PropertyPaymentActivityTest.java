package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14: property fees of the current house are loaded from the fee gateway. */
@RunWith(RobolectricTestRunner.class)
public class PropertyPaymentActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    private static final String HOUSES = "{\"r\":\"0\",\"data\":[{\"projectId\":\"p1\",\"projectName\":\"Garden\",\"resourceId\":\"r1\","
            + "\"resourceName\":\"1-101\",\"defRes\":\"1\"},{\"projectId\":\"p2\",\"projectName\":\"Lake\",\"resourceId\":\"r2\","
            + "\"resourceName\":\"2-202\",\"defRes\":\"0\"}]}";

    @Test
    public void theCurrentHousesArrearsAreAskedForOnlyWhereOnlinePaymentIsOpen() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        net.on("/mix/api/v1/house/bind/getBindHouseInfo", HOUSES);
        net.on("/pay/project/p2", "{\"status\":\"0\",\"flag\":\"1\"}");
        PropertyPaymentActivity fees = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().get();
        RecordedRequest arrear = net.take("/v1/api/arrear");
        assertTrue(arrear.getPath(), arrear.getPath().contains("resourceId=r2&projectId=p2&contactId=c-9"));
        TestServer.until(() -> ((TextView) fees.findViewById(R.id.project_tv)).getText().toString().equals("Lake"));
        assertEquals("2-202", ((TextView) fees.findViewById(R.id.room_no_tv)).getText().toString());

        net.seen.clear();
        net.on("/pay/project/p2", "{\"status\":\"1\",\"m\":\"该项目未开通线上缴费\"}");
        PropertyPaymentActivity closed = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().get();
        net.take("/pay/project/p2");
        TestServer.until(() -> "该项目未开通线上缴费".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(closed.findViewById(R.id.wuye_payment_fees).isEnabled());
        assertFalse(net.asked("/v1/api/arrear"));
    }
}
