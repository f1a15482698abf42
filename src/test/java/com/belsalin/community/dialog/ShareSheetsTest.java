/*
 * Robolectric tests that open two screens' share or more sheets, check what each sheet shows, and
 * check what one tap on it does. A Backend is opened before each test and closed after it. Its
 * answers map holds canned bodies keyed by request path, and request(path) hands back the request
 * made to that path. The second test chains several steps: the post list loads, a row click starts
 * the detail page, the detail page is built from the captured intent, and its menu sends the
 * delete.
 */
package com.belsalin.community.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.EasyPhotoDetailActivity;
import com.belsalin.community.activity.LinliSquareActivity;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.category.NormalShareWebViewActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The share sheets of a shared web page (a home ad) and of a square post open and act on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetsTest {
    /**
     * Shared by setUp, the tests and tearDown; each test gets a freshly opened instance.
     */
    private Backend server;

    @Before
    public void setUp() throws Exception {
        // Opened before every test so each one starts with an empty answers map.
        server = new Backend().open();
    }

    @After
    public void tearDown() throws Exception {
        // Closed after every test, whatever its result.
        server.done();
    }

    @Test
    public void aSharedPageOpensItsShareSheet() {
        News news = new News();
        news.setTitle("Open day");
        news.setUrl("http://example.invalid/ad");
        // The News goes in as the "data" extra, with its title and url also passed as separate
        // extras.
        Intent ad = new Intent().putExtra("data", news).putExtra("title", "Open day").putExtra("url", "http://example.invalid/ad");
        NormalShareWebViewActivity page = Robolectric.buildActivity(NormalShareWebViewActivity.class, ad).setup().get();
        // In this activity the R.id.close view is the one that brings up the share sheet.
        page.findViewById(R.id.close).performClick();
        // getLatestDialog returns the most recently created dialog, which is the sheet just
        // opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("分享到", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        // The tv_share_xlwb target is hidden on this sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_share_xlwb).getVisibility());
        sheet.findViewById(R.id.tv_share_weixin).performClick();
        // Tapping a share target dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void myPostsMoreMenuDeletesThePost() throws Exception {
        // Uid u7 matches the post's uid below, so the post counts as the signed-in user's own.
        BrcApplication.userInfo.setUid("u7");
        // Status 100 is the success code of the envelope; the single post has id 1, which the
        // delete form must carry.
        server.answers.put("/api/getmypost", "{\"status\":100,\"data\":[{\"id\":1,\"uid\":\"u7\",\"uname\":\"Ann\",\"content\":\"Lost cat\"}]}");
        // An empty comment list lets the detail page load without extra data.
        server.answers.put("/api/commentbylist", "{\"status\":100,\"data\":[]}");
        server.answers.put("/api/delpost", "{\"status\":100}");
        LinliSquareActivity mine = Robolectric.buildActivity(LinliSquareActivity.class).setup().get();
        // Taking the list request shows the activity asked for the user's posts before the adapter
        // is read.
        server.request("/api/getmypost");
        ListView list = mine.findViewById(R.id.fragment_main_listview);
        // The ListView's adapter is wrapped for header views, so it is unwrapped to count posts
        // only.
        ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Polls until the answer has been parsed into exactly the one post.
        Backend.await(() -> posts.getCount() == 1);
        posts.getView(0, null, list).performClick();
        // The row click starts the detail activity; its intent is reused to build that page.
        Intent open = shadowOf(mine).getNextStartedActivity();
        EasyPhotoDetailActivity post = Robolectric.buildActivity(EasyPhotoDetailActivity.class, open).setup().get();

        post.findViewById(R.id.head_view_control).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("my own post is not reported", View.GONE, menu.findViewById(R.id.tv_jubao).getVisibility());
        menu.findViewById(R.id.tv_card).performClick();
        // The delete goes out as a form carrying both the post id and the user id.
        String form = server.request("/api/delpost").getBody().readUtf8();
        assertTrue(form, form.contains("id=1") && form.contains("uid=u7"));
        // A successful delete finishes the detail page.
        Backend.await(post::isFinishing);
    }
}
