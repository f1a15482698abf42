/*
 * Checks the repair-order list's paging. After an empty page the list shows the no-more-data
 * footer, and a refresh must reset that state so the next page is requested again. Requests go
 * through TestServer, whose seen list holds every request made.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.HomeInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repair orders list, loaded a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class RepairsListActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Counts requests whose query has page=2 between other parameters, so each page-2 request is
     * counted every time it is sent.
     */
    private long pageTwoAsked() {
        return net.seen.stream().filter(r -> r.getPath().contains("&page=2&")).count();
    }

    @Test
    public void aRefreshAfterTheLastPageLetsTheNextPageLoadAgain() throws Exception {
        net.on("/xt/app/listContent.app", "{\"data\":{\"list\":[]}}");
        HomeInfo vo = new HomeInfo();
        vo.setName("Repairs");
        RepairsListActivity a = Robolectric.buildActivity(RepairsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepairsListActivity.class).putExtra("0", vo)).setup().get();
        net.take("/xt/app/listContent.app");
        // After an empty first page, asking for more requests page 2 once, and the last row
        // becomes the no-more-data footer.
        a.LoadData(1);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        TestServer.until(() -> Net.shows(list.getAdapter().getView(list.getCount() - 1, null, list), a.getString(R.string.have_no_more_data)));

        // LoadData(0) refreshes from the first page, and the LoadData(1) that follows must ask for
        // page 2 a second time.
        a.LoadData(0);
        a.LoadData(1);
        TestServer.until(() -> pageTwoAsked() == 2);
    }
}
