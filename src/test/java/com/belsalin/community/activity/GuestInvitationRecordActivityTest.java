/*
 * Drives the visitor-invitation screens under Robolectric against a local backend whose canned
 * replies are registered by request path before each screen is built. setUp opens that backend and
 * stores the project id, login phone and token that the screens read from shared preferences and
 * RequestDatas, and tearDown closes it again, so every test starts from a fresh server. The first
 * test follows the choice screen to the parking-visitor web page and to the records list. The
 * second test loads one record, cancels it through a confirm dialog, and then checks that the add
 * menu offers only the invitation kinds the project enables.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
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

/** Choosing how to invite, and seeing and cancelling visitor invitations. */
@RunWith(RobolectricTestRunner.class)
public class GuestInvitationRecordActivityTest {
    /**
     * Common prefix of the community API paths; the canned replies and the recorded requests are
     * both keyed by the full path.
     */
    private static final String API = "/communitycenter/api/app/community/";
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("projectId", "P5");
        sp.setValue("loginPhone", "13800000000");
        // The token is expected back as "Bearer tk" in the Authorization header of the project
        // request in the list test.
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void carOpensTheParkingVisitorPageAndPersonTheRecords() {
        InvitationSelectActivity select = Robolectric.buildActivity(InvitationSelectActivity.class).setup().get();
        select.findViewById(R.id.tv_invition_car).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second tap's intent is
        // read on its own later.
        Intent car = shadowOf(select).getNextStartedActivity();
        assertEquals(com.renvelor.brc.ui.category.VisitorYJWFActivity.class.getName(), car.getComponent().getClassName());
        // The stored login phone ends up as the Mobile query parameter of the web page URL passed
        // in the "url" extra.
        assertEquals("https://non-standard.visitor.mops.fujica.com.cn/ScLgyjsj/#/?Mobile=13800000000", car.getStringExtra("url"));
        // Runs the main-looper tasks queued by the first tap before the second tap.
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.tv_invition_person).performClick();
        assertEquals(GuestInvitationRecordActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsQrInvitationsCancelsOneAndOffersOnlyTheEnabledKinds() throws Exception {
        // The project enables only "qrcode", so later the face entry of the menu answers with a
        // toast while the QR entry opens its screen.
        server.answers.put(API + "projects/P5", "{\"message\":\"ok\",\"data\":{\"inviteTypes\":\"qrcode\"}}");
        // A single record with id 42; the cancel request must carry exactly this id.
        server.answers.put(API + "invite", "{\"total\":1,\"status\":\"200\",\"data\":[{\"id\":42,\"invitee\":\"Dan\",\"status\":1,\"endTime\":0}]}");
        server.answers.put(API + "invite/deactivate", "{\"status\":200,\"message\":\"ok\"}");
        GuestInvitationRecordActivity activity = Robolectric.buildActivity(GuestInvitationRecordActivity.class).setup().get();
        assertEquals("Bearer tk", server.request(API + "projects/P5").getHeader("Authorization"));
        RecordedRequest list = server.request(API + "invite");
        // The list is fetched with inviteType 2 and with the stored project id and phone as query
        // parameters.
        assertEquals("2", list.getRequestUrl().queryParameter("inviteType"));
        assertEquals("P5", list.getRequestUrl().queryParameter("projectId"));
        assertEquals("13800000000", list.getRequestUrl().queryParameter("account"));
        RecyclerView records = activity.findViewById(R.id.lv_invitationrecord);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) records.getAdapter();
        // Replies land asynchronously, so the test waits for the adapter to hold the record before
        // it lays the list out.
        Backend.await(() -> adapter.getData().size() == 1);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 1000);
        assertEquals("Dan", ((TextView) records.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Once the record is gone the list asks for its next page (it holds fewer than the total): the server has none
        // left from before the cancel on, or that reload could bring the record back.
        server.answers.put(API + "invite", "{\"total\":0,\"status\":\"200\",\"data\":[]}");
        // A long press opens a confirm dialog, and its right button sends the cancel.
        records.getChildAt(0).performLongClick();
        Backend.inDialog(R.id.right_button).performClick();
        RecordedRequest cancel = server.request(API + "invite/deactivate");
        assertEquals("DELETE", cancel.getMethod());
        // The cancel is a DELETE whose JSON body lists the ids to deactivate.
        assertEquals("{\"ids\":[42]}", cancel.getBody().readUtf8());
        // The record leaves the adapter once the cancel succeeds, and the emptied reply keeps the
        // reload from bringing it back.
        Backend.await(() -> adapter.getData().isEmpty());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.menuIV).performClick();
        // The menu is a popup window, reached as the application's latest popup rather than
        // through the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.face_code_access_btn_own).performClick();
        assertEquals("该项目暂时未开启人脸访客管理功能", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.qr_code_access_btn).performClick();
        assertEquals(AddQRCodeVisitorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
