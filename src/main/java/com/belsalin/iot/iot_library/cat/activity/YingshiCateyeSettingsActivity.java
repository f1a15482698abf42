/*
 * Shows one cat-eye's nickname and serial from the "cateyeBean" extra and lets the user change the
 * name in ChangeCateyeNameActivity. The new name returns through onActivityResult with request
 * code 1. It is then written into the held bean and the label, and set as this screen's own
 * result, so the caller receives it when this screen finishes.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;

/**
 * Settings of a Yingshi cat-eye: shows its name and serial; the name row opens ChangeCateyeNameActivity.
 * A new name is handed back to YingshiCateyeActivity as "nickName" with RESULT_OK.
 */
public class YingshiCateyeSettingsActivity extends BaseActivity {

    /**
     * The bean read from the intent. Its nick is updated in place on rename, so the shown name and
     * the returned result stay in step.
     */
    private CateyeBean cateyeBean;
    private TextView nameTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingshi_cateye_settings);
        // getParcelableExtra gives null when the extra is missing, and getNick on the next lines
        // would then throw, so callers must pass "cateyeBean".
        cateyeBean = getIntent().getParcelableExtra("cateyeBean");
        nameTV = findViewById(R.id.cateye_name_tv);
        nameTV.setText(cateyeBean.getNick());
        ((TextView) findViewById(R.id.cateye_serial_tv)).setText(cateyeBean.getDeviceId());
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        // The name label doubles as the rename button. It sends the device id under the key
        // "iotId" and the current nick under "nickName", with request code 1 matched in
        // onActivityResult.
        findViewById(R.id.cateye_name_tv).setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeCateyeNameActivity.class)
                .putExtra("iotId", cateyeBean.getDeviceId())
                .putExtra("nickName", cateyeBean.getNick()), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. A cancelled rename leaves the label and
        // the result as they were, which is RESULT_CANCELED if no rename has succeeded yet.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("nickName");
            cateyeBean.setNick(name);
            nameTV.setText(name);
            // setResult does not finish the screen. The value is delivered when the user leaves,
            // and a later rename replaces it.
            setResult(Activity.RESULT_OK, new Intent().putExtra("nickName", name));
        }
    }
}
