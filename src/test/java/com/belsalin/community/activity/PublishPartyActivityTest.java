/*
 * Tests the screen for publishing a neighbourhood activity. The first build fetches the themes and
 * caches them in PartyThemePreference; later screens read them from the cache. The form rejects a
 * missing title or content, a non-numeric money amount and a missing user name before any request
 * is sent, then posts a multipart form with the picked picture, which field() picks apart. Further
 * tests cover picture slots after the screen was rebuilt and the date and time spinners, which
 * drag() moves by synthetic touch events.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.preference.PartyThemePreference;
import com.renvelor.brc.R;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Publish an activity — themes are fetched once and cached, the form is checked, then posted with its picture. */
@RunWith(RobolectricTestRunner.class)
public class PublishPartyActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        // The uid goes into the theme request and the form, the phone prefills the contact field,
        // and an empty name blocks posting.
        BrcApplication.userInfo.setUid("u7");
        BrcApplication.userInfo.setUname("Ann");
        BrcApplication.userInfo.setTelephone("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * Pulls one value out of the multipart body: the part header ends with name="..." and a blank
     * line, and the value runs up to the next CR; a missing field fails with the whole form.
     */
    private static String field(String form, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n\r\n([^\r]*)\r\n").matcher(form);
        assertTrue(name + " in " + form, m.find());
        return m.group(1);
    }

    @Test
    public void publishesAnActivityWithACachedThemeAndAPicture() throws Exception {
        server.answers.put("/api/activitythemebylist", "{\"status\":100,\"data\":[{\"id\":5,\"typename\":\"Sports\"},{\"id\":9,\"typename\":\"Music\"}]}");
        server.answers.put("/api/activitybyaddarticle", "{\"status\":100}");
        // This screen only triggers the theme fetch that fills the cache.
        Robolectric.buildActivity(PublishPartyActivity.class).setup();
        assertEquals("u7", server.request("/api/activitythemebylist").getRequestUrl().queryParameter("uid"));
        PartyThemePreference cache = new PartyThemePreference(RuntimeEnvironment.getApplication());
        Backend.await(() -> cache.getPartTheme().size() == 2);
        // seen is cleared so that the second screen can be shown to send no request at all.
        server.seen.clear();

        PublishPartyActivity party = Robolectric.buildActivity(PublishPartyActivity.class).setup().get();
        assertTrue("cached themes are not fetched again", server.seen.isEmpty());
        TextView theme = party.findViewById(R.id.publish_party_tv_theme);
        // The first cached theme is preselected.
        assertEquals("Sports", theme.getText().toString());
        theme.performClick();
        ((ListView) Backend.inDialog(R.id.dialog_tag_lv)).performItemClick(null, 1, 1);
        assertEquals("Music", theme.getText().toString());
        assertEquals("13800000000", ((EditText) party.findViewById(R.id.publish_party_et_phone)).getText().toString());

        View commit = party.findViewById(R.id.head_view_control);
        commit.performClick();
        // With title and content empty, the first check fails.
        assertEquals(party.getString(R.string.please_edit_something), ShadowToast.getTextOfLatestToast());
        ((EditText) party.findViewById(R.id.publish_party_et_title)).setText("Picnic");
        ((EditText) party.findViewById(R.id.publish_party_et_content)).setText("Bring food");
        // Turning the money switch on shows the amount field.
        party.findViewById(R.id.publish_party_iv_money_switch).performClick();
        EditText money = party.findViewById(R.id.publish_party_et_money);
        assertEquals(View.VISIBLE, money.getVisibility());
        // "3a" is not a number and is rejected.
        money.setText("3a");
        commit.performClick();
        assertEquals(party.getString(R.string.please_input_number), ShadowToast.getTextOfLatestToast());
        money.setText("30");
        // An empty user name is reported as not logged in; the name is restored for the real post.
        BrcApplication.userInfo.setUname("");
        commit.performClick();
        assertEquals(party.getString(R.string.not_login_brc_server), ShadowToast.getTextOfLatestToast());
        BrcApplication.userInfo.setUname("Ann");

        LinearLayout pictures = party.findViewById(R.id.publish_party_ll_imageview_container);
        // The empty first slot opens the photo dialog, and its existing-photo button starts the
        // picker.
        pictures.getChildAt(0).performClick();
        Backend.inDialog(R.id.dialog_photo_exist_photo).performClick();
        File picture = File.createTempFile("party", ".jpg");
        Files.write(picture.toPath(), new byte[] {7, 7});
        Intent pick = shadowOf(party).getNextStartedActivity();
        // The picker's result comes back as RESULT_OK with the file URI of the temp picture.
        shadowOf(party).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture fills the first slot, and an empty slot is added after it.
        assertEquals("a new empty slot follows the picture", 2, pictures.getChildCount());

        // Every rejected commit stayed on the device; nothing was posted.
        assertTrue(server.seen.isEmpty());
        commit.performClick();
        String form = server.request("/api/activitybyaddarticle").getBody().readUtf8();
        assertEquals("Picnic", field(form, "title"));
        assertEquals("Bring food", field(form, "content"));
        assertEquals("9", field(form, "eid"));
        assertEquals("u7", field(form, "uid"));
        // With the switch on, the form carries isonlinemoney 2 and the typed amount.
        assertEquals("2", field(form, "isonlinemoney"));
        assertEquals("30", field(form, "money"));
        // The untouched upper limit is sent as 0.
        assertEquals("0", field(form, "upperlimit"));
        // The times are in seconds: by default the end comes 14 × 86400 = 1,209,600 s and the
        // close of enrolment 7 × 86400 = 604,800 s after the begin, each within 3600 s.
        long begin = Long.parseLong(field(form, "begintime"));
        assertEquals(14 * 86400, Long.parseLong(field(form, "endtime")) - begin, 3600);
        assertEquals(7 * 86400, Long.parseLong(field(form, "enrollendtime")) - begin, 3600);
        // The picture is sent as a file part under its own file name.
        assertTrue(form, form.contains("filename=\"" + picture.getName() + "\""));
        Backend.await(() -> ShadowToast.showedToast(party.getString(R.string.success)));
    }

    @Test
    public void picturesArriveAfterTheScreenWasRebuiltAndADeletedOneFreesASlot() throws Exception {
        // A screen rebuilt while the picker was open has no photo dialog: the result comes straight in.
        PublishPartyActivity party = Robolectric.buildActivity(PublishPartyActivity.class).setup().get();
        LinearLayout pictures = party.findViewById(R.id.publish_party_ll_imageview_container);
        for (int i = 0; i < 3; i++) {
            File picture = File.createTempFile("party", ".jpg");
            Files.write(picture.toPath(), new byte[] {7, 7});
            // Each result is handed straight to onActivityResult with request code 4098, with no
            // photo dialog open.
            party.onActivityResult(4098, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // After the third picture no empty slot is added, so there are three slots and the third
        // has a tag, which marks a filled slot.
        assertEquals(3, pictures.getChildCount());
        assertNotNull("the third slot holds a picture", pictures.getChildAt(2).getTag());

        // A filled slot opens a popup instead of the dialog; idling lets the popup show before its
        // delete button is pressed.
        pictures.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        // Deleting the middle picture leaves two pictures and adds an empty slot at the end, whose
        // tag is null.
        assertEquals("two pictures and an empty slot", 3, pictures.getChildCount());
        assertNull(pictures.getChildAt(2).getTag());
    }

    /** The date or time picker's spinner for that field ("minute", "hour", "day", ...) in the dialog shown last. */
    private static NumberPicker spinner(int pickerId, String field) {
        View picker = Backend.inDialog(pickerId);
        // The spinners inside the platform picker have ids in the "android" package, so they are
        // looked up by name with getIdentifier.
        return picker.findViewById(picker.getResources().getIdentifier(field, "id", "android"));
    }

    /** Drags the spinner by one row as a finger does: up (step 1) shows the next value, down (step -1) the one before. */
    private static void drag(NumberPicker spinner, int step) {
        // Idling lays out the dialog, so the spinner has the real width and height that the drag
        // below relies on.
        ShadowLooper.idleMainLooper(); // the dialog is laid out
        float x = spinner.getWidth() / 2f, y = spinner.getHeight() / 2f;
        // The first move goes one pixel beyond the touch slop so that the spinner starts dragging;
        // for example, with a height of 300, a slop of 8 and step 1, the finger goes from y 150 to
        // 141.
        float moving = y - step * (ViewConfiguration.get(spinner.getContext()).getScaledTouchSlop() + 1);
        // With three rows showing, a third of the height is one row; in the example the finger
        // ends at 141 − 100 = 41.
        float end = moving - step * spinner.getHeight() / 3f; // three rows show
        long t = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, moving, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, end, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, end, 0));
    }

    @Test
    public void aStartTimePickedOnTheSpinnersIsShownAndKeepsItsMinuteWhenTheHourIsPickedLater() throws Exception {
        PublishPartyActivity party = Robolectric.buildActivity(PublishPartyActivity.class).setup().get();
        TextView start = party.findViewById(R.id.publish_party_tv_start_time);
        String now = start.getText().toString(); // yyyy-MM-dd HH:mm
        // The text has the form yyyy-MM-dd HH:mm, so the hour is at characters 11 and 12 and the
        // minute starts at character 14.
        int hour = Integer.parseInt(now.substring(11, 13)), minute = Integer.parseInt(now.substring(14));
        // At 10:59 the minute step is −1, giving 10:58, so the date and hour in the expected text
        // never change; at hour 23 the hour step is −1 for the same reason.
        int minuteStep = minute == 59 ? -1 : 1, hourStep = hour == 23 ? -1 : 1; // no roll-over into the next hour or day

        start.performClick();
        drag(spinner(R.id.timePicker, "minute"), minuteStep);
        TextView ok = (TextView) Backend.inDialog(R.id.dialog_date_picker_ok);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        String date = now.substring(0, 10);
        // For example, at 10:30 with step 1 the field must show the same date with 10:31.
        assertEquals(String.format("%s %02d:%02d", date, hour, minute + minuteStep), start.getText().toString());

        // Opened again, the picker shows the picked minute, so picking only the hour keeps it.
        start.performClick();
        drag(spinner(R.id.timePicker, "hour"), hourStep);
        Backend.inDialog(R.id.dialog_date_picker_ok).performClick();
        // From 10:31, an hour step of 1 gives 11:31, with the picked minute kept.
        assertEquals(String.format("%s %02d:%02d", date, hour + hourStep, minute + minuteStep), start.getText().toString());
    }
}
