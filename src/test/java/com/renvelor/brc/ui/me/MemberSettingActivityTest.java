/*
 * Checks the birthday picker on the member details screen. The mocked user info reply holds a
 * 1990-05-03 birthday, and the test waits until that date is shown. It then enters edit mode,
 * opens the picker and confirms without changing anything. The shown birthday must then be today's
 * date as yyyy-MM-dd, so the picker starts on the current date rather than on the stored one.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member's own details screen: the birthday picker. */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void theBirthdayPickerOpensOnTodaysMonth() throws Exception {
        Net.prefs("token", "T1", "loginPhone", "13800000000", "contactId", "C1");
        // The Item field is itself a JSON string inside the reply, hence the doubled escaping; the
        // time part of the birthday is dropped when it is shown.
        server.enqueue(Net.json("{\"success\":true,\"Item\":\"{\\\"sHeadImg\\\":\\\"\\\",\\\"sName\\\":\\\"Li\\\",\\\"sNickName\\\":\\\"li\\\","
                + "\\\"sPhone\\\":\\\"13800000000\\\",\\\"sGender\\\":\\\"null\\\",\\\"dBirthday\\\":\\\"1990-05-03 00:00:00\\\"}\"}"));
        Intent intent = new Intent().putExtra("0", "C1");
        MemberSettingActivity a = Robolectric.buildActivity(MemberSettingActivity.class, intent).setup().get();
        TextView birth = a.findViewById(R.id.tv_user_birth);
        Net.until("user info", () -> "1990-05-03".equals(birth.getText().toString()));

        a.findViewById(R.id.tv_save).performClick(); // edit
        a.findViewById(R.id.user_birth_ll).performClick();
        a.findViewById(R.id.tv_ok).performClick();

        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, birth.getText().toString());
    }
}
