/*
 * Checks the "my activities" list and enrolling from a row. The stored user id and name go into
 * the list and enrol forms. Row views come from the unwrapped adapter via
 * LinliSquareActivityTest.adapter, and a row is bound again after enrolling to see its updated
 * count and button label.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "my activities" list, and enrolling in an activity from its row. */
@RunWith(RobolectricTestRunner.class)
public class LinliActivityActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        // The uid is posted with the list request and the name with the enrol request.
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.userInfo.setUname("Ann");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void myActivitiesListAndEnrollingUpdatesTheRow() throws Exception {
        server.answers.put("/api/activitybylist", "{\"status\":100,\"data\":[{\"id\":3,\"title\":\"BBQ\",\"enrollnum\":5,\"buttonStatus\":1,\"buttonMsg\":\"报名\"}]}");
        server.answers.put("/api/applyactivity", "{\"status\":100,\"buttonStatus\":2,\"buttonMsg\":\"取消报名\"}");
        LinliActivityActivity activity = Robolectric.buildActivity(LinliActivityActivity.class).setup().get();
        assertTrue(server.request("/api/activitybylist").getBody().readUtf8().contains("uid=u7"));
        ListView list = activity.findViewById(R.id.fragment_party_list);
        // The list may wrap its adapter for headers or footers; the helper unwraps it so the count
        // covers data rows only.
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 1);
        View row = LinliSquareActivityTest.adapter(list).getView(0, null, list);
        assertEquals("BBQ", ((TextView) row.findViewById(R.id.active_title)).getText().toString());
        assertEquals("5人报名", ((TextView) row.findViewById(R.id.sign_num)).getText().toString());

        // Enrolling posts the activity id, type 1 and the user name.
        row.findViewById(R.id.active_sign).performClick();
        String form = server.request("/api/applyactivity").getBody().readUtf8();
        assertTrue(form, form.contains("id=3") && form.contains("type=1") && form.contains("uname=Ann"));
        Backend.await(() -> ShadowToast.showedToast("成功"));
        // Binding the same row view again shows the count raised from 5 to 6 and the button label
        // taken from the reply's buttonMsg.
        row = LinliSquareActivityTest.adapter(list).getView(0, row, list);
        assertEquals("6人报名", ((TextView) row.findViewById(R.id.sign_num)).getText().toString());
        assertEquals("取消报名", ((TextView) row.findViewById(R.id.active_sign)).getText().toString());
    }
}
