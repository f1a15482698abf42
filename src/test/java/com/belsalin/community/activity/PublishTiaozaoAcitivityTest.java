/*
 * Drives the flea-market publish screen, for a new item and for an edited one, against a fake
 * backend. SpUtil supplies the user id, the project and its name before each screen is built.
 * Small helpers lay out RecyclerViews so their rows exist, click only after idling the main
 * looper, and press publish then read the latest toast. Each form rule is met in turn by filling
 * one more field, and the results of the image picker, kind list and area picker are fed back by
 * hand with the result codes the screen expects. The edit test reads the JSON sent to updateGoods
 * field by field.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.model.ImageItem;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Publish or edit a flea-market item. New images go straight to Aliyun OSS (no host setting), so a new item is
 * followed up to the last form rule; an edited item whose images are already hosted is saved with updateGoods.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTiaozaoAcitivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        // contactId becomes the last path segment of the goods fetch and the updateUserId;
        // projectName is the area label a new item starts with.
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("contactId", "u7");
        sp.setValue("projectId", "p1");
        sp.setValue("projectName", "Sunny Park");
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * A RecyclerView adds no child views until it is measured and laid out, so getChildAt would
     * return null without this; it is called again after the adapter changes.
     */
    private static void lay(RecyclerView list) {
        // Both measure specs are 0, which means UNSPECIFIED with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** A click on a ButterKnife view, after the main looper has re-enabled clicks. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /**
     * Clicks publish and expects the given text as the latest toast, so each call checks one rule.
     */
    private static void publish(PublishTiaozaoAcitivity activity, String toast) {
        tap(activity.findViewById(R.id.bt_publish));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewItemPassesEachFormRuleAndTakesAKindFromTheKindList() throws Exception {
        server.answers.put("/api/flea/dictionarie/kind", "{\"code\":\"0\",\"data\":[{\"id\":\"k1\",\"name\":\"Bikes\"},{\"id\":\"k2\",\"name\":\"Books\"}]}");
        PublishTiaozaoAcitivity activity = Robolectric.buildActivity(PublishTiaozaoAcitivity.class).setup().get();
        assertEquals("Sunny Park", ((TextView) activity.findViewById(R.id.tv_select_area)).getText().toString());
        publish(activity, activity.getString(R.string.please_talk_something_200));
        EditText content = activity.findViewById(R.id.publish_tiaozao_content);
        // A char array of 201 zero chars, each replaced by 'x', gives 201 characters, one past the
        // 200 limit.
        content.setText(new String(new char[201]).replace('\0', 'x'));
        publish(activity, "输入字符已达上限");
        content.setText("Bike, barely used");
        publish(activity, activity.getString(R.string.please_upload_photo));

        RecyclerView grid = activity.findViewById(R.id.rcl_addimg);
        lay(grid);
        grid.getChildAt(0).performClick(); // the add slot
        Backend.inDialog(R.id.dialog_photo_exist_photo).performClick();
        // The picker must be ImageGridActivity; its result below uses code 1004 and the
        // extra_result_items list.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        photo.path = "/sdcard/bike.jpg";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        lay(grid);
        assertEquals("the picture and the add slot", 2, grid.getChildCount());

        // With a picture in place the next rule is the price, then the kind.
        publish(activity, "请输入价格");
        ((EditText) activity.findViewById(R.id.et_price)).setText("80");
        publish(activity, "请选择分类");
        tap(activity.findViewById(R.id.tv_select_class));
        Intent pickKind = shadowOf(activity).getNextStartedActivity();
        // The kind screen is built from the intent the publish screen started, so its own fetch is
        // what reaches the fake backend.
        SelectTiaozaoKindActivity kinds = Robolectric.buildActivity(SelectTiaozaoKindActivity.class, pickKind).setup().get();
        server.request("/api/flea/dictionarie/kind");
        RecyclerView kindList = kinds.findViewById(R.id.rclv_kind);
        Backend.await(() -> kindList.getAdapter().getItemCount() == 2);
        lay(kindList);
        // Row 1 is Books, the second entry of the answer.
        assertEquals("Books", ((TextView) kindList.getChildAt(1).findViewById(R.id.text)).getText().toString());
        kindList.getChildAt(1).performClick();
        // Picking a kind sets result code 100 and closes the kind screen; that code and intent are
        // handed back to the publish screen.
        assertEquals(100, shadowOf(kinds).getResultCode());
        assertTrue(kinds.isFinishing());
        shadowOf(activity).receiveResult(pickKind, 100, shadowOf(kinds).getResultIntent());
        assertEquals("Books", ((TextView) activity.findViewById(R.id.tv_select_class)).getText().toString());

        publish(activity, "请输入手机号码");
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("1380000");
        publish(activity, "手机号格式不正确");
    }

    @Test
    public void priceKeepsTwoDecimalsEightDigitsAndNoLeadingZero() {
        PublishTiaozaoAcitivity activity = Robolectric.buildActivity(PublishTiaozaoAcitivity.class).setup().get();
        EditText price = activity.findViewById(R.id.et_price);
        price.setText("12.345");
        // 12.345 becomes 12.34: the third decimal is dropped, not rounded.
        assertEquals("12.34", price.getText().toString());
        price.setText("123456789");
        // The ninth digit is dropped, leaving eight.
        assertEquals("12345678", price.getText().toString());
        price.setText("05");
        // A digit after a leading zero is dropped.
        assertEquals("0", price.getText().toString());
        price.setText(".");
        // A lone point gets a zero in front of it.
        assertEquals("0.", price.getText().toString());
    }

    @Test
    public void anEditedItemWithHostedImagesIsSavedWithUpdateGoods() throws Exception {
        // These URLs point at the fake server but carry the OSS bucket host in their path; the
        // test expects them sent back unchanged in imgs.
        String a = server.web.url("/brc03.oss-cn-hangzhou.aliyuncs.com/a.jpg").toString();
        String b = server.web.url("/brc03.oss-cn-hangzhou.aliyuncs.com/b.jpg").toString();
        // The third image is a with a query added, so the item loads with three images.
        server.answers.put("/api/flea/goods/g1/u7", "{\"code\":\"0\",\"data\":{\"goodsId\":\"g1\",\"goodsContent\":\"Old bike\",\"goodsPrice\":\"90\","
                + "\"goodsTypeId\":\"k3\",\"goodsTypeName\":\"Bikes\",\"goodsProjectName\":\"Sunny Park\",\"userMobile\":\"13800000000\","
                + "\"goodsNew\":true,\"imgs\":[{\"imgUrl\":\"" + a + "\"},{\"imgUrl\":\"" + b + "\"},{\"imgUrl\":\"" + a + "?c\"}]}}");
        server.answers.put("/api/flea/updateGoods", "{\"code\":\"0\"}");
        // add_or_updata 2 opens the screen to edit the item g1.
        Intent edit = new Intent().putExtra("add_or_updata", 2).putExtra("goodsId", "g1");
        PublishTiaozaoAcitivity activity = Robolectric.buildActivity(PublishTiaozaoAcitivity.class, edit).setup().get();
        View form = activity.findViewById(R.id.scroll);
        // The goods fetch path is the goods id followed by the contactId.
        server.request("/api/flea/goods/g1/u7");
        // The form stays hidden until the fetched item has been shown.
        Backend.await(() -> form.getVisibility() == View.VISIBLE);
        assertEquals("Old bike", ((EditText) activity.findViewById(R.id.publish_tiaozao_content)).getText().toString());
        assertEquals("Bikes", ((TextView) activity.findViewById(R.id.tv_select_class)).getText().toString());
        CheckBox isNew = activity.findViewById(R.id.cb_is_new);
        assertTrue(isNew.isChecked());

        RecyclerView grid = activity.findViewById(R.id.rcl_addimg);
        lay(grid);
        // Removes the a?c image so only a and b remain.
        grid.getChildAt(2).performClick(); // the third picture: delete it
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        tap(activity.findViewById(R.id.tv_select_area));
        Intent pickArea = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pickArea.getComponent().getClassName());
        // The area picker is opened at step 1.
        assertEquals(1, pickArea.getIntExtra("step", 0));
        // Result code 200 with the city and community extras; the community name becomes the area
        // label and projectId p9 is what gets saved.
        shadowOf(activity).receiveResult(pickArea, 200, new Intent().putExtra("city", "Hangzhou").putExtra("cityId", "330100")
                .putExtra("community", "Lake View").putExtra("projectId", "p9"));
        assertEquals("Lake View", ((TextView) activity.findViewById(R.id.tv_select_area)).getText().toString());
        isNew.setChecked(false);
        ((EditText) activity.findViewById(R.id.et_price)).setText("75.5");

        tap(activity.findViewById(R.id.bt_publish));
        JSONObject saved = new JSONObject(server.request("/api/flea/updateGoods").getBody().readUtf8());
        assertEquals("g1", saved.getString("goodsId"));
        assertEquals("u7", saved.getString("updateUserId"));
        // An update carries updateUserId and no userId.
        assertFalse(saved.has("userId"));
        assertEquals("Old bike", saved.getString("goodsContent"));
        assertEquals("75.5", saved.getString("goodsPrice"));
        assertFalse(saved.getBoolean("goodsNew"));
        // The kind was not changed, so the loaded k3 is kept.
        assertEquals("k3", saved.getString("goodsTypeId"));
        assertEquals("p9", saved.getString("goodsProjectId"));
        assertEquals("13800000000", saved.getString("userMobile"));
        JSONArray imgs = saved.getJSONArray("imgs");
        // Two images after the delete, in their loaded order.
        assertEquals(2, imgs.length());
        assertEquals(a, imgs.getJSONObject(0).getString("imgUrl"));
        // The first image is marked as the cover, with the flag sent as the string true.
        assertEquals("true", imgs.getJSONObject(0).getString("goodsImgFirst"));
        assertEquals(b, imgs.getJSONObject(1).getString("imgUrl"));
        assertEquals("false", imgs.getJSONObject(1).getString("goodsImgFirst"));
        Backend.await(() -> ShadowToast.showedToast("发布成功！"));
        // The screen closes after the success toast.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedImageUploadHidesTheLoadingAndSaysSo() throws Exception {
        PublishTiaozaoAcitivity activity = Robolectric.buildActivity(PublishTiaozaoAcitivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.publish_tiaozao_content)).setText("Bike");
        ((EditText) activity.findViewById(R.id.et_price)).setText("80");
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000000");
        tap(activity.findViewById(R.id.tv_select_class));
        // The kind is given straight as kindId and kindName extras with code 100, without building
        // the kind screen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 100, new Intent().putExtra("kindId", "k1").putExtra("kindName", "Bikes"));
        RecyclerView grid = activity.findViewById(R.id.rcl_addimg);
        lay(grid);
        grid.getChildAt(0).performClick(); // the add slot
        Backend.inDialog(R.id.dialog_photo_exist_photo).performClick();
        ImageItem photo = new ImageItem();
        // No file is created at this path.
        photo.path = "/sdcard/missing.jpg";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", picked));

        tap(activity.findViewById(R.id.bt_publish));
        // The loading dialog is up while the upload runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Backend.await(() -> ShadowToast.showedToast("图片上传失败"));
        // It is hidden again once the upload failure toast has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
