/*
 * Shows the first step of device setup. Both the next button and the introduction button open
 * EzvizOneWifiActivity and forward this activity's intent extras to it. The screen stays
 * registered on the default EventBus while it exists, so a "finish" ElviaEvent posted by a later
 * step closes it.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EzvizConnectActivity extends BaseActivity {

    TextView btnNext;

    TextView btnIntroduce;

    TextView titleTV;//标题
    ImageView backIV;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TODO 注入
        setContentView(R.layout.activity_ezviz_connect);
        //TODO 标题
        titleTV.setText(R.string.ys_one);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.btnNext) {
            // putExtras copies every extra this screen was started with, so the serial and other
            // values reach the Wi-Fi step unchanged.
            startActivity(new Intent(EzvizConnectActivity.this, EzvizOneWifiActivity.class)
                    .putExtras(getIntent()));
        } else if (id == R.id.btnIntroduce) {
            startActivity(new Intent(EzvizConnectActivity.this, EzvizOneWifiActivity.class)
                    .putExtras(getIntent()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent elviaEvent){
        // Every other event type is ignored.
        if(TextUtils.equals(elviaEvent.getType(),"finish")){
            finish();
        }
    }
}
