/*
 * Opens the notices screen the way a home module does, with a HomeInfo in extra "0" carrying a
 * name and a list url. It checks the request built from that url, the rows rendered and the detail
 * opened from a row. The url's path and query are used against the mock server, while the token,
 * projectId and a fixed classId go in the body. Opening a notice also sets that row's status to
 * "1".
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.News;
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

/** Community notices opened from a home module, and a notice opening its article page. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void noticesOfTheProjectAreListedAndOpened() throws Exception {
        Net.prefs("token", "T1", "userType", "1", "contactId", "C4", "projectId", "P1");
        Net.route(server, java.util.Map.of("/api/article/app/query/map",
                "{\"data\":{\"list\":[{\"id\":\"N5\",\"title\":\"Water cut Friday\",\"newstype\":\"0\",\"status\":\"0\"}]}}"));
        // The &amp; in the module url must arrive as a plain & in the request path.
        NewsActivity a = openNotices("https://jcp.example/api/article/app/query/map?a=1&amp;b=2");
        // The path prefix is enough to pick up the request, and its full path is checked next.
        RecordedRequest r = Net.take(server, "/api/article/");
        assertEquals("/api/article/app/query/map?a=1&b=2", r.getPath());
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        assertEquals("T1", body.getString("token"));
        JSONObject p = body.getJSONObject("params");
        assertEquals("P1", p.getString("projectId"));
        assertEquals("villageNotice", p.getString("classId"));
        assertEquals("1", p.getString("page"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.news_listview)).getRefreshableView();
        Net.until("notice row", () -> Net.shows(a.getWindow().getDecorView(), "Water cut Friday"));
        // The title bar shows the module's name.
        assertTrue(Net.shows(a.findViewById(R.id.news_title_name), "Notices"));

        int pos = list.getHeaderViewsCount();
        list.performItemClick(null, pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        News n = (News) next.getSerializableExtra("curNews");
        // The detail url is the article-info page built from the notice id as contentId and the
        // user's contactId.
        assertEquals("https://portal.example/html/article/getArticleInfo?contentId=N5&contactId=C4", n.getUrl());
        // The clicked notice's status in the adapter changes from "0" to "1".
        assertEquals("1", ((News) list.getAdapter().getItem(pos)).getStatus());
    }

    @Test
    public void noticesAreListedWhenTheAnswerAlsoCarriesBanners() throws Exception {
        Net.prefs("token", "T1", "userType", "1");
        // A flash array next to the list must not stop the list from being read.
        Net.route(server, java.util.Map.of("/api/article/app/query/map", "{\"data\":{\"flash\":[{\"id\":\"F1\"}],"
                + "\"list\":[{\"id\":\"N5\",\"title\":\"Water cut Friday\",\"newstype\":\"0\"}]}}"));
        NewsActivity a = openNotices("https://jcp.example/api/article/app/query/map");
        Net.take(server, "/api/article/");
        Net.until("notice row", () -> Net.shows(a.getWindow().getDecorView(), "Water cut Friday"));
    }

    /** Opens the notices module whose list is fetched from url, as the home page does. */
    private static NewsActivity openNotices(String url) {
        HomeInfo module = new HomeInfo();
        module.setName("Notices");
        module.setUrl(url);
        Intent in = new Intent().putExtra("0", module);
        in.setClassName("com.renvelor.brc", NewsActivity.class.getName());
        return Robolectric.buildActivity(NewsActivity.class, in).setup().get();
    }
}
