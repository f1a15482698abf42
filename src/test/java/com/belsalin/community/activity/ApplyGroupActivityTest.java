/*
 * Drives the group-creation screen against a scripted fake backend and checks each request it
 * sends. The first test builds the screen twice: the first build only fetches the group types, and
 * the second must find them stored locally without sending any request. It then meets the commit
 * checks in order (picture, then name length) before reading the multipart form that is finally
 * posted. The second test empties the stored types first, so a tap on the type field has to fetch
 * them again.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.GroupType;
import com.belsalin.community.utils.DbHelper;
import com.renvelor.brc.R;
import java.io.File;
import java.nio.file.Files;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create an interest group — the types are fetched once and cached, then name, type and picture are posted. */
@RunWith(RobolectricTestRunner.class)
public class ApplyGroupActivityTest {
    /**
     * Fake backend as used here: answers maps a path to the body returned for it, seen holds the
     * requests received, and request(path) gives back the request sent to that path.
     */
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        // This uid is what the type query carries and what the form later posts as groupowner.
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.userInfo.setUname("Ann");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void createsAGroupWithACachedType() throws Exception {
        server.answers.put("/api/getgrouptype", "{\"status\":100,\"data\":[{\"id\":3,\"typename\":\"Sports\"},{\"id\":4,\"typename\":\"Pets\"}]}");
        server.answers.put("/api/teambycreate", "{\"status\":100}");
        // This first screen is built only so that its type fetch runs and the types get stored.
        Robolectric.buildActivity(ApplyGroupActivity.class).setup();
        assertEquals("u7", server.request("/api/getgrouptype").getRequestUrl().queryParameter("uid"));
        Thread.sleep(300); // the fetched types are stored off the main thread
        // Emptied so that the emptiness check after opening the type dialog proves the second
        // screen sent nothing.
        server.seen.clear();

        ApplyGroupActivity apply = Robolectric.buildActivity(ApplyGroupActivity.class).setup().get();
        GroupDetailActivityTest.tap(apply.findViewById(R.id.appley_group_tv_type));
        ListView types = (ListView) Backend.inDialog(R.id.dialog_tag_lv);
        // Two rows, matching the two types in the answer scripted above.
        assertEquals("the types come from the cache", 2, types.getAdapter().getCount());
        assertTrue(server.seen.isEmpty());
        // Position 1 is Pets with id 4, so the form later carries grouptype 4, the id, not the
        // name.
        types.performItemClick(null, 1, 1);
        assertEquals("Pets", ((TextView) apply.findViewById(R.id.appley_group_tv_type)).getText().toString());

        GroupDetailActivityTest.tap(apply.findViewById(R.id.bt_commit));
        assertEquals("请选择圈子图片", ShadowToast.getTextOfLatestToast());
        GroupDetailActivityTest.tap(apply.findViewById(R.id.appley_group_iv_picture));
        // Chooses the existing-photo option of the picture dialog; the picker intent it starts is
        // answered below with a two-byte temp file.
        Backend.inDialog(R.id.dialog_photo_exist_photo).performClick();
        File picture = File.createTempFile("group", ".jpg");
        Files.write(picture.toPath(), new byte[] {7, 7});
        Intent pick = shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) apply.findViewById(R.id.appley_group_et_name)).setText("R");
        // A one-letter name is rejected as too short even with the picture set.
        GroupDetailActivityTest.tap(apply.findViewById(R.id.bt_commit));
        assertEquals("圈子名称太短", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.appley_group_et_name)).setText("Runners");
        GroupDetailActivityTest.tap(apply.findViewById(R.id.bt_commit));
        RecordedRequest create = server.request("/api/teambycreate");
        String form = create.getBody().readUtf8();
        // Each multipart field is its name header, a blank line, then the value, every line ending
        // in CRLF.
        assertTrue(form, form.contains("name=\"groupname\"\r\n\r\nRunners\r\n"));
        assertTrue(form, form.contains("name=\"grouptype\"\r\n\r\n4\r\n"));
        assertTrue(form, form.contains("name=\"groupowner\"\r\n\r\nu7\r\n"));
        assertTrue(form, form.contains("filename=\"" + picture.getName() + "\""));
        // The screen closes after the create request.
        Backend.await(apply::isFinishing);
    }

    @Test
    public void aTapOnTheTypeWithNoCachedTypesFetchesTheTypes() throws Exception {
        DbHelper.INTANCE.getDbUtil(RuntimeEnvironment.getApplication()).deleteAll(GroupType.class); // the cache outlives a test
        ApplyGroupActivity apply = Robolectric.buildActivity(ApplyGroupActivity.class).setup().get();
        // The fetch from the screen's own setup is consumed and cleared first, so the next check
        // sees only the fetch the tap causes.
        server.request("/api/getgrouptype");
        server.seen.clear();
        GroupDetailActivityTest.tap(apply.findViewById(R.id.appley_group_tv_type));
        // With nothing stored, the tap shows a loading toast and sends a new type request.
        assertEquals("正在加载类别", ShadowToast.getTextOfLatestToast());
        server.request("/api/getgrouptype");
    }
}
