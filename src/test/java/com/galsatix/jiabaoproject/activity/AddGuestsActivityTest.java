/*
 * Drives AddGuestsActivity through Robolectric to check the guest limit when contacts are
 * imported. The screen is opened with 19 guests already passed in the intent. A simulated
 * contact-picker result then brings back 21 guests. Submitting is refused, and the list keeps the
 * original 19.
 */
package com.galsatix.jiabaoproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.renvelor.brc.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding guests to a friend invitation: at most 20 guests. */
@RunWith(RobolectricTestRunner.class)
public class AddGuestsActivityTest {

    /**
     * Builds a guest with an empty car number and a phone made by adding n to a base, so guest 1
     * gets "13900000001".
     */
    private static GuestInfo guest(int n) {
        GuestInfo g = new GuestInfo();
        g.setGuestName("Guest" + n);
        g.setGuestPhone(String.valueOf(13900000000L + n));
        g.setGuestCarNo("");
        return g;
    }

    @Test
    public void twoContactsOnTopOfNineteenGuestsAreRefused() {
        ArrayList<GuestInfo> guests = new ArrayList<>();
        for (int n = 1; n <= 19; n++) guests.add(guest(n));
        // Grants the contacts permission first, so the contacts row starts the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddGuestsActivity.class).putExtra("GUEST_LIST", guests);
        AddGuestsActivity activity = Robolectric.buildActivity(AddGuestsActivity.class, open).setup().get();

        // the address book answers with the 19 guests and two more contacts
        activity.findViewById(R.id.llayout_contacts).performClick();
        // Reads the picker intent the click started, and then uses it to hand back a fake result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<GuestInfo> selected = new ArrayList<>();
        // Guests 1 to 19 repeat the ones already added, so only 20 and 21 are new, and 19 + 2 = 21
        // is over the limit of 20.
        for (int n = 1; n <= 21; n++) selected.add(guest(n));
        // Delivers the picker result under request code 10, using the same "GUEST_LIST" key that
        // the opening intent used.
        shadowOf(activity).receiveResult(pick, 10, new Intent().putExtra("GUEST_LIST", selected));

        activity.findViewById(R.id.ll_bottom_add_continue).performClick();
        // The limit toast must be the latest one, and the list count below shows that nothing from
        // the picked result was added.
        assertEquals("邀请人数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(19, ((ListView) activity.findViewById(R.id.listview_added_already_guest)).getAdapter().getCount());
    }
}
