/*
 * Follows registration by house through Robolectric: a house choice reaches the area page as an
 * activity result, then each test builds the next activity from the intent the previous one
 * started, going through the identity page or skipping it, until it reaches the account page. The
 * extras must pass along unchanged for the id checks at the end to hold.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Registration by house: the area page, the identity page and the account page pass the house along. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIdentityActivityTest {

    private static GetAreaInfoActivity areaWithAHousePicked() {
        GetAreaInfoActivity area = Robolectric.buildActivity(GetAreaInfoActivity.class).setup().get();
        // The result carries names and ids for the city, residential area, building and house;
        // H301 and 330100 are checked later on the intent that reaches the account page.
        area.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("cityName", "Hangzhou").putExtra("cityId", "330100")
                .putExtra("residentialName", "Garden").putExtra("residentialId", "P1").putExtra("buildName", "3")
                .putExtra("buildId", "B3").putExtra("houseName", "301").putExtra("houseId", "H301"));
        return area;
    }

    @Test
    public void nextOnTheAreaAndIdentityPagesOpensTheAccountPage() {
        GetAreaInfoActivity area = areaWithAHousePicked();
        area.onNextClick(null);
        Intent toIdentity = Shadows.shadowOf(area).getNextStartedActivity();
        RegistrationIdentityActivity identity = Robolectric.buildActivity(RegistrationIdentityActivity.class, toIdentity).setup().get();
        identity.onNextClick(null);
        Intent toAccount = Shadows.shadowOf(identity).getNextStartedActivity();
        assertEquals(RegistrationAccountActivity.class.getName(), toAccount.getComponent().getClassName());
        assertEquals("H301", toAccount.getStringExtra("houseId"));
        // The account page must stay open after setup with exactly the extras forwarded to it.
        assertFalse(Robolectric.buildActivity(RegistrationAccountActivity.class, toAccount).setup().get().isFinishing());
    }

    @Test
    public void skippingTheIdentityPageOpensTheAccountPage() {
        GetAreaInfoActivity area = areaWithAHousePicked();
        area.onJumpClick(null);
        Intent toAccount = Shadows.shadowOf(area).getNextStartedActivity();
        assertEquals("330100", toAccount.getStringExtra("cityId"));
        assertFalse(Robolectric.buildActivity(RegistrationAccountActivity.class, toAccount).setup().get().isFinishing());
    }
}
