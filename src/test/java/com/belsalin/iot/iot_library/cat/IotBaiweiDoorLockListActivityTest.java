/*
 * Checks the door-lock list's password dialog. Fewer than 6 digits and more than 10 digits each
 * give their own toast, while a 6-digit password gives no toast at all, even after pending
 * main-thread work has run. The lock list comes from the "devices" parcelable extra. enter()
 * clears toasts, opens the dialog for row 0, submits the password and returns the latest toast
 * text or null.
 */
package com.belsalin.iot.iot_library.cat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Unlock a door lock with a 6-10 digit password; the Aliyun cloud is away, so nothing is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class IotBaiweiDoorLockListActivityTest {

    @Test
    public void passwordRulesThenUnlockWithoutCloudShowsNoSuccess() {
        Device lock = new Device();
        lock.setIotId("lock1");
        lock.setProductKey("a1BKM9WeQZT");
        ArrayList<Device> devices = new ArrayList<>();
        devices.add(lock);
        // Devices arrive as a parcelable ArrayList, so Device must survive parcelling for the row
        // to appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IotBaiweiDoorLockListActivity.class)
                .putParcelableArrayListExtra("devices", devices);
        IotBaiweiDoorLockListActivity activity = Robolectric.buildActivity(IotBaiweiDoorLockListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        assertEquals("密码不能少于6位", enter(activity, list, "123"));
        // Eleven digits is one over the upper limit of 10; the message is read from resources,
        // unlike the fixed text for the short case.
        assertEquals(activity.getString(R.string.toast_pwd_length_cannot_over_than_10), enter(activity, list, "12345678901"));
        // Resetting here means a toast left over from the earlier attempts cannot satisfy the null
        // checks below.
        ShadowToast.reset();
        assertNull(enter(activity, list, "123456"));
        ShadowLooper.idleMainLooper();
        // Running the looper again catches any toast posted after the click; none appears, because
        // no success is ever confirmed.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call reopens the dialog from the list row, so every attempt starts with an empty field
     * and a fresh dialog.
     */
    private static String enter(IotBaiweiDoorLockListActivity activity, ListView list, String pwd) {
        ShadowToast.reset();
        shadowOf(list).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom view is the password field itself, so it is cast straight to
        // EditText.
        EditText et = (EditText) shadowOf(dialog).getView();
        et.setText(pwd);
        // The positive button runs the password checks; idling afterwards lets a toast posted to
        // the main thread appear before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
