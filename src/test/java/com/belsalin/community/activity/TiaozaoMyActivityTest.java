/*
 * Tests the list of the user's own items, opened with tiaozao_tag 1, against canned answers under
 * the stored contactId u7. The list is fetched as a JSON page starting at 0 with 10 items. One
 * test marks the only item sold and expects the sold request, the server's message as a toast, and
 * a reload. The other opens the item's detail screen from the row and checks the share intent that
 * screen hands to the system chooser.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowToast;

/** My published flea-market items; marking one sold reports it and reloads the list; an item's share hands its text to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class TiaozaoMyActivityTest {
    /**
     * One item on sale. goodsState.text is what the row shows as its state label.
     */
    private static final String MY_ITEMS = "{\"code\":\"0\",\"data\":[{\"goodsId\":\"g1\",\"goodsContent\":\"Bike\",\"goodsPrice\":\"80\","
            + "\"goodsNew\":false,\"goodsState\":{\"name\":\"trading\",\"text\":\"在售\"}}]}";
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "u7");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void listsMyItemsAndMarksOneSold() throws Exception {
        server.answers.put("/api/flea/goods/publish/u7", MY_ITEMS);
        server.answers.put("/api/flea/goods/g1/sold/u7", "{\"code\":\"0\",\"msg\":\"已售出\"}");
        TiaozaoMyActivity activity = Robolectric.buildActivity(TiaozaoMyActivity.class, new Intent().putExtra("tiaozao_tag", 1)).setup().get();
        JSONObject page = new JSONObject(server.request("/api/flea/goods/publish/u7").getBody().readUtf8());
        // The first page asks for start 0 and limit 10.
        assertEquals(0, page.getInt("start"));
        assertEquals(10, page.getInt("limit"));
        RecyclerView list = activity.findViewById(R.id.tiaoizao_my_rlv);
        // getItemCount on the quick adapter can include header, footer or loading views, so the
        // wait also checks that the data list itself holds exactly one item.
        Backend.await(() -> list.getAdapter().getItemCount() >= 1 && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Bike", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_describe)).getText().toString());
        assertEquals("在售", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state_name)).getText().toString());

        server.seen.clear();
        // The row's sold button posts to a path built from goodsId and contactId.
        list.getChildAt(0).findViewById(R.id.tv_sure_sold).performClick();
        server.request("/api/flea/goods/g1/sold/u7");
        Backend.await(() -> ShadowToast.showedToast("已售出"));
        // Seen was cleared before the click, so this publish request is the reload after the sold
        // toast.
        server.request("/api/flea/goods/publish/u7");
    }

    @Test
    public void sharingAnItemHandsItsTextToTheChooser() throws Exception {
        server.answers.put("/api/flea/goods/publish/u7", MY_ITEMS);
        server.answers.put("/api/flea/goods/g1/u7", "{\"code\":\"0\",\"data\":{\"goodsId\":\"g1\",\"goodsContent\":\"Bike, 80 yuan\"}}");
        TiaozaoMyActivity mine = Robolectric.buildActivity(TiaozaoMyActivity.class, new Intent().putExtra("tiaozao_tag", 1)).setup().get();
        RecyclerView list = mine.findViewById(R.id.tiaoizao_my_rlv);
        Backend.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Clicking the row starts the detail screen. The started intent is used to build that
        // screen, which then loads the same item by goodsId and contactId.
        list.getChildAt(0).performClick();
        TiaozaoDetailActivity item = Robolectric.buildActivity(TiaozaoDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView content = item.findViewById(R.id.tv_detail_content);
        Backend.await(() -> content.getText().length() > 0);
        // Sharing wraps an ACTION_SEND text/plain intent in a chooser, and its text is the loaded
        // goodsContent.
        item.findViewById(R.id.menu_share).performClick();
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Bike, 80 yuan", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
