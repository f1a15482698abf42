/*
 * Tests the city rental list served from /api/house/. The first test checks the first page request
 * (page 1, size 20), the title taken from the extras, how a listing row is drawn, and that tapping
 * a row opens HouseDetailActivity with that listing. The second serves a full page of 20 out of 2
 * pages and fails page 2 once with a 500. It then checks that asking again requests page 2 and
 * shows its row. The third picks a range in the price popup and checks that the list is reloaded
 * with that range's index as priceInterval.
 */
package com.renvelor.brc.mvp.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Rental listings of a city (Retrofit house backend), opening a listing. */
@RunWith(RobolectricTestRunner.class)
public class HouseTypeListActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void rentalsAreListedAndALoggedInUserOpensOne() throws Exception {
        // Stores userType 1, the logged-in case in which tapping a row opens the detail screen.
        Net.prefs("userType", "1");
        Net.route(server, java.util.Map.of("/api/house/listLeaseHouseByPage", "{\"status\":0,\"data\":{\"page\":{\"totalPages\":1},"
                + "\"data\":[{\"id\":7,\"category\":1,\"sellTitle\":\"Sunny 2-bed\",\"houseSign\":1,\"sellPrice\":2500}]}}"));
        // house_type 3 selects rentals, which are fetched from listLeaseHouseByPage.
        Intent in = new Intent().putExtra("house_type", 3).putExtra("title", "Rent").putExtra("loaction_city", "Chengdu");
        in.setClassName("com.renvelor.brc", HouseTypeListActivity.class.getName());
        HouseTypeListActivity a = Robolectric.buildActivity(HouseTypeListActivity.class, in).setup().get();
        HttpUrl u = Net.take(server, "/api/house/").getRequestUrl();
        assertEquals("/api/house/listLeaseHouseByPage", u.encodedPath());
        // Paging starts at page 1 with 20 rows per page.
        assertEquals("1", u.queryParameter("p.page"));
        assertEquals("20", u.queryParameter("p.pageSize"));
        assertEquals("Rent", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_house_list)).getRefreshableView();
        // The list may carry header views, so the first data row sits at position
        // getHeaderViewsCount().
        int pos = list.getHeaderViewsCount();
        // The answer is bound asynchronously, so the test waits until a HouseBean sits at the
        // first data position, past any header and footer rows.
        Net.until("listing", () -> list.getAdapter().getCount() > pos + list.getFooterViewsCount()
                && list.getAdapter().getItem(pos) instanceof HouseBean);
        View row = list.getAdapter().getView(pos, null, list);
        assertTrue(Net.shows(row, "Sunny 2-bed"));
        // Category 1 is labelled 住宅; the rental price 2500 is shown with a per-month suffix.
        assertTrue(Net.shows(row, "住宅"));
        assertTrue(Net.shows(row, "2500"));
        assertTrue(Net.shows(row, "/月"));
        row.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole HouseBean is passed under the key "id", not just its numeric id.
        assertEquals("Sunny 2-bed", ((HouseBean) next.getSerializableExtra("id")).sellTitle);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Builds exactly 20 rows, one full page at pageSize 20; together with totalPages 2 this
        // leaves a second page to load.
        for (int i = 1; i <= 20; i++) rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"category\":1,\"sellTitle\":\"Flat ").append(i).append("\",\"sellPrice\":900}");
        // Counts page-2 requests; the dispatcher runs on the mock server's thread, so the count is
        // atomic.
        java.util.concurrent.atomic.AtomicInteger page2 = new java.util.concurrent.atomic.AtomicInteger();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest r) {
                // Any path other than the lease list gets a 404.
                if (!r.getPath().startsWith("/api/house/listLeaseHouseByPage")) return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
                if ("1".equals(r.getRequestUrl().queryParameter("p.page")))
                    return Net.json("{\"status\":0,\"data\":{\"page\":{\"totalPages\":2},\"data\":[" + rows + "]}}");
                // The second page fails once, then answers.
                if (page2.incrementAndGet() == 1) return new okhttp3.mockwebserver.MockResponse().setResponseCode(500);
                return Net.json("{\"status\":0,\"data\":{\"page\":{\"totalPages\":2},\"data\":[{\"id\":21,\"category\":1,\"sellTitle\":\"Late flat\",\"sellPrice\":900}]}}");
            }
        });
        Intent in = new Intent().putExtra("house_type", 3).putExtra("title", "Rent").putExtra("loaction_city", "Chengdu");
        HouseTypeListActivity a = Robolectric.buildActivity(HouseTypeListActivity.class, in).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_house_list)).getRefreshableView();
        // Page 1 has arrived once the adapter holds at least the 20 rows.
        Net.until("page 1", () -> list.getAdapter().getCount() >= 20);
        // Asks for page 2 directly, as pulling up at the end of the list would.
        a.loadMore();
        Net.until("page 2 failed", () -> page2.get() == 1);
        // The user pulls for more again (until the failure has come back, a pull shows "no more").
        Net.until("page 2 asked again", () -> { a.loadMore(); return page2.get() == 2; });
        // Scans every adapter position for the page-2 row, which must appear once the repeated
        // request succeeds.
        Net.until("page 2 shown", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof HouseBean && "Late flat".equals(((HouseBean) list.getAdapter().getItem(i)).sellTitle)) return true;
            return false;
        });
    }

    @Test
    public void aPickedPriceRangeReloadsTheList() throws Exception {
        // An empty page is enough, since only the requests are checked.
        Net.route(server, java.util.Map.of("/api/house/listLeaseHouseByPage", "{\"status\":0,\"data\":{\"page\":{\"totalPages\":1},\"data\":[]}}"));
        Intent in = new Intent().putExtra("house_type", 3).putExtra("title", "Rent").putExtra("loaction_city", "Chengdu");
        in.setClassName("com.renvelor.brc", HouseTypeListActivity.class.getName());
        HouseTypeListActivity a = Robolectric.buildActivity(HouseTypeListActivity.class, in).setup().get();
        // Before any range is picked, the list asks with priceInterval 0.
        assertEquals("0", Net.take(server, "/api/house/").getRequestUrl().queryParameter("priceInterval"));
        a.findViewById(R.id.rl_price_bar).performClick();
        // The price bar opens a PopupWindow, and the range rows are read from the ll_container
        // inside the latest one.
        ViewGroup items = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_container);
        // Rows and divider lines alternate, so child 4 is the third range, "500-1000元".
        TextView range = (TextView) items.getChildAt(4);
        assertEquals("500-1000元", range.getText().toString());
        range.performClick();
        HttpUrl u = Net.take(server, "/api/house/").getRequestUrl();
        assertEquals("/api/house/listLeaseHouseByPage", u.encodedPath());
        // Ranges are sent by index counted from 0, so the third range, at child 4, is sent as 2.
        assertEquals("2", u.queryParameter("priceInterval"));
    }
}
