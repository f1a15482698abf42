/*
 * Checks that the security report screen builds its page address from the shared request data. The
 * address holds the user's token and the BRC id of the current house, found by matching the house
 * id against each BRC record's external house id. Both tests set static fields on RequestDatas
 * before the activity is built, so the activity reads them during setup. tearDown wipes those
 * fields so one test's houses do not reach the next.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The security report opens the report page for the current house's BRC id with the bearer token. */
@RunWith(RobolectricTestRunner.class)
public class SecurityReportActivityTest {

    @After
    public void tearDown() {
        // RequestDatas holds static state that every test in the process shares; clearing it here
        // keeps the seeded token and houses from leaking.
        RequestDatas.clearDatas();
    }

    /** Two houses, Home (a1) and Cottage (a2); only Cottage has a BRC id, B2. The user's token is tok9. */
    private static java.util.List<House> twoHouses() {
        House a = new House();
        a.setHouseId("a1");
        a.setHouseName("Home");
        House b = new House();
        b.setHouseId("a2");
        b.setHouseName("Cottage");
        BrcHouseInfo info = new BrcHouseInfo();
        info.setHouseId("B2");
        // This links the two lists: Cottage's house id a2 equals this record's external id, so
        // Cottage resolves to BRC id B2.
        info.setExternalHouseId("a2");
        RequestDatas.token = "tok9";
        RequestDatas.houses = new ArrayList<>(Arrays.asList(a, b));
        RequestDatas.brcHouses = new ArrayList<>(Arrays.asList(info));
        return RequestDatas.houses;
    }

    @Test
    public void loadsReportOfCurrentHouseWithItsBrcId() {
        RequestDatas.currentHouse = twoHouses().get(1);

        SecurityReportActivity activity = Robolectric.buildActivity(SecurityReportActivity.class).setup().get();
        // Runs the tasks the activity posted to the main looper during setup, so the page load has
        // happened before the URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.reportWV);
        assertEquals("https://iotreport.example/?token=tok9&houseId=B2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void houseSelectorSwitchesReportAndKeepsScreenOpen() {
        // Starts on Home, which has no BRC record, so the later B2 URL can only come from the
        // selection.
        RequestDatas.currentHouse = twoHouses().get(0);

        SecurityReportActivity activity = Robolectric.buildActivity(SecurityReportActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Tap.on(activity.findViewById(R.id.moreHouseLL));
        assertFalse(activity.isFinishing());
        ListView houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Position 1 of the popup list is Cottage, the second house; selecting it should resolve
        // a2 to B2, as in the first test.
        houses.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.reportWV);
        assertEquals("https://iotreport.example/?token=tok9&houseId=B2", shadowOf(web).getLastLoadedUrl());
        assertEquals("Cottage", ((TextView) activity.findViewById(R.id.houseNameTV)).getText().toString());
    }
}
