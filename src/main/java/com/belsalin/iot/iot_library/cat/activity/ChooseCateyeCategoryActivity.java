/*
 * Lets the user choose how to add a peephole camera. The yingshi row starts a ZXing QR scan shown
 * in YingshiScanQRActivity, and the yikang row opens IotAddPeepHoleActivity directly. The scan
 * comes back through onActivityResult, which checks the text, splits it into lines and hands them
 * to jumpToAddPage; that method starts AddYingshiCateyeActivity and closes this screen. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, so an EventMessage
 * of type 1012 posted elsewhere also closes it.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.IotAddPeepHoleActivity;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.util.L;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCateyeCategoryActivity extends BaseActivity {
    @BindView(R.id.titleTV)
    TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cateye_category);
        // This registration must be matched by the unregister in onDestroy; while registered,
        // onEventMessage receives posts on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleTV.setText("添加猫眼");
    }

    /**
     * Shared click handler for the three views wired in the view binding; it branches on the
     * clicked view's id.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.backIV) {
            onBackPressed();
        } else if (viewId == R.id.yingshiLL) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(YingshiScanQRActivity.class);
            integrator.setPrompt("请将二维码放置在识别框中");
            integrator.setBeepEnabled(true);
            // The scan result is not returned here; it arrives later in onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            integrator.initiateScan();
        } else if (viewId == R.id.yikangLL) {
            Intent addIotCateye = new Intent(this, IotAddPeepHoleActivity.class);
            startActivity(addIotCateye);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("requestCode==" + requestCode + "  resultCode==" + resultCode);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // handle scan result
            if (null != scanResult) {
                // Null contents means the scanner closed without reading a code, so only a log
                // line is written.
                if (scanResult.getContents() == null) {
                    L.i("scan cancelled");
                } else {
                    String msgs = scanResult.getContents();
                    L.i("content===" + scanResult.getContents());
                    if (msgs.length() > 0) {
                        // Codes with this prefix are split on carriage returns and forwarded
                        // whatever their line count. Any other code must split on newlines into
                        // exactly four lines, e.g. "a\nb\nc\nd", or a toast asks for a valid code.
                        if (msgs.startsWith("www.ys7.com")) {//导入设备
                            String[] msgList = msgs.split("\r");
                            jumpToAddPage(msgList);
                        } else {
                            String[] msgList = msgs.split("\n");
                            if (msgList.length == 4) {
                                jumpToAddPage(msgList);
                            } else {
                                L.t(this, "请扫描正确的二维码");
                            }
                        }
                    } else {
                        L.t(this, "请扫描正确的二维码");
                    }
                }
            }
        }
    }

    /**
     * The array travels under the "msgs" extra, and onBackPressed after startActivity finishes
     * this chooser behind the add page.
     */
    private void jumpToAddPage(String[] msgList) {
        Intent intent = new Intent(this, AddYingshiCateyeActivity.class);
        intent.putExtra("msgs", msgList);
        startActivity(intent);
        onBackPressed();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        if (event.type == 1012) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
