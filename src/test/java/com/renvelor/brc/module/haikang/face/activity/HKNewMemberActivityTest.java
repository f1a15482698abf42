/*
 * Drives the face access member form against a MockWebServer that the app is pointed at through
 * Net.start. Two tests open the form in edit mode with a record bean, press submit and inspect the
 * JSON body of the person update request. A third test opens the form fresh, supplies photo
 * storage settings that name a local socket which drops every connection, posts a taken photo and
 * waits for the loading dialog to close with a network error toast. HWObs keeps its settings in a
 * static flag, so storageRead resets the flag before and after that test to make the form read the
 * settings served here.
 */
package com.renvelor.brc.module.haikang.face.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.community.model.AccessControlRecordBean;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import okhttp3.mockwebserver.MockWebServer;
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

/** The face access member form: an edit posts the update for the member's house, a photo that cannot be uploaded ends the loading. */
@RunWith(RobolectricTestRunner.class)
public class HKNewMemberActivityTest {
    /**
     * Started fresh for each test; Net.stop also clears the host property that points the app at
     * it.
     */
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void anEditedMemberIsSentWithTheHouseResourceId() throws Exception {
        // The house resource id comes from SpUtil, not from the bean; the update must carry r1
        // from there.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("resourceId", "r1");
        AccessControlRecordBean bean = new AccessControlRecordBean();
        bean.setPersonId("7");
        bean.setPersonName("Li");
        bean.setTelephone("13800000000");
        bean.setGender(1);
        bean.setPersonType("2");
        bean.setAddress("1-101");
        // Passing a record bean opens the form in edit mode, so submit posts person/update.
        HKNewMemberActivity form = Robolectric.buildActivity(HKNewMemberActivity.class,
                new Intent().putExtra(HKNewMemberActivity.ACCESSCONTROlRECORDBEAN, bean)).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        // Net.take skips the unrelated requests the app also sends, up to 20 of them, until one
        // matches this path.
        JSONObject sent = new JSONObject(Net.take(server, "/property-spc/spc-server-device/api/app/v1/person/update").getBody().readUtf8());
        // The bean's personId is sent under the key id.
        assertEquals("7", sent.getString("id"));
        assertEquals("r1", sent.getString("resourceId"));
    }

    @Test
    public void anEditedTenantWithFurtherTypesShowsItsValidityAndCanBeSaved() throws Exception {
        AccessControlRecordBean bean = new AccessControlRecordBean();
        bean.setPersonId("8");
        bean.setPersonName("Wang");
        bean.setTelephone("13800000001");
        bean.setGender(0);
        // A comma-separated list of types in which 3 comes first.
        bean.setPersonType("3,10");
        bean.setPassExpireTime("2099-06-30");
        HKNewMemberActivity form = Robolectric.buildActivity(HKNewMemberActivity.class,
                new Intent().putExtra(HKNewMemberActivity.ACCESSCONTROlRECORDBEAN, bean)).setup().get();
        // The validity row shows for this bean, whose type list starts with 3 and which carries a
        // pass expiry.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_validity).getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = new JSONObject(Net.take(server, "/property-spc/spc-server-device/api/app/v1/person/update").getBody().readUtf8());
        // Only the first type of "3,10" is sent, as the number 3.
        assertEquals(3, sent.getInt("personType"));
        assertEquals("2099-06-30", sent.getString("passExpireTime"));
    }

    @Test
    public void aFacePhotoThatCannotReachTheStorageEndsTheLoadingWithAMessage() throws Exception {
        // The photo storage cloud is out of reach: each connection is dropped, a moment later, before anything is sent.
        ServerSocket storage = new ServerSocket(0);
        // Accepts each connection, holds it 300 ms and closes it without writing; the loop ends
        // when closing the server socket makes accept throw.
        new Thread(() -> {
            try {
                while (true) try (Socket s = storage.accept()) { Thread.sleep(300); }
            } catch (Exception closed) { }
        }).start();
        // Clears HWObs's static flag so the form reads the settings served below instead of those
        // kept from an earlier test.
        storageRead(true);
        try {
            // Only getImageConfig is answered, with settings naming the dropping socket; every
            // other path gets a 404.
            Net.route(server, Collections.singletonMap("/spc/spc-server-cbo/api/app/v1/config/getImageConfig",
                    Net.storageConfig("127.0.0.1:" + storage.getLocalPort())));
            // Opening the form makes it fetch the storage settings.
            Robolectric.buildActivity(HKNewMemberActivity.class).setup();
            Net.take(server, "/spc/spc-server-cbo/api/app/v1/config/getImageConfig");
            // The settings are read asynchronously, so the test waits for HWObs to set its flag
            // before posting the photo.
            Net.until("storage settings", () -> storageRead(false));
            File photo = File.createTempFile("face", ".jpg");
            photo.deleteOnExit();
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            // Posted as the camera would report a taken face photo; the photo is a three-byte
            // file.
            EventBus.getDefault().post(new TakePhotoEvent(photo, 2));
            // The loading dialog must already show once the event is handled.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Net.until("loading hidden", () -> !ShadowDialog.getLatestDialog().isShowing());
            // Either network error toast is accepted, since both are possible outcomes of the
            // dropped upload.
            assertTrue(Net.toasted("网络请求错误，请稍后重试！") || Net.toasted("请检查您的网络！"));
        } finally {
            // Reset again in finally so later tests read their own settings; closing the socket
            // also ends the accept thread.
            storageRead(true);
            storage.close();
        }
    }

    /** Whether HWObs has read the storage settings, which it keeps for the whole run; forget has it read them afresh. */
    private static boolean storageRead(boolean forget) {
        try {
            java.lang.reflect.Field f = com.renvelor.brc.util.obs.HWObs.class.getDeclaredField("sInitialized");
            f.setAccessible(true);
            if (forget) f.setBoolean(null, false);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }
}
