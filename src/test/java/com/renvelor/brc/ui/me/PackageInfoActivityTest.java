/*
 * Checks the received-parcels list screen, whose first load request carries the stored phone, the
 * project and page 1. The server's flat list comes back arranged with group rows. In the first
 * test, the two parcels, one picked up (status 1) and one pending (status 0), become four adapter
 * items ordered -1, 0, -2, 1, so the items -1 and -2 head the pending and picked-up parcels. Only
 * a pending row opens the pick-up code screen with the parcel attached. The second test shows that
 * a search returning an empty data list clears the rows shown before.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.ReceivePackage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Parcels waiting for the user, grouped into to-pick-up and picked-up, opening the pick-up code. */
@RunWith(RobolectricTestRunner.class)
public class PackageInfoActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void receivedParcelsAreGroupedAndAPendingOneShowsItsCode() throws Exception {
        Net.prefs("loginPhone", "13812345678", "projectId", "12");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/api/Receiv/lists", "{\"code\":\"0\",\"openYoubao\":1,\"waitTotal\":1,\"data\":{\"data\":["
                + "{\"id\":1,\"status\":1,\"shipperName\":\"SF\",\"logisticCode\":\"L1\",\"receivCode\":\"C-1\",\"projectName\":\"Gate\",\"create_time\":\"t1\"},"
                + "{\"id\":2,\"status\":0,\"shipperName\":\"YT\",\"logisticCode\":\"L2\",\"receivCode\":\"C-2\",\"projectName\":\"Gate\",\"create_time\":\"t2\"}]}}");
        Net.route(server, routes);
        PackageInfoActivity a = Robolectric.buildActivity(PackageInfoActivity.class).setup().get();
        RecordedRequest r = Net.take(server, "/api/Receiv/lists");
        JSONObject p = new JSONObject(r.getBody().readUtf8()).getJSONObject("params");
        assertEquals("13812345678", p.getString("userPhone"));
        assertEquals("12", p.getString("projectId"));
        assertEquals(1, p.getInt("current_page"));
        PullToRefreshListView prlv = a.findViewById(R.id.order_list);
        ListView list = prlv.getRefreshableView();
        // Polling is needed because the reply is handled after the call completes; four items
        // means both parcels and both group items are in.
        Net.until("parcel rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        List<Integer> statuses = new ArrayList<>();
        // Adapter positions start after any header views of the pull-to-refresh list, so every
        // index below is offset by this count.
        int first = list.getHeaderViewsCount();
        for (int i = first; i < first + 4; i++) statuses.add(((ReceivePackage) list.getAdapter().getItem(i)).getStatus());
        // Worked order: the status 0 parcel (id 2) follows item -1 and the status 1 parcel (id 1)
        // follows item -2, even though the server sent id 1 first.
        assertEquals(List.of(-1, 0, -2, 1), statuses);
        // Passing a null convert view makes the adapter build a fresh row, so the text checks see
        // exactly what this item binds.
        View pending = list.getAdapter().getView(first + 1, null, list);
        assertTrue(Net.shows(pending, "C-2"));
        assertTrue(Net.shows(pending, "到件时间: t2"));
        assertTrue(Net.shows(list.getAdapter().getView(first, null, list), "待取件"));
        // The picked-up parcel (status 1) starts nothing when tapped, unlike the pending one.
        list.getAdapter().getView(first + 3, null, list).performClick();
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        pending.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(QRPackageActivity.class.getName(), next.getComponent().getClassName());
        // The parcel travels to the pick-up code screen as a serializable extra named "package".
        assertEquals("C-2", ((ReceivePackage) next.getSerializableExtra("package")).getReceivCode());
    }

    @Test
    public void aSearchWithNoParcelsEmptiesTheList() throws Exception {
        Net.route(server, Map.of("/api/Receiv/lists", "{\"code\":\"0\",\"waitTotal\":1,\"data\":{\"data\":["
                + "{\"id\":2,\"status\":0,\"shipperName\":\"YT\",\"receivCode\":\"C-2\"}]}}"));
        PackageInfoActivity a = Robolectric.buildActivity(PackageInfoActivity.class).setup().get();
        Net.take(server, "/api/Receiv/lists");
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.order_list)).getRefreshableView();
        Net.until("parcel row", () -> Net.shows(a.getWindow().getDecorView(), "C-2"));
        // Rerouting before the search means the next lists call gets an empty data array with
        // waitTotal 0.
        Net.route(server, Map.of("/api/Receiv/lists", "{\"code\":\"0\",\"waitTotal\":0,\"data\":{\"data\":[]}}"));
        android.widget.EditText search = a.findViewById(R.id.et_search);
        search.setText("SF");
        // Firing the search IME action sends a new lists request with the typed text as
        // shipperName.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("SF", new JSONObject(Net.take(server, "/api/Receiv/lists").getBody().readUtf8()).getJSONObject("params").getString("shipperName"));
        // An empty list here means the adapter holds only the list's header and footer views.
        Net.until("no parcel rows", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertFalse(Net.shows(a.getWindow().getDecorView(), "C-2"));
    }
}
