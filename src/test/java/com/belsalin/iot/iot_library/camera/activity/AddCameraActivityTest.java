/*
 * Drives the add-camera form through its validation toasts and one successful save. Each call to
 * fill sets all four fields and taps OK, so each call is one submit attempt. After a valid submit
 * the activity finishes with result code 102 and an "addCam" IPCamera extra, and the camera is
 * stored in the local database. A second add of the same UID is refused.
 */
package com.belsalin.iot.iot_library.camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.peldelia.bean.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Adding a camera by UID, user and password; the form rules and what is stored. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraActivityTest {

    private static void fill(AddCameraActivity a, String did, String user, String pwd, String name) {
        ((EditText) a.findViewById(R.id.editDID)).setText(did);
        ((EditText) a.findViewById(R.id.editUser)).setText(user);
        ((EditText) a.findViewById(R.id.editPwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edit_dev_name)).setText(name);
        // Tap.on is used rather than a bare performClick, and each fill call ends in exactly one
        // tap on OK.
        Tap.on(a.findViewById(R.id.press_ok));
    }

    @Test
    public void validatesThenStoresAndReturnsTheCamera() {
        // The current gateway serial set here is copied into the stored camera's sn, as the
        // assertion on "gw1" below shows.
        Config.getInstance().setCurrentSn("gw1");
        AddCameraActivity a = Robolectric.buildActivity(AddCameraActivity.class).setup().get();
        fill(a, "", "admin", "pw", "Gate");
        assertEquals("设备ID不能为空!", ShadowToast.getTextOfLatestToast());
        fill(a, "VSTC-000002-ABCDE", "admin", "", "Gate");
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        // "VSTC0002ABCDE" has 13 characters, which triggers the length rule. The earlier two
        // attempts fail first on the empty ID and then on the empty password, so the rules are
        // checked one at a time.
        fill(a, "VSTC0002ABCDE", "admin", "pw", "Gate");
        assertEquals("设备ID长度必须为15位!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Dashes do not count toward the 15 characters.
        fill(a, "VSTC-000002-ABCDE", "admin", "pw", "Gate");
        assertTrue(a.isFinishing());
        // Code 102 with the "addCam" extra is the result that CameraListActivityTest feeds back to
        // the camera list.
        assertEquals(102, shadowOf(a).getResultCode());
        IPCamera cam = (IPCamera) shadowOf(a).getResultIntent().getSerializableExtra("addCam");
        // Worked example: "VSTC-000002-ABCDE" has 17 characters, and dropping the 2 dashes leaves
        // the 15-character UID stored here.
        assertEquals("VSTC000002ABCDE", cam.getUID());
        assertEquals("Gate", cam.getName());
        assertEquals("gw1", cam.getSn());
        assertTrue(new IPCameraService().contain(JiaBaoUtils.getDbManager(), cam));

        // The database row from the first save is still there, so a fresh activity with the same
        // UID, written without dashes this time, is refused and stays open.
        AddCameraActivity again = Robolectric.buildActivity(AddCameraActivity.class).setup().get();
        fill(again, "VSTC000002ABCDE", "admin", "pw", "Gate");
        assertEquals("该摄像机已被添加到了列表中", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
