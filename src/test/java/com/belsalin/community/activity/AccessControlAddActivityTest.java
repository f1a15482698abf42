/*
 * Drives the access-control person form through Robolectric against a mock backend whose canned
 * answers are keyed by request path. Each test opens a fresh Backend, stores project id P5, which
 * the update path ends with, and sets the token, then closes the backend afterwards. The edit test
 * opens the form with a person bean in the intent, changes only the name and checks the PUT body.
 * The second test feeds in a photo whose upload the backend refuses, then checks that submitting
 * stops at the missing-photo check.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import java.io.File;
import java.nio.file.Files;
import com.belsalin.community.Backend;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.community.model.AccessControlRecordBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing an access-control person: the masked name and phone the screen shows are sent back as they were
 * unless the user changed them; the stored face is kept without its signing query.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlAddActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("projectId", "P5");
        // RequestDatas.token is a static field, so each test sets it before any screen sends a
        // request.
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void editingSendsOnlyWhatTheUserChanged() throws Exception {
        server.answers.put("/communitycenter/api/app/community/persons/update/P5", "{\"status\":\"200\"}");
        AccessControlRecordBean person = new AccessControlRecordBean();
        person.setPersonId("p1");
        person.setPersonName("Ann Lee");
        // The bean carries both the plain and the masked form of name and phone. Only the name is
        // edited below, so the phone pair must come back exactly as set here.
        person.setPersonNameEncrypt("A** Lee");
        person.setTelephone("13800000000");
        person.setTelephoneEncrypt("138****0000");
        person.setGender(0);
        person.setPersonType("1");
        person.setImgUrlBlur("http://img.example/f.jpg?sign=1");
        AccessControlAddActivity edit = Robolectric.buildActivity(AccessControlAddActivity.class,
                new Intent().putExtra(AccessControlAddActivity.ACCESSCONTROlRECORDBEAN, person)).setup().get();
        ((EditText) edit.findViewById(R.id.personnelNameTV)).setText("Anna Lee");
        // Lets posted main-thread work finish before the submit click reads the form.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.btn_submit).performClick();
        RecordedRequest put = server.request("/communitycenter/api/app/community/persons/update/P5");
        assertEquals("PUT", put.getMethod());
        JSONObject body = new JSONObject(put.getBody().readUtf8());
        assertEquals("Anna Lee", body.getString("name"));
        // Both telephone and telephoneEncrypt are expected as set on the bean, because the phone
        // field was left as shown.
        assertEquals("13800000000", body.getString("telephone"));
        assertEquals("138****0000", body.getString("telephoneEncrypt"));
        assertEquals("http://img.example/f.jpg", body.getJSONArray("faceRequest").getJSONObject(0).getString("faceUrl"));
        assertEquals("1", body.getString("personType"));
        // The success toast follows the response, so the test waits for it rather than asserting
        // at once.
        Backend.await(() -> ShadowToast.showedToast("提交成功"));
    }

    @Test
    public void aRefusedFaceUploadLeavesThePhotoMissing() throws Exception {
        // A status of 500 with a message is a refused upload, and the screen is expected to show
        // that message as a toast.
        server.answers.put("/oss/api/oss/upload/image/deal", "{\"status\":500,\"message\":\"no face found\"}");
        AccessControlAddActivity add = Robolectric.buildActivity(AccessControlAddActivity.class).setup().get();
        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[] {1, 2, 3});
        // The face entry screen hands the photo over as this event (posted straight to this screen: screens of other
        // tests may still be subscribed).
        add.eventBusEvent(new TakePhotoEvent(face, 2));
        // Confirms the upload was actually sent before the test looks for the refusal toast.
        server.request("/oss/api/oss/upload/image/deal");
        Backend.await(() -> ShadowToast.showedToast("no face found"));
        // The shown-dialog list can still hold dialogs of other screens. Each dialog's context is
        // unwrapped through its ContextWrapper base contexts until it reaches this activity or
        // runs out, and only dialogs owned by this activity must be hidden.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = d.getContext();
            while (owner instanceof android.content.ContextWrapper && owner != add) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (owner == add) assertFalse("the loading indicator is hidden", d.isShowing());
        }
        // After a refused upload no photo is kept, so submitting must stop at the missing-photo
        // toast.
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传人员照片", ShadowToast.getTextOfLatestToast());
    }
}
