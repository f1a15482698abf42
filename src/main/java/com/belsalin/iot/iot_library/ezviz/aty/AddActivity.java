/*
 * Gives the user two ways to add a camera. One option opens AddCameraActivity for a result. The
 * other starts a ZXing QR scan that uses EzvizCaptureActivity as the capture screen. Any result
 * that comes back is passed to this screen's caller under code 102, and then the screen closes.
 * While it is alive, it stays registered on the default EventBus, so a posted "finish" ElviaEvent
 * also closes it.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.activity.AddCameraActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.google.zxing.integration.android.IntentIntegrator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddActivity extends BaseActivity {
    ImageView backIV;
    TextView backTV;
    TextView titleTV;
    ImageView menuIV;
    TextView menuTV;
    LinearLayout addBw,addYs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        titleTV.setText(R.string.ys_add);
        // EventBus throws if the same subscriber registers twice, so the check avoids that
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        }else if(id == R.id.add_bw) {
            Intent intent = new Intent(this, AddCameraActivity.class);
            // Request code 101 is never compared in onActivityResult, which treats every returning
            // result alike.
            startActivityForResult(intent, 101);
        }else if(id == R.id.add_ys){
            new IntentIntegrator(this).setCaptureActivity(EzvizCaptureActivity.class).setPrompt("请扫描摄像头上的二维码")
                    .setBeepEnabled(true)  // 打开声音
                    .initiateScan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent event) {
        if(TextUtils.equals(event.getType(),"finish")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned data, which may be null, to the caller with code 102 whatever the
        // request or result code. A cancelled scan therefore also closes this screen.
        setResult(102,data);
        finish();
    }
}
