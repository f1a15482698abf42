/*
 * Shows the page reached after a failed cat-eye add. It sets the title and a tip telling the user
 * to long-press Home and reset the device. Its click handler opens the category chooser and closes
 * this page.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;

//添加失败页，提示长按Home键重置设备，并提供重新添加入口
public class AddCateyeFailedActivity extends BaseActivity {
    @BindView(R2.id.titleTV)
    TextView titleTV;
    @BindView(R2.id.tipsTV)
    TextView tipsTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cateye_failed);

        initView();
    }

    private void initView(){
        titleTV.setText("重置WIFI");

        CharSequence tips = null;
        // Html.FROM_HTML_MODE_LEGACY exists only from API 24. Newer systems get "长按Home键"
        // highlighted, and older ones get the same words as plain text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tips = Html.fromHtml("请根据图示<font color = '#2BB2C1'>长按Home键</font>，\n并根据显示屏提示信息重置设备。",Html.FROM_HTML_MODE_LEGACY);
        }else {
            tips = "请根据图示长按Home键，\n并根据显示屏提示信息重置设备。";
        }
        tipsTV.setText(tips);
    }

    public void onViewClicked(View view) {
        startActivity(new Intent(this, ChooseCateyeCategoryActivity.class));
        // Closing this page after starting the chooser means Back from the chooser does not return
        // to the failure tip.
        onBackPressed();
    }
}
