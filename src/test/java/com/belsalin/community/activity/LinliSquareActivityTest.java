/*
 * Covers the "my posts" screen: it posts a paged request for the user's posts, then asks for the
 * profiles of the senders and shows each sender's nickname. The second test fills exactly one page
 * so that the list offers a footer for more, makes that next page fail, and checks that the same
 * page number is requested again. The static adapter helper is shared with the other list tests in
 * this package.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "My posts" loads the user's posts from the act backend and names each sender by its profile. */
@RunWith(RobolectricTestRunner.class)
public class LinliSquareActivityTest {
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
    public void myPostsShowWithTheSendersNickname() throws Exception {
        BrcApplication.userInfo.setUid("u7");
        // The post carries the name "raw", while the profile reply gives uid u7 the nickname
        // expected in the row, so the row must use the profile.
        server.answers.put("/api/getmypost", "{\"status\":100,\"data\":[{\"id\":1,\"uid\":\"u7\",\"uname\":\"raw\",\"content\":\"Lost cat\",\"cnmu\":3}]}");
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[{\"ID\":\"9\",\"IClientID\":\"u7\",\"SName\":\"Ann\",\"SNickName\":\"Annie\"}]}");
        LinliSquareActivity activity = Robolectric.buildActivity(LinliSquareActivity.class).setup().get();
        RecordedRequest posts = server.request("/api/getmypost");
        assertEquals("POST", posts.getMethod());
        String form = posts.getBody().readUtf8();
        // The first page is requested as pagenum 0 with pagesize 30.
        assertTrue(form, form.contains("uid=u7") && form.contains("pagenum=0") && form.contains("pagesize=30"));
        // The profile lookup posts the uids of the senders found in the page.
        assertEquals("uids=u7", server.request("/api/getuserinfo").getBody().readUtf8());
        ListView list = activity.findViewById(R.id.fragment_main_listview);
        Backend.await(() -> adapter(list).getCount() == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals("Annie", ((TextView) row.findViewById(R.id.item_easy_photo_username)).getText().toString());
        assertEquals("Lost cat", ((TextView) row.findViewById(R.id.item_easy_photo_content)).getText().toString());
        assertEquals("3评论", ((TextView) row.findViewById(R.id.item_easy_photo_comment_num)).getText().toString());
        // The empty-state view is hidden once rows are present.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextTap() throws Exception {
        BrcApplication.userInfo.setUid("u7");
        StringBuilder page = new StringBuilder("{\"status\":100,\"data\":[");
        // Exactly 30 posts (ids 0 to 29) fill one page of size 30, which is what makes the list
        // offer a further page.
        for (int i = 0; i < 30; i++) page.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"uid\":\"u7\"}");
        server.answers.put("/api/getmypost", page.append("]}").toString());
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        LinliSquareActivity activity = Robolectric.buildActivity(LinliSquareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_main_listview);
        Backend.await(() -> adapter(list).getCount() == 30);
        // The footer is the last item of the outer adapter, which counts it after the 30 rows.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

        // Without a canned reply the page-1 request fails, as the load-failure toast shows; seen
        // is cleared so that request() picks up the new call.
        server.answers.remove("/api/getmypost");
        server.seen.clear();
        footer.performClick();
        assertTrue(server.request("/api/getmypost").getBody().readUtf8().contains("pagenum=1"));
        Backend.await(() -> ShadowToast.showedToast(activity.getString(R.string.load_failure)));

        server.seen.clear();
        // After the failure the page counter has not moved on, so the second tap asks for page 1
        // again rather than page 2.
        footer.performClick();
        String form = server.request("/api/getmypost").getBody().readUtf8();
        assertTrue(form, form.contains("pagenum=1"));
    }

    /**
     * Returns the adapter that holds the rows: when a ListView has headers or footers, getAdapter
     * gives a HeaderViewListAdapter around it, whose count would include them.
     */
    static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
