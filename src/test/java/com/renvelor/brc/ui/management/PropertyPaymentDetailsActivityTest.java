/*
 * Checks the property bill details page on two edge inputs. A house with no billDetail extra at
 * all must show the error page. A bill month whose arrear list is empty must not open a payment
 * method popup when pay is tapped.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.content.Intent;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyHouseList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Property bill details screen. */
@RunWith(RobolectricTestRunner.class)
public class PropertyPaymentDetailsActivityTest {

    @Test
    public void aMissingBillShowsTheErrorPage() {
        PropertyHouseList house = new PropertyHouseList();
        house.projectName = "Garden";
        // Only currentHouse is sent, so the page has no bill to show.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PropertyPaymentDetailsActivity.class)
                .putExtra("currentHouse", house);
        PropertyPaymentDetailsActivity a = Robolectric.buildActivity(PropertyPaymentDetailsActivity.class, open).setup().get();
        assertTrue(Net.shows(a.getWindow().getDecorView(), "数据好像出问题了！"));
    }

    @Test
    public void payWithNoBillToPayOffersNoPaymentMethods() {
        PropertyHouseList house = new PropertyHouseList();
        house.resourceId = "R1";
        PropertyBillBean month = new PropertyBillBean();
        // An empty arrear list means nothing is owed for the 2024-05 month.
        month.arrearList = new java.util.ArrayList<>();
        month.shareDate = "2024-05";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PropertyPaymentDetailsActivity.class)
                .putExtra("currentHouse", house).putExtra("billDetail", month);
        PropertyPaymentDetailsActivity a = Robolectric.buildActivity(PropertyPaymentDetailsActivity.class, open).setup().get();
        a.findViewById(R.id.pay).performClick();
        // A null latest popup means no popup window was shown at all during the test.
        android.widget.PopupWindow methods = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNull(methods);
    }
}
