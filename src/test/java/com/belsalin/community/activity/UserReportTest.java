/*
 * Tests the report screen for a group card. Opened with CARD_ID and CATEGORY, it fetches the
 * report types for that category and shows one radio button per type. Commit is refused until a
 * type is chosen. Then the card id, category, type and content go out as multipart form data, and
 * the screen finishes with a success toast. The user id and name are set on the static
 * BrcApplication.userInfo, which every test in the process shares.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Report a group — the report types are fetched for its category, then the chosen type and text are posted. */
@RunWith(RobolectricTestRunner.class)
public class UserReportTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.userInfo.setUname("Ann");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void reportsAGroupWithTheChosenType() throws Exception {
        server.answers.put("/api/getreporttype", "{\"status\":100,\"data\":[{\"id\":1,\"typename\":\"Spam\"},{\"id\":2,\"typename\":\"Abuse\"}]}");
        server.answers.put("/api/reportpost", "{\"status\":100}");
        UserReport report = Robolectric.buildActivity(UserReport.class, new Intent().putExtra("CARD_ID", 12).putExtra("CATEGORY", 2)).setup().get();
        // The type request carries the category as a query parameter.
        assertEquals("2", server.request("/api/getreporttype").getRequestUrl().queryParameter("category"));
        RadioGroup types = report.findViewById(R.id.publish_userrport_type_container);
        Backend.await(() -> types.getChildCount() == 2);

        GroupDetailActivityTest.tap(report.findViewById(R.id.bt_commit));
        // With no type checked, commit is refused with this toast and nothing is posted.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        ((EditText) report.findViewById(R.id.publish_user_report_tv_content)).setText("rude posts");
        // The second type, id 2, is checked and content is filled before committing again.
        GroupDetailActivityTest.tap(report.findViewById(R.id.bt_commit));
        RecordedRequest post = server.request("/api/reportpost");
        assertTrue(post.getHeader("Content-Type").startsWith("multipart/form-data"));
        String form = post.getBody().readUtf8();
        for (String field : new String[] {"id", "category", "type", "content"}) assertTrue(field, form.contains("name=\"" + field + "\""));
        // In a multipart body each part's value follows a blank line and ends with CRLF, so these
        // checks match 12 and 2 as whole values. The content text is matched anywhere.
        assertTrue(form, form.contains("\r\n\r\n12\r\n") && form.contains("\r\n\r\n2\r\n") && form.contains("rude posts"));
        // The screen finishes after the status 100 answer.
        Backend.await(report::isFinishing);
        assertTrue(ShadowToast.showedToast("成功"));
    }
}
