/*
 * Covers the reply screen for one flea-market comment, opened with the parent comment id, the item
 * id and the author's name. setUp stores contactId, which is sent as userId with each reply. The
 * test waits for the reply list and checks that an empty reply is refused. It then saves a reply
 * and expects the server's message as a toast, an emptied input, and a fresh fetch of the reply
 * list.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Replies to a flea-market comment are listed, and a reply is saved under it and the list reloaded. */
@RunWith(RobolectricTestRunner.class)
public class TiaozaoCommentActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("contactId", "u7");
        sp.setValue("nichen", "Ann");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void repliesAreListedAndANewReplyIsSaved() throws Exception {
        server.answers.put("/api/flea/goods/comment/c1", "{\"code\":\"0\",\"data\":[{\"commentId\":\"c2\",\"userUsername\":\"Bo\",\"commentContent\":\"still there?\"}]}");
        server.answers.put("/api/flea/goods/saveComment", "{\"code\":\"0\",\"msg\":\"评论成功\"}");
        Intent open = new Intent().putExtra("commentId", "c1").putExtra("goodsId", "g1").putExtra("userUsername", "Bo");
        TiaozaoCommentActivity activity = Robolectric.buildActivity(TiaozaoCommentActivity.class, open).setup().get();
        // Opening the screen fetches the replies under c1; the single canned reply fills the list.
        server.request("/api/flea/goods/comment/c1");
        RecyclerView replies = activity.findViewById(R.id.rcl_child_comment);
        Backend.await(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);

        // Idling the main looper before each click lets click handling resume, the same step the
        // publish test's tap helper takes.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.bt_comment).performClick();
        assertEquals(activity.getString(R.string.please_talk_something_200), ShadowToast.getTextOfLatestToast());
        EditText input = activity.findViewById(R.id.tiaozao_et_comment);
        input.setText("yes, 80");
        // Clearing the seen requests means the reply-list fetch checked at the end is the reload
        // after saving, not the first load.
        server.seen.clear();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.bt_comment).performClick();
        // The reply is saved under c1 as parentCommentId, together with the item id taken from the
        // intent.
        JSONObject saved = new JSONObject(server.request("/api/flea/goods/saveComment").getBody().readUtf8());
        assertEquals("yes, 80", saved.getString("commentContent"));
        assertEquals("g1", saved.getString("goodsId"));
        assertEquals("c1", saved.getString("parentCommentId"));
        assertEquals("u7", saved.getString("userId"));
        // The toast shows the msg field of the save answer; afterwards the input is emptied and
        // the list fetched again.
        Backend.await(() -> ShadowToast.showedToast("评论成功"));
        assertEquals("", input.getText().toString());
        server.request("/api/flea/goods/comment/c1");
    }
}
