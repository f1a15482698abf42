/*
 * Reads the push content once in onCreate, from the data URI or else from the extra, and keeps its
 * nested extra object. It fills the push fields through parseData, then sends an opened receipt
 * through JpushReceived. Subclasses can read mIsPush, mPushType, mId and mPushId after
 * super.onCreate returns. pushActivityFinish relies on mIsPush to decide whether the main tabs
 * must be started first.
 */
package com.renvelor.brc.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.PermissionActivity;

import org.json.JSONObject;

/**
 * Base of the screens a JPush notification opens directly (offline/vendor channel). The notification
 * content comes as the intent data or the "JMessageExtra" extra; its n_extras.extra object is kept in
 * mExtraJson and parseData() reads it.
 */
public class JpushActivity extends PermissionActivity {
    /**
     * Set to true only by parseData, that is, only when the content held an extra object.
     */
    protected boolean mIsPush;
    protected String mId;
    protected String mPushType;
    protected String mPushId;
    protected JSONObject mExtraJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = null;
        // The data URI wins; the extra is read only when the URI gives no text.
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        // A normal launch without push content stops here, leaving every push field at its
        // default.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // Malformed JSON throws and is caught below, so no fields are set and no receipt is
            // sent. A missing n_extras or extra only skips parseData.
            JSONObject extras = new JSONObject(content).optJSONObject("n_extras");
            mExtraJson = extras == null ? null : extras.optJSONObject("extra");
            if (mExtraJson != null) {
                parseData();
            }
            JpushReceived.feedBack(this, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the push's type, business id and push id from mExtraJson. */
    public void parseData() {
        mIsPush = true;
        // optString returns an empty string for a missing key, so these fields are never null
        // after parseData.
        mPushType = mExtraJson.optString("bType");
        mId = mExtraJson.optString("bId");
        mPushId = mExtraJson.optString("pushId");
    }

    /** Closes the screen; one a push opened while the app was not running opens the main tabs first. */
    public void pushActivityFinish() {
        // A null result means no activity is registered under that name, so the user would have no
        // screen left to return to after finish.
        if (mIsPush && AppManager.getAppManager().getActivity("MainTabActivity") == null) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }
}
