/*
 * Tests the fragment that lists the user's collected posts, paged 30 at a time through
 * form-encoded requests carrying uid, pagenum and pagesize. After a page loads, the authors' uids
 * are looked up in one getuserinfo request, and their nicknames are shown on the rows. The list
 * footer loads the next page when clicked. It stays visible after a full page and hides after an
 * empty one. A failed page leaves pagenum where it was, so the next footer click asks for the same
 * page again.
 */
package com.belsalin.community.activity.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My collected posts, paged by 30. The app has no screen hosting this fragment in the tree, so the test hosts it
 * in a plain FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LinlicollectedFragmentTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        BrcApplication.userInfo.setUid("u7");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * Builds a status-100 answer with n posts, ids 1 to n, all by u7 under the raw name and with
     * content "Post i". An n of 0 gives an empty data array, and posts(30) fills exactly one page.
     */
    private static String posts(int n) {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            data.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"uid\":\"u7\",\"uname\":\"raw\",\"content\":\"Post ").append(i).append("\"}");
        }
        return "{\"status\":100,\"data\":[" + data + "]}";
    }

    @Test
    public void collectedPostsArePagedAndAnEmptyNextPageIsReported() throws Exception {
        server.answers.put("/api/getmycollectpost", posts(30));
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[{\"ID\":\"9\",\"IClientID\":\"u7\",\"SName\":\"Ann\",\"SNickName\":\"Annie\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinlicollectedFragment fragment = new LinlicollectedFragment();
        // commitNow attaches the fragment synchronously, so its view and first page request exist
        // by the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String form = server.request("/api/getmycollectpost").getBody().readUtf8();
        // The first page is pagenum 0 with pagesize 30, for the uid set in setUp.
        assertTrue(form, form.contains("uid=u7") && form.contains("pagenum=0") && form.contains("pagesize=30"));
        ListView list = fragment.getView().findViewById(R.id.fragment_main_listview);
        // The footer makes the ListView wrap its adapter in a HeaderViewListAdapter; the wrapped
        // adapter holds only the posts.
        ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Backend.await(() -> posts.getCount() == 30);
        View row = posts.getView(0, null, list);
        // The row shows SNickName from the user lookup, not the uname the post itself carried.
        assertEquals("Annie", ((TextView) row.findViewById(R.id.item_easy_photo_username)).getText().toString());
        assertEquals("Post 1", ((TextView) row.findViewById(R.id.item_easy_photo_content)).getText().toString());
        View footer = list.findViewById(R.id.list_footview);
        assertEquals("a full page offers more", View.VISIBLE, footer.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_empty).getVisibility());

        server.seen.clear();
        // The next page is answered with an empty list.
        server.answers.put("/api/getmycollectpost", posts(0));
        footer.performClick();
        assertTrue(server.request("/api/getmycollectpost").getBody().readUtf8().contains("pagenum=1"));
        Backend.await(() -> footer.getVisibility() == View.GONE);
        // An empty page is reported with load_failure, the footer hides, and the 30 posts already
        // loaded stay.
        assertEquals(host.getString(R.string.load_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(30, posts.getCount());
    }

    @Test
    public void authorsWhoseIdsAreContainedInAnEarlierIdAreLookedUpToo() throws Exception {
        // Uid 1 is contained in 12, yet both must still be sent in the lookup.
        server.answers.put("/api/getmycollectpost", "{\"status\":100,\"data\":[{\"id\":1,\"uid\":\"12\",\"content\":\"Post 1\"},{\"id\":2,\"uid\":\"1\",\"content\":\"Post 2\"}]}");
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LinlicollectedFragment()).commitNow();
        // The body is URL-decoded because the comma between uids is encoded in the form.
        String form = java.net.URLDecoder.decode(server.request("/api/getuserinfo").getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("uids=12,1"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        server.answers.put("/api/getmycollectpost", posts(30));
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinlicollectedFragment fragment = new LinlicollectedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.fragment_main_listview);
        ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Backend.await(() -> posts.getCount() == 30);
        View footer = list.findViewById(R.id.list_footview);

        server.seen.clear();
        server.answers.remove("/api/getmycollectpost"); // the next page fails
        footer.performClick();
        assertTrue(server.request("/api/getmycollectpost").getBody().readUtf8().contains("pagenum=1"));
        // The failure is reported with the same load_failure toast as an empty page.
        Backend.await(() -> host.getString(R.string.load_failure).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        server.seen.clear();
        server.answers.put("/api/getmycollectpost", posts(30));
        footer.performClick();
        String retry = server.request("/api/getmycollectpost").getBody().readUtf8();
        // The retry asks for pagenum 1 again, so the failed page did not advance the counter. Its
        // 30 posts bring the total to 60.
        assertTrue(retry, retry.contains("pagenum=1"));
        Backend.await(() -> posts.getCount() == 60);
    }
}
