/*
 * Checks the face access members screen on a 360x640dp xxhdpi display, using the native graphics
 * mode so PNG bytes really encode and decode. The first test checks that the title-row button
 * labelled 添加 is fully on screen and opens the new-member form. The second test has the mock
 * server serve one generated green PNG for two members. It waits until each row's head image holds
 * that decoded photo, then checks the whole row still fits on screen. The third test holds a
 * finger on a member row past the long-press timeout. A dialog must show and no activity may
 * start.
 */
package com.renvelor.brc.module.haikang.face.activity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Face access members: 添加 in the title row opens the new-member form; photo rows fit the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG encoding and decoding for the served photos
public class HKFaceMembersActivityTest {
    /**
     * A fresh server per test, from Net.start and released in tearDown.
     */
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void addOpensTheNewMemberForm() throws Exception {
        // The house's resourceId is stored before the screen is built.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("resourceId", "r1");
        Net.route(server, Collections.singletonMap("/spc/spc-server-device/api/app/v1/person/queryPersonByHouse",
                "{\"success\":true,\"data\":[{\"id\":7,\"personName\":\"Owner\",\"personType\":2}]}"));
        HKFaceMembersActivity members = Robolectric.buildActivity(HKFaceMembersActivity.class).setup().visible().get();
        // Checks the row is shown before touching the title row.
        Net.until("the member row", () -> Net.shows(members.findViewById(R.id.rv_list), "Owner"));
        View add = members.findViewById(R.id.action_btn);
        // The button must lie inside the screen bounds, not merely exist.
        Net.assertOnScreen(add);
        assertTrue(Net.shows(add, "添加"));
        // Tapping the title-row button must start HKNewMemberActivity.
        add.performClick();
        assertEquals(HKNewMemberActivity.class.getName(),
                Shadows.shadowOf(members).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersWithPhotosShowWholeRows() throws Exception {
        // A 400x600 portrait bitmap, filled with opaque green so the decoded result can be
        // recognised by one pixel.
        Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff00ff00);
        Buffer png = new Buffer();
        // Quality 100 at full PNG; the bytes land in an Okio buffer that the dispatcher serves.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        // The photo URL points at this same server, so image loads go through the dispatcher
        // below.
        String url = server.url("/face.png").toString();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest r) {
                // Reading a Buffer consumes it, so each photo request gets a clone and the
                // original stays whole for the second row.
                if (r.getPath().startsWith("/face.png")) return new MockResponse().setHeader("Content-Type", "image/png").setBody(png.clone());
                if (r.getPath().startsWith("/spc/spc-server-device/api/app/v1/person/queryPersonByHouse"))
                    return Net.json("{\"success\":true,\"data\":[{\"id\":7,\"personName\":\"Owner\",\"personType\":2,\"imgUrl\":\"" + url
                            + "\"},{\"id\":8,\"personName\":\"Tenant\",\"personType\":3,\"imgUrl\":\"" + url + "\"}]}");
                // Anything else gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        HKFaceMembersActivity members = Robolectric.buildActivity(HKFaceMembersActivity.class).setup().visible().get();
        RecyclerView list = members.findViewById(R.id.rv_list);
        Net.until("the member rows", () -> Net.shows(list, "Owner") && Net.shows(list, "Tenant"));
        for (int i = 0; i < 2; i++) {
            // Holders exist for positions 0 and 1 because the list has been laid out and both rows
            // are shown.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ImageView head = row.findViewById(R.id.headIv);
            // Green is the served photo as Glide decoded it (its error icon is not green).
            Net.until("the served photo", () -> head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0) == 0xff00ff00);
            // Once the photo is bound, the row must still fit on the 360x640dp screen.
            Net.assertOnScreen(row);
        }
    }

    @Test
    public void holdingAMemberRowAsksToDeleteAndOpensNothing() throws Exception {
        // Same single-member house setup as the first test.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("resourceId", "r1");
        Net.route(server, Collections.singletonMap("/spc/spc-server-device/api/app/v1/person/queryPersonByHouse",
                "{\"success\":true,\"data\":[{\"id\":7,\"personName\":\"Owner\",\"personType\":2}]}"));
        HKFaceMembersActivity members = Robolectric.buildActivity(HKFaceMembersActivity.class).setup().visible().get();
        RecyclerView list = members.findViewById(R.id.rv_list);
        Net.until("the member row", () -> Net.shows(list, "Owner"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A finger held on the row past the long-press time, then lifted.
        long t = SystemClock.uptimeMillis();
        // Touch down at (5, 5) inside the row; down and event times are the same current uptime.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idles the main looper past the long-press timeout, plus 200 ms, so the long-press
        // callback runs before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        // The up event gets a fresh time, later than the idled interval.
        t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs whatever the up event posted, so a click would have started an activity by now.
        ShadowLooper.idleMainLooper();
        // The long press must raise the delete dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A long press must not also count as a tap that opens the member.
        assertNull(Shadows.shadowOf(members).getNextStartedActivity());
    }
}
