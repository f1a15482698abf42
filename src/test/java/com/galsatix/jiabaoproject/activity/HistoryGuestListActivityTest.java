/*
 * Checks the history picker against guests saved in the LitePal database under UsrInfo.USR_ID. It
 * seeds two guests, one of them with a null name. It then draws the list, ticks both rows and
 * confirms. The result intent must carry both picks under "GUESTINFOLIST".
 */
package com.galsatix.jiabaoproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.utils.UsrInfo;
import com.renvelor.brc.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Picking earlier guests for a new invitation from the guests stored on this phone. */
@RunWith(RobolectricTestRunner.class)
public class HistoryGuestListActivityTest {

    /**
     * Saves a guest row for the current user with flag "0", so it is stored where the history
     * screen reads from.
     */
    private static void guest(String name, String phone) {
        GuestInfo g = new GuestInfo();
        g.setUserId(UsrInfo.USR_ID);
        g.setGuestName(name);
        g.setGuestPhone(phone);
        g.setFlag("0");
        g.save();
    }

    /**
     * Runs the pending main-looper work and then measures and lays out the list at 1080 by 1920.
     * Without this layout pass the ListView creates no child rows, and getChildCount would return
     * 0.
     */
    private static void draw(ListView list) {
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aGuestWithoutANameIsListedAndSeveralGuestsStayPicked() throws Exception {
        UsrInfo.USR_ID = "history-user";
        // Clears this user's earlier rows, so the counts below see only the two guests saved here.
        DataSupport.deleteAll(GuestInfo.class, "userId = ?", UsrInfo.USR_ID);
        guest(null, "13900000001");
        guest("Li", "13900000002");

        HistoryGuestListActivity activity = Robolectric.buildActivity(HistoryGuestListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_history_guest);
        draw(list);
        assertEquals(2, list.getChildCount());
        // newest first: Li, then the guest saved without a name
        assertEquals("Li", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The guest saved with a null name still shows a row, with "-" in place of the name.
        assertEquals("-", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Redraws after each click so the rows are rebuilt from the adapter's new checked state
        // before the next click and the checks.
        list.performItemClick(list.getChildAt(0), 0, 0);
        draw(list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        draw(list);
        // Both boxes still being checked shows that picking a second guest does not clear the
        // first.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_selected)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox_selected)).isChecked());

        activity.findViewById(R.id.tv_more).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        List<?> picked = (List<?>) result.getSerializableExtra("GUESTINFOLIST");
        assertEquals(2, picked.size());
    }
}
