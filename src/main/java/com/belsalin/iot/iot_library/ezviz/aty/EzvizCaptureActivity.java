/*
 * Scans one QR code with a camera barcode view, splits the decoded text into a serial number, a
 * verification code and a device type, and moves on to EzvizSearchActivity with those values. The
 * CaptureManager is built in onCreate, and every later lifecycle, permission and state-save call
 * is forwarded to it. The decode callback passes the text to handlerCode. handlerCode fills the
 * three string fields and stores the serial and code in DataManager, then calls isValidate.
 * isValidate reads those same fields to check the serial, check the network and start the next
 * screen.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.utils.DataManager;
import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.videogo.exception.BaseException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;

import java.util.List;

public class EzvizCaptureActivity extends BaseActivity {

    /**二维码扫描控件*/
    DecoratedBarcodeView barcodeScannerView;
    /**返回*/
    @OnClick(R.id.backIV)
    public void back(){
        onBackPressed();
    }
    TextView titleTV;//标题

    private CaptureManager capture;

    /**二维码扫描Log TAG*/
    private String TAG = "EzvizCaptureActivity";
    
    /**
     * Serial, verification code and device type from the last scan; handlerCode resets all three
     * to empty before parsing, and isValidate reads them afterwards.
     */
    String mSerialNoStr = "";

    String mSerialVeryCodeStr = "";

    String deviceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TODO 注入二维码扫描
        setContentView(R.layout.activity_brcscan);
        // The view binding class looks up barcodeScannerView and titleTV from the window's decor
        // view, so the layout has to be set before that binding can find them.
        super.onCreate(savedInstanceState);

        //TODO 标题
        titleTV.setText("二维码扫描");

        //TODO 二维码扫描控件
        capture = new CaptureManager(this, barcodeScannerView);
        // Applies scan options from the launching intent and, on recreation, from the saved state.
        capture.initializeFromIntent(getIntent(), savedInstanceState);

        //TODO 扫描
        barcodeScannerView.getBarcodeView().decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                //TODO 扫描结果
                IntentResult mintent = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, RESULT_OK, CaptureManager.resultIntent(result,null));
                Log.i(TAG,mintent.getContents());
                handlerCode(mintent.getContents());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming and pausing the capture manager starts and stops the camera preview together
        // with the activity.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at the key; the activity's default handling runs
        // only when the scanner view does not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 扫描结果处理
     *
     * @param resultStr
     */
    private void handlerCode(String resultStr) {
        // Cleared first so that values from an earlier scan never carry over into this one.
        mSerialNoStr = "";
        mSerialVeryCodeStr = "";
        deviceType = "";
        LogUtil.i(TAG,resultStr);
        // In each step the first separator in this order that occurs anywhere in the text wins,
        // even if a later entry occurs earlier in the text.
        String lineStrs[] = {"\n\r","\r\n","\r","\n"};
        int headIndex = -1;
        int headlength = 1;
        String tmpStr = resultStr;

        //第一步:得到序列号和验证码的的字符(包括:序列号 + 验证码 + 设备类型) 
        //目的:确保序列号和验证码的格式是否符合规范
        for(int k=0; k<lineStrs.length; k++){
            String temp = lineStrs[k];
            if (headIndex == -1){
                headIndex = resultStr.indexOf(temp);
                // A separator inside the last two characters does not count as the end of a header
                // line, so the whole text is kept for the next steps.
                if(headIndex > resultStr.length() - 3){
                    headIndex = -1;
                }
                if(headIndex!=-1){
                    headlength = temp.length();
                }
            }
        }
        if(headIndex != -1){
            // Example: for "H\nS\nV\nT" the first separator found is "\n" at 1, so the header "H"
            // is dropped and tmpStr becomes "S\nV\nT".
            tmpStr = resultStr.substring(headIndex + headlength);
        }

        //第二步:得到序列号的字符(只包含序列号) 
        int index = -1;
        for(int i=0; i<lineStrs.length; i++){
            String item = lineStrs[i];
            if(index == -1){
                index = tmpStr.indexOf(item);
                if(index != -1){
                    // Continuing the example, index is 1, the serial becomes "S", and the
                    // remaining "V\nT" goes on to the next step.
                    mSerialNoStr = tmpStr.substring(0,index);
                    headlength = item.length();
                }
            }
        }
        if((mSerialNoStr != null) && (index != -1)){
            if((index + headlength) <= tmpStr.length()){
                tmpStr = tmpStr.substring(index + headlength);
                LogUtil.i(TAG,tmpStr);
            }
        }

        //第三步:得到验证码的字符(只包含验证码) 
        int validateCodeIndex = -1;
        for(int j=0; j<lineStrs.length; j++){
            String lineStr = lineStrs[j];
            if(validateCodeIndex == -1){
                validateCodeIndex = tmpStr.indexOf(lineStr);
                if(validateCodeIndex != -1){
                    mSerialVeryCodeStr = tmpStr.substring(0,validateCodeIndex);
                }
            }
        }
        if((mSerialNoStr != null) && (validateCodeIndex != -1)){
            if((validateCodeIndex + headlength) <= tmpStr.length()){
                // The skip uses headlength from the second step, not the length of the separator
                // found here; in the example this leaves "V" as the code and "T" as tmpStr.
                tmpStr = tmpStr.substring(validateCodeIndex + headlength);
            }
        }

        //device type
        if((tmpStr != null) && (tmpStr.length() > 0)){
            // Whatever text is left after the serial and code becomes the device type; in the
            // example that is "T".
            deviceType = tmpStr;
        }
        if (index == -1){//二维码中只包含序列号和验证码
            // When no separator follows the header, all of the remaining text is the serial. For
            // "ABC" the serial and the device type are both "ABC", and the code stays empty.
            mSerialNoStr = tmpStr;
        }
        if (mSerialNoStr == null){
            mSerialNoStr = resultStr;
        }//二维码只包含序列号
        DataManager.getInstance().setDeviceSerialVerifyCode(mSerialNoStr, mSerialVeryCodeStr);
        LogUtil.i(TAG,"mSerialNoStr = " + mSerialNoStr
                + ",mSerialVeryCodeStr = " + mSerialVeryCodeStr
                + ",deviceType = " + deviceType);
        isValidate();
    }

    /**
     * 校验序列号是否合法
     */
    private void isValidate(){
        LocalValidate localValidate = new LocalValidate();
        try {
            // localValidatSerialNo signals a malformed serial by throwing BaseException; in that
            // case the scan is rejected and the screen closes.
            localValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.i(TAG,mSerialNoStr);
        } catch(BaseException e2){
            showToast("无效的二维码");
            finish();
            LogUtil.i(TAG,"searchCameraBySN-> local validate serial no fail, errCode:" + e2.getErrorCode());
            return;
        }
        // Without a network the user only gets a toast and this screen stays open.
        if (!ConnectionDetector.isNetworkAvailable(this)){
            showToast(R.string.query_camera_fail_network_exception);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("SerialNo",mSerialNoStr);
        bundle.putString("very_code",mSerialVeryCodeStr);
        // The device type is trimmed here, so surrounding whitespace left over from the scanned
        // text is not passed on.
        bundle.putString("device_type",deviceType.trim());
        LogUtil.i(TAG, "very_code:" + mSerialVeryCodeStr);
        Intent addBySNIntent = new Intent(this, EzvizSearchActivity.class);
        addBySNIntent.putExtras(bundle);
        startActivity(addBySNIntent);
        // Finishing keeps the scanner out of the back stack once the search screen is open.
        finish();
    }
}
