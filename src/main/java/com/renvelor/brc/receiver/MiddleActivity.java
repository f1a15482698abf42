/*
 * Acts as a pass-through screen that turns a content type and content id into a detail request,
 * then opens the screen that fits the answer. onCreate reads the type into the shared contentType
 * field and the id, and skipNewsDetail sends the query with dataCallback. The callback parses the
 * first element of data.res in notifySkip, which picks the destination from the same contentType.
 * The activity finishes itself after either a response or an error. When the id is empty, no
 * request is made and nothing here finishes the activity.
 */
package com.renvelor.brc.receiver;

import android.content.Intent;
import android.os.Bundle;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Goods;
import com.renvelor.brc.bean.GrouponBean;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.RealtyDetail;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.ImagesPagerActivity;
import com.renvelor.brc.ui.SnapshootActivity;
import com.renvelor.brc.ui.category.BuyActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.category.ShopGoodsActivity;
import com.renvelor.brc.ui.realty.InfoActivity;
import com.renvelor.brc.ui.realty.PhotoActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiddleActivity extends BaseActivity {

    /**
     * Type codes expected under key "0"; notifySkip maps each one to a destination screen.
     */
    private static final int NEWS_CT = 1;

    private static final int SHOP_CT = 2;

    private static final int GROUPON_CT = 3;

    private static final int GOODS_CT = 4;

    private static final int NEWSPICS_CT = 5;

    private static final int PHOTO3D_CT = 6;

    private static final int REALTYINTRO_CT = 7;

    private static final int ALBUM_CT = 8;

    /**
     * Kept as a field because dataCallback runs later and has no other way to learn which kind of
     * content was requested.
     */
    int contentType;

    OkHttpJsonCallback dataCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
            // With no "data" object the callback skips navigation but still reaches finish().
            JSONObject obj = object.optJSONObject("data");
            if (obj != null) {
                JSONArray array = obj.optJSONArray("res");
                // The array is passed on even when "res" is absent, and every branch of notifySkip
                // reads only its element 0.
                notifySkip(contentType, array);
            }
            // The destination is started before finish(), so it replaces this screen rather than
            // returning to it.
            finish();
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            // On a request failure the screen closes without opening anything.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle);

        // The casts expect an Integer under "0" and a String under "1"; unboxing a missing "0"
        // value would throw before any request is sent.
        contentType = (Integer) getVo("0");
        String contentId = (String) getVo("1");

        // The id must be a decimal string, since Integer.parseInt throws on anything else, e.g.
        // "42" becomes 42.
        if (!StringUtils.isEmpty(contentId)) {
            skipNewsDetail(contentType, Integer.parseInt(contentId));
        }
    }

    /**
     * Sends the detail request; the answer reaches dataCallback, which routes by the contentType
     * field rather than by this parameter.
     */
    private void skipNewsDetail(int contentType, int contentId) {
        // album and 3D photo details are fetched as realty detail (type 7)
        if (ALBUM_CT == contentType || PHOTO3D_CT == contentType) {
            ApiClient.getInstance().queryContentDetail(activity, 7, contentId, dataCallback);
        } else {
            ApiClient.getInstance().queryContentDetail(activity, contentType, contentId, dataCallback);
        }
    }

    private void notifySkip(int contentType, JSONArray array) {
        switch (contentType) {
            case NEWS_CT:
                News news = News.parse(array.optJSONObject(0));
                // The news type string decides the viewer: "0" opens the text detail screen, "1"
                // opens the image pager.
                int newsType = Integer.parseInt(news.getNewstype());
                Intent data = null;
                if (newsType == 0) {
                    data = new Intent(activity, NewsDetailActivity.class);
                } else if (1 == newsType) {
                    data = new Intent(activity, ImagesPagerActivity.class);
                }
                data.putExtra("curNews", news);
                // The same "Notify" marker is set on every news-style intent built here and in the
                // push receiver.
                data.putExtra("Notify", "Notify");
                startActivity(data);
                break;
            case SHOP_CT:
                skip(ShopGoodsActivity.class, Shop.parse(array.optJSONObject(0)));
                break;
            case NEWSPICS_CT:
                News newsPic = News.parse(array.optJSONObject(0));

                Intent dataPic = new Intent(activity, ImagesPagerActivity.class);
                dataPic.putExtra("curNews", newsPic);
                dataPic.putExtra("Notify", "Notify");
                startActivity(dataPic);
                break;
            case PHOTO3D_CT:
                // A 3D photo only needs the overall-view URL taken from the realty detail.
                skip(PhotoActivity.class, RealtyDetail.parse(array.optJSONObject(0)).getOverallViewUrl());
                break;
            case REALTYINTRO_CT:
                // Intro and album screens get the extracted field plus a title taken from string
                // resources.
                skip(InfoActivity.class, RealtyDetail.parse(array.optJSONObject(0)).getIntroduction(),
                        getString(R.string.text_loupanjianjie));
                break;
            case ALBUM_CT:
                skip(SnapshootActivity.class, RealtyDetail.parse(array.optJSONObject(0)).getAlbum_url(),
                        getString(R.string.text_huxingtuji));
                break;
            case GROUPON_CT:
                GrouponBean groupon = GrouponBean.parse(array.optJSONObject(0));
                // The buy screen opens only when parsing yields an object; a null result leaves
                // nothing open once the callback finishes.
                if (groupon != null) {
                    Intent intentGroup = new Intent(activity, BuyActivity.class);
                    intentGroup.putExtra("title", groupon.getName());
                    intentGroup.putExtra("pic", groupon.getLogourl());
                    intentGroup.putExtra("url", groupon.getUrl());
                    intentGroup.putExtra("id", groupon.getId() + "");
                    // Numeric fields are turned into strings with + "" because the buy screen
                    // receives every field as a string extra.
                    intentGroup.putExtra("price_one", groupon.getPrice() + "");
                    intentGroup.putExtra("price_two", groupon.getOprice() + "");
                    intentGroup.putExtra("mobile",groupon.getMobile());
                    intentGroup.putExtra("bizCode", "GroupBuying");
                    startActivity(intentGroup);
                }
                break;
            case GOODS_CT:
                Goods goods = Goods.parse(array.optJSONObject(0));
                if (goods != null) {
                    Intent intentGoods = new Intent(activity, BuyActivity.class);
                    intentGoods.putExtra("title", goods.getName());
                    intentGoods.putExtra("url", goods.getUrl());
                    intentGoods.putExtra("id", goods.getId() + "");
                    intentGoods.putExtra("price_one", goods.getPrice() + "");
                    intentGoods.putExtra("price_two", goods.getOprice() + "");
                    // The bizCode tells the shared buy screen whether the item is a group deal or
                    // plain goods; goods carry no picture and an empty mobile.
                    intentGoods.putExtra("bizCode", "Goods");
                    intentGoods.putExtra("mobile", "");
                    startActivity(intentGoods);
                }
                break;
            // A type outside 1 to 8 opens nothing, and the callback still finishes the screen.
            default:
                break;
        }
    }

}
