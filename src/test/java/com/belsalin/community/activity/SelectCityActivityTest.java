/*
 * Exercises the city picker, opened at step 1, against canned city, area and location answers. A
 * city is chosen either by clicking it in the grouped list or by clicking the located-city label.
 * Either way the screen then posts an area request whose parentId is that city's id, and getCity
 * returns the city's name. Requests go out as JSON bodies with a params object, which the tests
 * decode to check the ids sent.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick a city from the grouped city list, then the community step asks for that city's areas. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void pickingACityAsksForItsAreas() throws Exception {
        server.answers.put("/mix/api/v1/house/bind/city", "{\"status\":\"1\",\"data\":[{\"fristSpell\":\"H\",\"perList\":[{\"id\":\"330100\",\"name\":\"Hangzhou\"}]}]}");
        server.answers.put("/mix/api/v1/house/bind/area", "{\"status\":\"1\",\"data\":[]}");
        // Step 1 is the same value the publish screen passes when it opens this picker for an
        // area.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, new Intent().putExtra("step", 1)).setup().get();
        JSONObject cities = new JSONObject(server.request("/mix/api/v1/house/bind/city").getBody().readUtf8());
        // The city list request carries tenancyId "1" inside params.
        assertEquals("1", cities.getJSONObject("params").getString("tenancyId"));
        ListView list = select.findViewById(R.id.city_lv);
        // One group holding one city gives two rows: the group header at position 0 and the city
        // at position 1. That is why the click below uses position 1.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        JSONObject areas = new JSONObject(server.request("/mix/api/v1/house/bind/area").getBody().readUtf8());
        assertEquals("330100", areas.getJSONObject("params").getString("parentId"));
        assertEquals("Hangzhou", select.getCity());
    }

    @Test
    public void theLocatedCityCanBePicked() throws Exception {
        // The located label needs the fine-location permission, an enabled GPS provider and a last
        // known fix. The canned location answer then supplies the city's name and id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        server.answers.put("/api/query/division/location", "{\"status\":\"1\",\"position\":{\"cityId\":\"330100\",\"cityName\":\"Hangzhou\"}}");
        // An empty city list is answered so that request still succeeds; only the located label is
        // used in this test.
        server.answers.put("/mix/api/v1/house/bind/city", "{\"status\":\"1\",\"data\":[]}");
        server.answers.put("/mix/api/v1/house/bind/area", "{\"status\":\"1\",\"data\":[]}");
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, new Intent().putExtra("step", 1)).setup().get();
        TextView current = select.findViewById(R.id.current_city);
        // The label is filled asynchronously once the location lookup answers, hence the wait.
        Backend.await(() -> "Hangzhou".equals(current.getText().toString()));
        current.performClick();
        JSONObject areas = new JSONObject(server.request("/mix/api/v1/house/bind/area").getBody().readUtf8());
        assertEquals("330100", areas.getJSONObject("params").getString("parentId"));
        assertEquals("Hangzhou", select.getCity());
    }
}
