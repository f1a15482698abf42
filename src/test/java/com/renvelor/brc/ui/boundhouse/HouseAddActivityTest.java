/*
 * Walks a binding request from the owner's pending list to its detail screen and through both
 * review outcomes against stubbed endpoints. The list screen must ask only for pending requests.
 * The detail screen, opened with the request id, loads the request and shows the review buttons.
 * Rejecting with a refused reply brings the server's description back as a toast. Approving
 * triggers a reload whose new state hides the buttons and sets the result.
 */
package com.renvelor.brc.ui.boundhouse;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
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

/** The owner sees pending binding requests and approves or rejects one. */
@RunWith(RobolectricTestRunner.class)
public class HouseAddActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void theOwnerApprovesAPendingRequest() throws Exception {
        net.on("/mix/api/v1/house/bind/getExamine", "{\"stateCode\":\"jb_000000\",\"total\":1,\"data\":[{\"id\":\"a7\",\"applyName\":\"Zhao\",\"examineState\":1}]}");
        Robolectric.buildActivity(HouseBindingApplyActivity.class).setup();
        RecordedRequest list = net.take("/mix/api/v1/house/bind/getExamine");
        // examineState=1 in the query selects pending requests; the path is passed as the failure
        // message so a mismatch shows what was sent.
        assertTrue(list.getPath(), list.getPath().contains("examineState=1"));

        net.on("/mix/api/v1/house/bind/getExamineById/a7", "{\"stateCode\":\"jb_000000\",\"data\":{\"projectName\":\"Garden\","
                + "\"resourceName\":\"1-101\",\"ownerRelations\":3,\"applyName\":\"Zhao\",\"examineState\":1}}");
        Intent open = new Intent().putExtra("bId", "a7").putExtra("queryType", "1");
        HouseAddActivity detail = Robolectric.buildActivity(HouseAddActivity.class, open).setup().get();
        // The detail loads asynchronously, so the test waits for the identity text before reading
        // it; ownerRelations 3 is shown as 租客.
        TestServer.until(() -> ((TextView) detail.findViewById(R.id.tv_identity)).getText().length() > 0);
        assertEquals("租客", ((TextView) detail.findViewById(R.id.tv_identity)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // A stateCode other than jb_000000 counts as a refusal here, and its description is
        // expected back as a toast.
        net.on("/mix/api/v1/house/bind/toExamine", "{\"stateCode\":\"jb_000099\",\"description\":\"无权审核\"}");
        detail.findViewById(R.id.tv_not_pass).performClick();
        // Reject sends examineState 3; approve, below, sends 2.
        assertEquals("3", new JSONObject(net.take("/mix/api/v1/house/bind/toExamine").getBody().readUtf8()).getString("examineState"));
        TestServer.until(() -> "无权审核".equals(ShadowToast.getTextOfLatestToast()));

        // Earlier recorded requests are dropped so the takes below can only match requests made by
        // the approve step.
        net.seen.clear();
        net.on("/mix/api/v1/house/bind/toExamine", "{\"stateCode\":\"jb_000000\"}");
        // The reload after a successful approval reads this reply, and its examineState 2 is what
        // shows the approved badge and hides the buttons.
        net.on("/mix/api/v1/house/bind/getExamineById/a7", "{\"stateCode\":\"jb_000000\",\"data\":{\"ownerRelations\":3,\"examineState\":2}}");
        detail.findViewById(R.id.tv_pass).performClick();
        JSONObject sent = new JSONObject(net.take("/mix/api/v1/house/bind/toExamine").getBody().readUtf8());
        assertEquals("a7", sent.getString("id"));
        assertEquals("2", sent.getString("examineState"));
        net.take("/mix/api/v1/house/bind/getExamineById/a7");
        TestServer.until(() -> detail.findViewById(R.id.iv_is_pass).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
    }
}
