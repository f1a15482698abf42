package com.renvelor.brc.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.brc.ui.BaseActivity;

import org.json.JSONObject;

/**
 * Base of the screens a JPush notification opens directly (offline/vendor channel). The notification
 * content comes as the intent data or the "JMessageExtra" extra; its n_extras.extra object is kept in
 * mExtraJson, and then mIsPush is set and mId holds its "bId".
 */
public class JpushActivity extends BaseActivity {
    protected boolean mIsPush;
    protected String mId;
    protected JSONObject mExtraJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject extras = new JSONObject(content).optJSONObject("n_extras");
            mExtraJson = extras == null ? null : extras.optJSONObject("extra");
            if (mExtraJson != null) {
                mIsPush = true;
                mId = mExtraJson.optString("bId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
