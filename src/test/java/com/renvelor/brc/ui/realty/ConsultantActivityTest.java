/*
 * Checks that the consultants list, loaded page by page from listContent.app for the estate id
 * passed as the "0" extra, still shows its first page when an idle scroll arrives before that page
 * does. The reply headers are held back for two seconds so the scroll event comes first.
 */
package com.renvelor.brc.ui.realty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The estate's consultants, listed page by page. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void reachingTheBottomBeforeTheFirstPageArrivesStillListsIt() throws Exception {
        net.on("/xt/app/listContent.app", new MockResponse().setHeadersDelay(2, TimeUnit.SECONDS)
                .setHeader("Content-Type", "application/json").setBody("{\"data\":{\"list\":[{\"name\":\"Li\",\"mobile_no\":\"138\"}]}}"));
        ConsultantActivity page = Robolectric.buildActivity(ConsultantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultantActivity.class).putExtra("0", "9")).setup().get();
        ExpandableListView list = page.findViewById(R.id.consul_listview);
        // The scroll listener is private to AbsListView, so it is read by reflection. Calling it
        // directly stands in for a scroll stopping, without any touch events.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // A single group means the delayed first page was still added after the early scroll
        // event.
        TestServer.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
    }
}
