/*
 * Opens the comment list for an item passed as the "0" extra and replies to its only comment
 * through the dialog the row opens and the reply popup. It then checks that the parent comment
 * becomes marked as having replies. The list reply gives the comment an empty hasChildren, so the
 * change to "1" can only come from the posted reply, and the reply request must carry the parent
 * comment id.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import com.rallanor.pulltorefresh.PullToRefreshExpandableListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.Comment;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.widget.CommentPopupWindow;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The comments of an item: a reply to a comment is posted and counted. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void aReplyToACommentWithNoReplyCountIsCounted() throws Exception {
        net.on("/xt/app/listContent.app", "{\"data\":{\"list\":[{\"id\":5,\"user\":\"Wang\",\"comment\":\"Nice\",\"hasChildren\":\"\"}]}}");
        net.on("/xt/app/userComment.app", "{\"r\":0}");
        News news = new News();
        news.setId("8");
        news.setClassName("Goods");
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("0", news)).setup().get();
        ExpandableListView list = ((PullToRefreshExpandableListView) page.findViewById(R.id.comment_list)).getRefreshableView();
        // The list fills asynchronously; one group is the single comment from the stubbed reply.
        TestServer.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        // List positions count header views first, so the first group sits at
        // getHeaderViewsCount().
        list.performItemClick(new View(page), list.getHeaderViewsCount(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(new View(page), 0, 0);
        // popupWindow is private, so reflection reaches the reply popup that the dialog choice
        // opened.
        java.lang.reflect.Field field = CommentActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        CommentPopupWindow reply = (CommentPopupWindow) field.get(page);
        reply.getContentEdit().setText("Thanks");
        reply.getContentView().findViewById(R.id.layout_news_detail_submit).performClick();

        Comment group = (Comment) list.getExpandableListAdapter().getGroup(0);
        TestServer.until(() -> "1".equals(group.getHasChildren()));
        // The parent comment id 5 is sent as p.
        assertEquals("5", new JSONObject(net.take("/xt/app/userComment.app").getBody().readUtf8()).getString("p"));
    }
}
