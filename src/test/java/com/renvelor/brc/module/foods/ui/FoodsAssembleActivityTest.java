/*
 * Drives the food guide home screen against MockWebServer routes: banners, a category list and a
 * recommended-shop page. The first test checks that the first recommended page is requested, that
 * the shop's row shows its name and landline, and that the category grid is capped with an "all"
 * label visible. It also checks that tapping the row opens the restaurant page with the shop
 * attached. The second test binds a second shop into the first shop's recycled row view, so that
 * data left over from the earlier bind would show.
 */
package com.renvelor.brc.module.foods.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.data.Restaurant;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The food guide's categories and recommended restaurants, opening a restaurant. */
@RunWith(RobolectricTestRunner.class)
public class FoodsAssembleActivityTest {
    /**
     * A fresh server per test, from Net.start and released in tearDown.
     */
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void categoriesAndRecommendationsAreShownAndOpened() throws Exception {
        StringBuilder cats = new StringBuilder();
        // Builds ten categories, c0 to c9, named Noodles0 to Noodles9; a comma goes before every
        // entry but the first.
        for (int i = 0; i < 10; i++) cats.append(i == 0 ? "" : ",").append("{\"code\":\"c").append(i).append("\",\"name\":\"Noodles").append(i).append("\"}");
        // A LinkedHashMap keeps the routes in insertion order for Net.route.
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/integration/foods/frontend/api/v1/banner/unchecked/bannerList", "{\"stateCode\":\"jb_000000\",\"data\":[]}");
        routes.put("/integration/foods/frontend/api/v1/classified/unchecked/classifiedList",
                "{\"stateCode\":\"jb_000000\",\"page\":{\"result\":[" + cats + "]}}");
        routes.put("/integration/foods/frontend/api/v1/front/shop/unchecked/getRecommendShopList",
                "{\"stateCode\":\"jb_000000\",\"page\":{\"total\":1,\"result\":[{\"shopCode\":9,\"shopName\":\"Hot Pot House\","
                        + "\"ssq\":\"Main St\",\"shopGrade\":\"4.7\",\"shopLandline\":\"028-1\",\"status\":\"1\"}]}}");
        Net.route(server, routes);
        FoodsAssembleActivity a = Robolectric.buildActivity(FoodsAssembleActivity.class).setup().get();
        // The first recommended request must ask for page 1 with 20 rows; take matches on the
        // shared path prefix.
        assertEquals("/integration/foods/frontend/api/v1/front/shop/unchecked/getRecommendShopList?pageNum=1&pageSize=20",
                Net.take(server, "/integration/foods/frontend/api/v1/front/shop/").getPath());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_list)).getRefreshableView();
        // ListView adapters count header views first, so the first restaurant sits at the header
        // count.
        int pos = list.getHeaderViewsCount();
        // Data has arrived once the adapter holds more than the headers plus footers.
        Net.until("restaurant row", () -> list.getAdapter().getCount() > pos + list.getFooterViewsCount());
        View row = list.getAdapter().getView(pos, null, list);
        assertTrue(Net.shows(row, "Hot Pot House"));
        assertTrue(Net.shows(row, "028-1"));
        RecyclerView rv = a.findViewById(R.id.rv_category);
        // Ten categories are served but the grid holds nine, with the "all" label shown alongside.
        Net.until("categories", () -> rv.getAdapter().getItemCount() == 9);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_category_all).getVisibility());

        // The click uses the header-adjusted position, the same row read above.
        list.performItemClick(null, pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(RestaurantWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent carries the tapped Restaurant as the serializable "data" extra.
        assertEquals("Hot Pot House", ((Restaurant) next.getSerializableExtra("data")).getShopName());
    }

    @Test
    public void aShopWithNoPhoneNorStatusShowsNoOtherShopsPhone() throws Exception {
        // Only the shop route is given here; Tea Room has neither shopLandline nor status.
        Net.route(server, java.util.Collections.singletonMap("/integration/foods/frontend/api/v1/front/shop/unchecked/getRecommendShopList",
                "{\"stateCode\":\"jb_000000\",\"page\":{\"total\":2,\"result\":[{\"shopCode\":9,\"shopName\":\"Hot Pot House\","
                        + "\"shopLandline\":\"028-1\",\"status\":\"1\"},{\"shopCode\":10,\"shopName\":\"Tea Room\"}]}}"));
        FoodsAssembleActivity a = Robolectric.buildActivity(FoodsAssembleActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_list)).getRefreshableView();
        int pos = list.getHeaderViewsCount();
        // Waits for two data rows: pos + 1 must also be in range.
        Net.until("restaurant rows", () -> list.getAdapter().getCount() > pos + 1 + list.getFooterViewsCount());
        // The second shop's row reuses the first one's view, as the list does when scrolling.
        View row = list.getAdapter().getView(pos + 1, list.getAdapter().getView(pos, null, list), list);
        assertTrue(Net.shows(row, "Tea Room"));
        // The recycled view must not keep 028-1 from the Hot Pot House bind.
        assertFalse(Net.shows(row, "028-1"));
    }
}
