/*
 * Builds the appointment success screen from a JSON string extra and checks that an eight-digit
 * phone number reaches the contact field unchanged.
 */
package com.renvelor.brc.ui.category.repair;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The booked repair's summary after an appointment is made. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentSuccessActivityTest {

    @Test
    public void aShortPhoneNumberIsShownAsGiven() {
        // The booking arrives as raw JSON in the data extra. Its phone number is shorter than an
        // eleven-digit mobile number, which is the case under test.
        Intent in = new Intent().putExtra("data", "{\"id\":\"7\",\"customerName\":\"Li\",\"customerPhone\":\"84561234\"}");
        in.setClassName("com.renvelor.brc", AppointmentSuccessActivity.class.getName());
        AppointmentSuccessActivity a = Robolectric.buildActivity(AppointmentSuccessActivity.class, in).setup().get();
        assertEquals("84561234", ((TextView) a.findViewById(R.id.contact_number)).getText().toString());
    }
}
