package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: pick a city from the grouped city list, then the community step asks for that city's areas. */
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
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, new Intent().putExtra("step", 1)).setup().get();
        JSONObject cities = new JSONObject(server.request("/mix/api/v1/house/bind/city").getBody().readUtf8());
        assertEquals("1", cities.getJSONObject("params").getString("tenancyId"));
        ListView list = select.findViewById(R.id.city_lv);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        JSONObject areas = new JSONObject(server.request("/mix/api/v1/house/bind/area").getBody().readUtf8());
        assertEquals("330100", areas.getJSONObject("params").getString("parentId"));
        assertEquals("Hangzhou", select.getCity());
    }
}
