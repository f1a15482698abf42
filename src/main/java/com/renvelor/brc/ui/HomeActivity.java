/*
 * Both skip methods end in skipToActivity. skipToActivityfromHome first replaces the url of module
 * 10; the module code then picks a dedicated screen. Anything without a screen, and any web-type
 * module, falls through to EmptyWebView with the module's name and url. getNgLogin is a separate
 * path: it asks ApiClient for a mall login token and opens the gateway page through
 * AppUtils.openUrl only when the reply succeeds.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralveTro.ui.OkoDoorActivity;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.mvp.ui.activity.HouseHSNewActivity;
import com.renvelor.brc.ui.category.ComplaintsAndPraiseActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.GrouponShopActivity;
import com.renvelor.brc.ui.category.NewsActivity;
import com.renvelor.brc.ui.category.repair.JiaRepairActivity;
import com.renvelor.brc.ui.management.BagCheckActicity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.ui.me.PackageWebView;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Base of the screens that show the home modules: opens the screen of a tapped module.
 */
public abstract class HomeActivity extends PermissionActivity {

    /** A module tapped on the new home page. */
    public void skipToActivityfromHome(HomeInfo info) {
        // Module 10 gets a fixed listContent url before the shared dispatch, so NewsActivity finds
        // it in the HomeInfo.
        if ("10".equals(info.getModule())) {
            info.setUrl("https://pm.partner.example/xt/app/listContent.app?contentType=1&amp;classId=8");
        }
        skipToActivity(info);
    }

    /**
     * Opens the screen of a home module by its module code; a web module (types 3) or a module with
     * no screen of its own opens its url.
     */
    public void skipToActivity(HomeInfo info) {
        // Type 3 skips the switch entirely, so a web module opens its url even when its module
        // code has a screen; for every other type the module must be numeric, or parseInt throws
        // NumberFormatException.
        if (!"3".equals(info.getTypes())) {
            switch (Integer.parseInt(info.getModule())) {
                case 1: // 小区公告: the caller sets the article-map url
                case 10: // the caller sets a listContent url (classId 8)
                    // Only modules 1, 10 and 2 pass the HomeInfo on; the other screens start
                    // without it.
                    skip(NewsActivity.class, info);
                    return;
                case 2: // 在线团购
                    skip(GrouponShopActivity.class, info);
                    return;
                case 3: // 在线缴费
                    skip(PropertyPaymentActivity.class);
                    return;
                case 4: // 开门
                case 100: // 一键开门
                    skip(OkoDoorActivity.class);
                    return;
                case 5: // 报修
                    skip(JiaRepairActivity.class);
                    return;
                case 6: // 投诉表扬
                    skip(ComplaintsAndPraiseActivity.class);
                    return;
                case 13: // 房屋租售
                case 1000:
                    skip(HouseHSNewActivity.class);
                    return;
                case 15: // 我的包裹
                    skip(PackageWebView.class);
                    return;
                case 1002: // 拎包入住
                    skip(BagCheckActicity.class);
                    return;
                // Unknown codes, such as module 7, reach the web fallback below.
                default:
                    break;
            }
        }
        // A null or empty url ends the tap with nothing opened.
        if (!TextUtils.isEmpty(info.getUrl())) {
            Intent intent = new Intent(this, EmptyWebView.class);
            intent.putExtra("title", info.getName());
            intent.putExtra("url", info.getUrl());
            startActivity(intent);
        }
    }

    /**
     * A home link of type 6: logs in to the neigou mall and opens its gateway page, which then
     * shows the page url.
     */
    public void getNgLogin(final String url) {
        ApiClient.getInstance().getNgLogin(this, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                // All three checks must pass: HTTP 200, a parsed body and r equal to 0; any other
                // reply is dropped without telling the user.
                if (response.code() == 200 && json != null && "0".equals(json.optString("r"))) {
                    JSONObject data = json.optJSONObject("data");
                    // A missing data object gives an empty token, which the next check treats like
                    // a missing token.
                    String token = data == null ? "" : data.optString("login_token");
                    if (!TextUtils.isEmpty(token)) {
                        // The page url is percent-encoded as surl so its own query survives inside
                        // the gateway query; the token is appended as it is.
                        AppUtils.openUrl(HomeActivity.this, "",
                                "https://openapi.neigou.com/ChannelInterop/v1/Standard/Web/gateway?surl=" + Uri.encode(url)
                                        + "&furl=http://thirdparty.com/index.php?err=NG_ERRCODE&login_token=" + token + "&force=true",
                                "999", 1);
                    }
                }
            }
        });
    }
}
