/*
 * Checks the checks that the care schedule screen runs before saving, and the PUT it sends once
 * they pass. setUp fixes the service period at 2030-01-01 to 2030-12-31 and a success reply for
 * the update. save() builds the screen from a person bean, waits for the period to arrive, presses
 * save and returns the screen; each failing case is then read from the latest toast. Only the
 * last, valid case may reach the update path.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.model.OldYoungPersonnelBean;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The care schedule rules (service period, date and time order, weekdays) before a schedule is saved. */
@RunWith(RobolectricTestRunner.class)
public class OldYoungTimeSettingActivityTest {
    private static final String API = "/communitycenter/api/app/community/";
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("projectId", "P5");
        RequestDatas.token = "tk";
        // The service period bounds the schedule: the start date may not come before 2030-01-01
        // and the end date may not come after 2030-12-31.
        server.answers.put(API + "persons/care", "{\"status\":200,\"data\":{\"validPeriodStart\":\"2030-01-01\",\"validPeriodEnd\":\"2030-12-31\"}}");
        server.answers.put(API + "person/care/update", "{\"status\":200,\"message\":\"ok\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /** Opens the schedule of a cared-for person as the care list does, saves it and returns what the user is told. */
    private OldYoungTimeSettingActivity save(String startDate, String endDate, String startTime, String endTime, String weekly) {
        OldYoungPersonnelBean person = new OldYoungPersonnelBean();
        person.setPersonId("p3");
        person.setStartDate(startDate);
        person.setEndDate(endDate);
        person.setStartTime(startTime);
        person.setEndTime(endTime);
        person.setWeekly(weekly);
        // Earlier requests are dropped so that request() waits for this screen's period call.
        server.seen.clear();
        OldYoungTimeSettingActivity activity = Robolectric.buildActivity(OldYoungTimeSettingActivity.class,
                new Intent().putExtra("OldYoungPersonnelBean", person)).setup().get();
        server.request(API + "persons/care");
        // Saving is checked against the period, so the test waits until the screen's private
        // validPeriodEnd field, read by reflection, has been filled from the reply.
        Backend.await(() -> !"".equals(field(activity, "validPeriodEnd"))); // the service period has arrived
        activity.findViewById(R.id.btn_save).performClick();
        // Runs the work queued by the save so the toast is in place when the caller reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads a private field by reflection; any reflective failure becomes an AssertionError, so
     * the test fails with the cause.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void checksTheScheduleThenSendsIt() throws Exception {
        // 2029-12-31 comes one day before the period start, 2030-01-01, so the start date is
        // rejected.
        save("2029-12-31", "2030-02-01", "08:00", "18:00", "1,3");
        assertEquals("无效看护开始日期", ShadowToast.getTextOfLatestToast());
        // 2031-01-01 comes one day after the period end, 2030-12-31, so the end date is rejected.
        save("2030-01-01", "2031-01-01", "08:00", "18:00", "1,3");
        assertEquals("无效看护结束日期", ShadowToast.getTextOfLatestToast());
        // Both dates lie inside the period, but May 2 comes after May 1.
        save("2030-05-02", "2030-05-01", "08:00", "18:00", "1,3");
        assertEquals("看护开始日期不能大于看护结束日期", ShadowToast.getTextOfLatestToast());
        // The daily window runs backwards, from 18:00 to 08:00.
        save("2030-05-01", "2030-05-02", "18:00", "08:00", "1,3");
        assertEquals("每日看护开始时间不能大于每日看护结束时间", ShadowToast.getTextOfLatestToast());
        // No weekdays chosen: a null weekly value is rejected.
        save("2030-05-01", "2030-05-02", "08:00", "18:00", null);
        assertEquals("请选择重复性", ShadowToast.getTextOfLatestToast());
        // None of the rejected saves reached the update path.
        assertTrue(server.seen.stream().noneMatch(r -> r.getPath().contains("update")));

        OldYoungTimeSettingActivity ok = save("2030-05-01", "2030-06-01", "08:00", "18:00", "1,3");
        // The weekly value "1,3" is shown as Monday/Wednesday.
        assertEquals("周一/周三", ((TextView) ok.findViewById(R.id.week_setting_tv)).getText().toString());
        // The update is sent as a PUT with the bearer token and a JSON body holding the person's
        // schedule.
        RecordedRequest put = server.request(API + "person/care/update");
        assertEquals("PUT", put.getMethod());
        assertEquals("Bearer tk", put.getHeader("Authorization"));
        JSONObject body = new JSONObject(put.getBody().readUtf8());
        assertEquals("p3", body.getString("personId"));
        assertEquals("2030-05-01", body.getString("startDate"));
        assertEquals("18:00", body.getString("endTime"));
        assertEquals("1,3", body.getString("weekly"));
        Backend.await(() -> ShadowToast.showedToast("设置完成"));
    }
}
