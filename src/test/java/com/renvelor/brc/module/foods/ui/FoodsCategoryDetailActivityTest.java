/*
 * Checks that re-sorting a food category's restaurant list starts again from page 1 after more
 * pages were scrolled in. A custom dispatcher answers only getShopSynthesize. It gives 20 shops
 * per page out of 40 when unsorted, and a single shop when a grade parameter is present. The
 * category is passed to the activity as the "data" extra. The test then loads page 2, taps the
 * score sort, and checks both the request's page number and that the list now holds only the
 * sorted result.
 */
package com.renvelor.brc.module.foods.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.google.gson.Gson;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A food category's restaurants, paged, and sorted again. */
@RunWith(RobolectricTestRunner.class)
public class FoodsCategoryDetailActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    /**
     * TestServer.reset also runs here, after the server stops.
     */
    @After public void tearDown() throws Exception { Net.stop(server); TestServer.reset(); }

    /**
     * Builds a reply holding shops numbered from "from" to "to" inclusive, with the given total.
     * For example, page(1, 20, 40) gives Shop 1 to Shop 20 of 40, so a second page remains.
     */
    private static String page(int from, int to, int total) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) rows.append(i > from ? "," : "").append("{\"shopCode\":").append(i)
                .append(",\"shopName\":\"Shop ").append(i).append("\",\"shopGrade\":\"4\",\"status\":\"1\"}");
        return "{\"stateCode\":\"jb_000000\",\"page\":{\"total\":" + total + ",\"result\":[" + rows + "]}}";
    }

    @Test
    public void aNewSortAfterAScrolledPageStartsAgainAtPageOne() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                HttpUrl u = r.getRequestUrl();
                // Any path other than getShopSynthesize gets a 404.
                if (!u.encodedPath().endsWith("/getShopSynthesize")) return new MockResponse().setResponseCode(404);
                // A grade parameter marks the sorted query; it gets just Shop 100, with a total of
                // 1.
                if (u.queryParameter("grade") != null) return Net.json(page(100, 100, 1));
                // Unsorted requests get shops 21 to 40 when pageNum is 2, and shops 1 to 20
                // otherwise.
                return Net.json("2".equals(u.queryParameter("pageNum")) ? page(21, 40, 40) : page(1, 20, 40));
            }
        });
        RestaurantCategory hotPot = new Gson().fromJson("{\"code\":\"c1\",\"name\":\"Hot pot\"}", RestaurantCategory.class);
        FoodsCategoryDetailActivity a = Robolectric.buildActivity(FoodsCategoryDetailActivity.class,
                new Intent().putExtra("data", hotPot)).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_list)).getRefreshableView();
        Net.until("page 1", () -> a.getItemSize() == 20);
        // Loading more after 20 of 40 rows asks for pageNum 2, which brings the size to 40.
        a.loadMore();
        Net.until("page 2", () -> a.getItemSize() == 40);

        // The score header starts the sorted query.
        a.findViewById(R.id.rl_score).performClick();
        HttpUrl sorted;
        // Page requests recorded earlier are still waiting to be taken, so takes go on until one
        // carries grade.
        do sorted = Net.take(server).getRequestUrl(); while (sorted.queryParameter("grade") == null);
        // The sort must ask for page 1 even though page 2 was the last one loaded.
        assertEquals("1", sorted.queryParameter("pageNum"));
        // A size of 1 shows the 40 scrolled rows were replaced, not added to.
        Net.until("only the sorted shops", () -> a.getItemSize() == 1);
        // The first data row follows the list's headers.
        assertEquals("Shop 100", ((Restaurant) list.getAdapter().getItem(list.getHeaderViewsCount())).getShopName());
    }
}
