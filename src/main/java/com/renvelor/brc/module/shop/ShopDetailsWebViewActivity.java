/*
 * Opens a shop page in the web view, either from an in-app intent or from a tapped push
 * notification, and initialises event tracking when the main tab screen is not running. When the
 * page URL is requested, the notification payload is read from the intent data or from the
 * "JMessageExtra" extra, and its nested n_extras.extra object fills the push fields and the url.
 * Without a push, the "msgId" extra is taken as the URL. In both cases the stored token, project
 * id and location are then appended as query parameters.
 */
package com.renvelor.brc.module.shop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.jpush.JpushReceived;
import com.renvelor.brc.util.EventTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: ShopDetailsWebViewActivity
 * @description:
 * ***周边商城***以及***优惠卷推送跳转过来的****
 */
public class ShopDetailsWebViewActivity extends ShopWebViewActivity{

    private static final String TAG = "PushRouterOfflineActivity";

    protected boolean mIsPush;
    protected String mPushType;
    protected JSONObject mExtraJson;
    protected String mPushId;
    protected String mUrl;
    protected String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 首页未启动时（例如从推送直接打开），需要初始化埋点
         */
        Activity tabActivity = AppManager.getAppManager().getActivity("MainTabActivity");
        if (tabActivity == null) {
            EventTrack.getInstance().initial();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * 用来解析离线得来的通知数据
     */
    private void parseDataFromOffline() {
        Log.d(TAG, "用户点击打开了通知");
        String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        // Intent data takes priority, and the JMessageExtra extra is read only when the data is
        // absent or empty.
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject notification = new JSONObject(content);
            // The fields sit two levels deep, under n_extras and then extra, and a payload missing
            // either level leaves mIsPush false.
            JSONObject extras = notification.optJSONObject("n_extras");
            mExtraJson = extras != null ? extras.optJSONObject("extra") : null;
            if (mExtraJson != null) {
                parseData();
            }
            // Feedback is sent for every payload that parses as JSON, including one without an
            // extra object.
            JpushReceived.feedBack(this, content);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
            return;
        }
    }

    private void parseData() {
        // Set before the fields are read so that getUrl skips the msgId fallback; optString gives
        // an empty string for a missing key, so mUrl is not null after this.
        mIsPush = true;
        try {
            mPushType = mExtraJson.optString("bType");
            mId = mExtraJson.optString("bId");
            mPushId = mExtraJson.optString("pushId");
            mUrl = mExtraJson.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {

        // Parsing happens here rather than in onCreate, so the push fields are filled only once
        // the web view asks for its URL.
        parseDataFromOffline();
        if (!mIsPush) {
            mUrl = getIntent().getStringExtra("msgId");
            // A push opened without n_extras brings no url either, like a push whose extra has none.
            if (mUrl == null) {
                mUrl = "";
            }
        }

        // projectId and token are read without a default, while the location falls back to an
        // empty string.
        String projectId = spUtil.getStringValue("projectId");
        String token = spUtil.getStringValue("token");
        String latitude = spUtil.getStringValue("latitude","");
        String longitude = spUtil.getStringValue("longitude","");

        // Picks the separator for the appended parameters: "a.html" becomes "a.html?token=…", and
        // "a.html?x=1" becomes "a.html?x=1&token=…".
        if (mUrl.contains("?")) {
            mUrl += "&";
        } else {
            mUrl += "?";
        }

        mUrl += "token=" + token + "&"+"projectId=" + projectId+"&latitude=" + latitude +"&"+ "longitude=" + longitude;
        return mUrl;
    }

    @Override
    public String getPageCode() {
        return "";
    }
}
