/*
 * Opens My Houses for offered sale houses (rent/sale type 1, deal type 1). It checks that a house
 * answered by /api/house/supply/listByPage is drawn in the RentSellOutFragment list with its title
 * and renovation label. The fragment is found by type among the activity's fragments, and its
 * pull-to-refresh list is read once the answer has been bound.
 */
package com.renvelor.brc.mvp.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.ui.fragment.RentSellOutFragment;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My houses: the houses the user offers for rent or sale. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void anOfferedHouseShowsItsRenovation() throws Exception {
        // Renovation 1 is the "none" choice of the publish form, shown as 毛坯.
        Net.route(server, java.util.Map.of("/api/house/supply/listByPage", "{\"status\":0,\"data\":{\"page\":{\"totalPages\":1},"
                + "\"data\":[{\"id\":7,\"category\":1,\"houseSign\":0,\"sellTitle\":\"Bare 2-bed\",\"sellPrice\":800000,\"houseArea\":\"80\",\"houseRenovation\":1}]}}"));
        Intent in = new Intent().putExtra("house_rent_sall_type", 1).putExtra("house_deal_type", 1);
        in.setClassName("com.renvelor.brc", MyHouseActivity.class.getName());
        MyHouseActivity a = Robolectric.buildActivity(MyHouseActivity.class, in).setup().get();
        Fragment out = null;
        // The fragment is looked up by type; if none were found, out would stay null and the next
        // line would throw.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof RentSellOutFragment) out = f;
        ListView list = ((PullToRefreshListView) out.getView().findViewById(R.id.prlv_list)).getRefreshableView();
        // Header views come before the first data row.
        int pos = list.getHeaderViewsCount();
        // The answer is bound asynchronously, so the test waits for a HouseBean at the first data
        // position.
        Net.until("the offered house", () -> list.getAdapter().getCount() > pos + list.getFooterViewsCount()
                && list.getAdapter().getItem(pos) instanceof HouseBean);
        // Calling getView without a convertView builds a fresh row for inspection.
        View row = list.getAdapter().getView(pos, null, list);
        assertTrue(Net.shows(row, "Bare 2-bed"));
        assertTrue(Net.shows(row, "毛坯"));
    }
}
