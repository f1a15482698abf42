/*
 * Drives the face invitation form against a mock backend in the order the screen requires. A photo
 * must exist before anything else is checked. The photo arrives as a TakePhotoEvent on the default
 * EventBus, is uploaded to the oss endpoint, and the returned URL is checked through
 * invite/information/verification. Name, phone, gender and date are then filled in, and invite is
 * posted with the house name from SpUtil. The second test checks that the date wheels can reach
 * the first of January next year.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.rallanor.datepicker.wheelview.WheelView;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Invite a visitor by face — capture, upload and verify the face, pick gender and date, post the invitation. */
@RunWith(RobolectricTestRunner.class)
public class GuestInvitationActivityTest {
    private static final String API = "/communitycenter/api/app/community/";
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("projectId", "P5");
        sp.setValue("resourceId", "H9");
        sp.setValue("resourceName", "3-201");
        sp.setValue("loginName", "Ann");
        sp.setValue("loginPhone", "13800000000");
        // The token is static and feeds the bearer header of the upload.
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * Idles the main looper before and after the click, so work the click posts, such as a dialog,
     * is ready for the next step.
     */
    private static void click(android.view.View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadsAVerifiedFaceThenPostsTheInvitation() throws Exception {
        // The data.url of this answer flows into both the verification query and the invite body.
        server.answers.put("/oss/api/oss/upload/image/deal", "{\"status\":200,\"message\":\"ok\",\"data\":{\"url\":\"http://img/face.jpg\"}}");
        server.answers.put(API + "invite/information/verification", "{\"status\":200,\"message\":\"ok\"}");
        server.answers.put(API + "invite", "{\"status\":200,\"message\":\"ok\",\"data\":{\"id\":8,\"invitee\":\"Dan\"}}");
        GuestInvitationActivity activity = Robolectric.buildActivity(GuestInvitationActivity.class).setup().get();
        click(activity.findViewById(R.id.submit));
        // With no photo, submitting stops at the photo check before name or phone are looked at.
        assertEquals("请上传访客照片", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.guestPhotoIv));
        // The live face entry screen is not run; its result is simulated by the event posted
        // below.
        assertEquals(GuestLiveFaceEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[] {1, 2, 3});
        // Posting to the default bus reaches this activity, which then starts the upload.
        EventBus.getDefault().post(new TakePhotoEvent(face));
        RecordedRequest upload = server.request("/oss/api/oss/upload/image/deal");
        assertEquals("Bearer tk", upload.getHeader("Authorization"));
        // The multipart upload body contains the temp file's name.
        assertTrue(upload.getBody().readUtf8().contains(face.getName()));
        assertEquals("http://img/face.jpg", server.request(API + "invite/information/verification").getRequestUrl().queryParameter("imageUrl"));

        ((EditText) activity.findViewById(R.id.visitorNameTV)).setText("Dan");
        ((EditText) activity.findViewById(R.id.guestPhoneTV)).setText("13900000000");
        click(activity.findViewById(R.id.laySex));
        // wom_tv in the gender dialog is sent as sex 0.
        Backend.inDialog(R.id.wom_tv).performClick();
        click(activity.findViewById(R.id.layVisitorDate));
        // Confirming the date dialog without turning the wheels picks today, shown in the
        // yyyy年MM月dd日 pattern.
        Backend.inDialog(R.id.tv_ok).performClick();
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(Calendar.getInstance().getTime());
        assertEquals(today, ((TextView) activity.findViewById(R.id.visitorDateTV)).getText().toString());
        click(activity.findViewById(R.id.submit));

        JSONObject body = new JSONObject(server.request(API + "invite").getBody().readUtf8());
        assertEquals("Dan", body.getString("invitee"));
        assertEquals("http://img/face.jpg", body.getString("imageUrl"));
        assertEquals(0, body.getInt("sex"));
        assertEquals("3-201", body.getString("houseNumber"));
        // startTime is the chosen day at local midnight in milliseconds, which is what parsing the
        // date-only pattern gives.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").parse(today).getTime(), body.getLong("startTime"));
        Backend.await(activity::isFinishing);
        // After finishing, the screen has started the guest pass for the new invitation.
        assertEquals(GuestPassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turns the wheel to that item as a drag that ends there would. */
    private static void spin(WheelView wheel, int item) {
        // The item is set first. Down then up at the same point, with no move between, closes the
        // touch sequence there.
        wheel.setCurrentItem(item);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theFirstOfJanuaryNextYearCanBeChosen() throws Exception {
        GuestInvitationActivity activity = Robolectric.buildActivity(GuestInvitationActivity.class).setup().get();
        click(activity.findViewById(R.id.layVisitorDate));
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The year wheel's index is the year minus 2019, so item 0 is 2019.
        spin((WheelView) Backend.inDialog(R.id.year), nextYear - 2019);
        // Index 0 on the month and day wheels means January and the 1st, as the expected 01月01日
        // shows.
        spin((WheelView) Backend.inDialog(R.id.month), 0);
        spin((WheelView) Backend.inDialog(R.id.day), 0);
        Backend.inDialog(R.id.tv_ok).performClick();
        // Month and day are shown zero-padded to two digits.
        assertEquals(nextYear + "年01月01日", ((TextView) activity.findViewById(R.id.visitorDateTV)).getText().toString());
    }
}
