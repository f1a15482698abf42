/*
 * Routes the text decoded by the inherited MipcaActivityCapture scanner, which arrives in
 * handleDecode, to one of several actions chosen by its prefix or content: package sign-off, a web
 * page, a repair booking, a transfer check or a generic result screen. Most branches send an
 * OkHttpUtils request tagged with this activity, show the shared loading dialog while it runs, and
 * then either finish the activity or call reScan so the inherited decode handler restarts preview
 * and decoding. Package outcomes go through scanRetConfirm, whose dialog reference is also read by
 * the loading dialog's back-key handler to decide whether scanning may resume. onDestroy cancels
 * every request still tagged with the activity.
 */
package com.renvelor.brc.ui.category;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.Result;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.FaultTypeDtoList;
import com.renvelor.brc.bean.RepairServiceType;
import com.renvelor.brc.ui.category.jiadou.JiadouTransferActivity;
import com.renvelor.brc.ui.category.repair.SpecialRepairActivity;
import com.renvelor.brc.ui.life.MipcaActivityCapture;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;
import com.renvelor.brc.ui.me.PackageWebView;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.CommonLoading;
import com.renvelor.brc.widget.ImageDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.rallanor.zxing.view.ViewfinderView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsActivityCapture extends MipcaActivityCapture {

    /**
     * Only dismissed in onStop; nothing in this class assigns it.
     */
    private CommonDialog permissionDialog;
    private ViewfinderView viewfinderView;
    private Dialog mPackageDialog;
    private String characterSet;
    /**
     * Text of the most recent decode, overwritten on each handleDecode call.
     */
    private String resultString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever layout the superclass set, so the viewfinder and the return button
        // must exist in this layout or findViewById returns null and later calls on viewfinderView
        // throw.
        setContentView(R.layout.activity_goods_capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断当前设备是否有摄像头
        try {
            // Opens the rear camera and releases it at once, as a probe; a device without one, or
            // a camera held elsewhere, throws RuntimeException, which is only printed and does not
            // stop the activity.
            Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setDisplayOrientation(90);
            camera.release();
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps a showing dialog from outliving the visible activity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so callbacks tagged with this activity do not run
        // against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void setScanningStatus(boolean isFinished) {
        // Forwards the flag unchanged to the viewfinder overlay; handleDecode passes false as its
        // first step.
        viewfinderView.setIsScanning(isFinished);
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        // Stops the scanning state before any branch runs; every branch must either leave the
        // screen or call reScan to decode again.
        setScanningStatus(false);
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        resultString = obj.getText();
        // Without network the text is dropped and decoding restarts after 2000 ms, so no branch
        // below runs offline.
        if (!AppUtils.networkFilter(this)) {
            viewfinderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan();
                }
            }, 2000);
            return;
        }

        // An empty decode shows a toast and restarts decoding after the same 2000 ms delay.
        if (resultString.equals("")) {
            Toast.makeText(GoodsActivityCapture.this, "Scan failed!",
                    Toast.LENGTH_SHORT).show();
            viewfinderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan();
                }
            }, 2000);
        } else {
            /********************************************************************
             * 处理获取到的二维码
             */
            if (resultString.startsWith("BRC")) {//邮包二维码

                // Package codes have the form BRC<phone>#<packageNumber>; a user who is not logged
                // in makes the method return here with no dialog.
                if (!AppUtils.checkLogin(this)) return;
                // Strips the three-character prefix, e.g. BRC13800000000#PKG1 becomes
                // 13800000000#PKG1.
                String qrcodeStr = resultString.substring(3);

                // The example splits into two parts, the phone and PKG1.
                String[] qrcodeArray = qrcodeStr.split("#");
                // String.split drops trailing empty parts, so BRC123# yields one part and fails
                // here, as do texts with no # or with more than one.
                if (qrcodeArray.length != 2 || TextUtils.isEmpty(qrcodeArray[1])) {
                    scanRetConfirm(false, "签收失败", "未知错误", "");
                    Log.e("PACKAGE", resultString + " " + qrcodeStr);//注意这里特殊字符的情况
                    return;
                }

                // The phone embedded in the code must equal the phone saved at login, otherwise
                // sign-off is refused before any request is sent.
                String phone = new SpUtil(this).getStringValue("loginPhone");
                if (!qrcodeArray[0].equals(phone)) {
                    scanRetConfirm(false, "签收失败", "手机号不匹配", "");
                    return;
                }

                // Only the package number goes to the server; the phone was used just for the
                // local check.
                packageInfo(qrcodeArray[1]);

            } else if (resultString.startsWith("http")) {
                // Checked before the lottery branch, so any text starting with http, even one
                // containing lottery.html, opens the web view instead.
                Intent intent = new Intent(GoodsActivityCapture.this, MyShopMallDetailWebView.class);
                intent.putExtra("url", resultString);
                startActivity(intent);
                finish();
            } else if (resultString.equals("brc_vallevel_afyy")) {//安防预约二维码
                // Exact match only; any extra character falls through to later branches.
                gotoSpecialRepair();
            } else if (resultString.endsWith("jiabaojingling")) {//扫描家宝精灵二维码跳转
                // Matched by suffix, and the whole decoded text is sent as the random string.
                gotoResponseJBJLInfo(resultString);
            } else if (resultString.contains("lottery.html")) {//扫描新年抽奖入口二维码
                // Unlike the branches around it, this one does not finish the activity, so the
                // scanner stays underneath the opened screen.
                Intent intent = new Intent(GoodsActivityCapture.this, NewYearLotteryActivity.class);
                intent.putExtra("url", "https://m.property-service.example/home/mix/lottery.html#/activity?uid=" + spUtil.getStringValue("contactId"));
                startActivity(intent);
            } else if (resultString.startsWith("newyear#")) {//扫描新年抽奖二维码
                // Drops the eight-character prefix, so newyear#42 sends 42 as the prize id.
                newYearQRConfirm(resultString.substring(8));
            } else if (resultString.startsWith("{\"module\":\"bean\"")) {//家豆转让
                // The whole JSON text is posted unchanged as the request body.
                checkQRCodeIfExpired(resultString);
            } else {
                // Anything not matched above is handed to the generic result screen as the qr
                // extra.
                Intent intent = new Intent(GoodsActivityCapture.this, QRCodeActivity.class);
                intent.putExtra("qr", resultString);
                startActivity(intent);
                finish();
            }
        }
    }

    private void newYearQRConfirm(String qrString) {
        // Called before the request is built, so a failure while building it leaves the loading
        // dialog showing.
        showLoading();
        try {
            ((GetRequest) ((GetRequest) OkHttpUtils
                    .get("https://m.property-service.example/mix/api/v1/newYearsDayActivity/merchantCheckAndMark")
                    .tag(this))
                    .params("mobile", spUtil.getStringValue("loginPhone"))
                    .params("prizeId", qrString))
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            toast("请求失败");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            if (json.optString("stateCode").equals("jb_000000")) {

                            }
                            // The server's description is shown whatever the state code, on
                            // success and failure alike.
                            toast(json.optString("description"));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoSpecialRepair() {
        // When login fails or tenancyId is not "1" the method does nothing further.
        if (AppUtils.checkLogin(this)) {
            // tenancyId falls back to AppConfig.APP_TYPE when nothing is stored, so the default
            // configuration decides whether this flow is reachable.
            if ("1".equals(new SpUtil(GoodsActivityCapture.this).getStringValue("tenancyId", AppConfig.APP_TYPE))) {
                showLoading();
                ApiClient.getInstance().selectRepair(GoodsActivityCapture.this, new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onJsonError(isFromCache, call, response, e);
                        hideLoading();
                        reScan();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        // First step: the server must answer with r equal to "0"; otherwise its m
                        // message is shown, if any, and decoding restarts.
                        if (json == null || !"0".equals(json.optString("r"))) {
                            hideLoading();
                            if (json != null) toast(json.optString("m"));
                            reScan();
                            return;
                        }

                        // A data value of "1" means the booking service is available and the
                        // service types are fetched next; any other value ends in the not-opened
                        // toast below.
                        if ("1".equals(json.optString("data"))) {
                            ((GetRequest) OkHttpUtils
                                    .get("https://jcp.property-service.example/api/app/front/serviceType")
                                    .tag(this))
                                    .params("collectionType", "1")
                                    .execute(new OkHttpJsonCallback() {
                                        @Override
                                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                            super.onJsonError(isFromCache, call, response, e);
                                            hideLoading();
                                            reScan();
                                        }

                                        @Override
                                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                                            hideLoading();
                                            if (json == null || !"0".equals(json.optString("r"))) {
                                                if (json != null) toast(json.optString("m"));
                                                reScan();
                                                return;
                                            }

                                            // A missing or empty data array returns here with the
                                            // loading dialog already hidden.
                                            JSONArray dataArray = json.optJSONArray("data");
                                            if (dataArray == null || dataArray.length() <= 0) return;

                                            ArrayList<RepairServiceType> typeList = new ArrayList<RepairServiceType>();
                                            // fastjson maps the raw array text onto
                                            // RepairServiceType objects.
                                            typeList.addAll(JSON.parseArray(dataArray.toString(), RepairServiceType.class));

                                            FaultTypeDtoList itemBean = null;
                                            // Takes the first service whose serviceType is "2" and
                                            // then that service's first fault type; the loop stops
                                            // at that service even when its fault list is empty,
                                            // leaving itemBean null.
                                            for (int i = 0; i < typeList.size(); ++i){
                                                if (typeList.get(i).serviceType.equals("2")) {
                                                    ArrayList<FaultTypeDtoList> faultTypeDtos = typeList.get(i).faultTypeDtoList;
                                                    if (faultTypeDtos != null && faultTypeDtos.size() > 0)
                                                        itemBean = faultTypeDtos.get(0);
                                                    break;
                                                }
                                            }

                                            // The chosen fault type's id and name become the
                                            // booking screen's faultTypeId and title.
                                            if (itemBean != null) {
                                                Intent intent = new Intent(GoodsActivityCapture.this, SpecialRepairActivity.class);
                                                intent.putExtra("faultTypeId", itemBean.id);
                                                intent.putExtra("title", itemBean.name);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                toast("该项目没有开通安防预约服务");
                                                reScan();
                                            }
                                        }
                                    });
                        } else {
                            // Reached when the first response's data is anything but "1".
                            hideLoading();
                            toast("该项目没有开通安防预约服务");
                            reScan();
                        }
                    }
                });
            }
        }
    }

    private void packageInfo(String id) {
        try {
            // A local SpUtil shadows the field used elsewhere; the callbacks below only read id,
            // not spUtil.
            final SpUtil spUtil = new SpUtil(this);

            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("isAuth", AppConfig.sFirstAuth ? "1" : "0");
            jsonObject.putOpt("packageNumber", id);
            jsonObject.putOpt("token", spUtil.getStringValue("token"));
            jsonObject.putOpt("userId", spUtil.getStringValue("contactId"));
            // The signature is the uppercase MD5 of the JSON text, followed by the token and the
            // literal BRC; the JSON must be built in the same key order as the query, with sign
            // added only afterwards, or the server's check would use different text.
            String sign = MD5Tools.toMD5(jsonObject.toString() + spUtil.getStringValue("token") + "BRC").toUpperCase();
            jsonObject.putOpt("sign", sign);

            // The same four values go into the URL query, together with the signature, and the
            // POST carries no body.
            String query = "?isAuth=" + (AppConfig.sFirstAuth ? "1" : "0") +
                    "&packageNumber=" + id +
                    "&token=" + spUtil.getStringValue("token") +
                    "&userId=" + spUtil.getStringValue("contactId") +
                    "&sign=" + sign;

            // Shown only after the signature and query are built, so an exception above never
            // leaves the loading dialog open.
            showLoading();
            ((PostRequest) OkHttpUtils
                    .post("http://package.property-service.example:8082/receivingInfo/validateQRCode" + query)
                    .tag(this))
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            Log.e("PACKAGE", e + "   ");
                            Toast.makeText(GoodsActivityCapture.this, "请求失败！", Toast.LENGTH_SHORT).show();
                            scanRetConfirm(false, "签收失败", e + "", "");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            Log.d("PACKAGE", json.toString());
                            // 000000 means signed now and 200004 means signed before; both count
                            // as success and pass the package id on.
                            String status = json.optString("status");
                            if (status.equals("000000")) {
                                scanRetConfirm(true, "邮包签收成功", "", id);
                                return;
                            } else if (status.equals("200004")) {
                                scanRetConfirm(true, "邮包已签收", "", id);
                                return;
                            }
                            // Any other status is a failure and the server's msg becomes the
                            // dialog message.
                            scanRetConfirm(false, "签收失败", json.optString("msg"), id);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The handler can be null when the camera was never started, in which case nothing restarts.
     */
    private void reScan() {
        if (getHandler() != null)
            getHandler().restartPreviewAndDecode();
    }

    private void gotoResponseJBJLInfo(String str) {
        if (!AppUtils.checkLogin(this)) return;

        try {
            // The token and contactId saved at login go out with the random string as a JSON body.
            SpUtil sputil = new SpUtil(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("randomStr", str);
            jsonObject.putOpt("token", sputil.getStringValue("token"));
            jsonObject.putOpt("contactId", sputil.getStringValue("contactId"));
            showLoading();
            OkHttpUtils
                    .post("https://m.property-service.example/oauth2/sign/elves/api/v1/pushUserInfo")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            toast("失败");
                            // Success and failure both finish the activity, so this branch never
                            // returns to scanning.
                            finish();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            toast(json.optString("description"));
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转让校验二维码是否过期
    private void checkQRCodeIfExpired(String qrcode) {
        // The transfer check needs a logged-in user; without one the method returns before any
        // request.
        if (!AppUtils.checkLogin(this)) return;

        try {
            showLoading();
            OkHttpUtils
                    .post("https://openapis.property-service.example/bean/api/v1/transfer/qrcode/check")
                    .tag(this)
                    .postJson(qrcode)
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            super.onJsonError(isFromCache, call, response, e);
                            hideLoading();
                            reScan();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            // Status "0" with a data.flag of true opens the transfer screen with
                            // the owner's userId and phone; status "0" with flag false opens
                            // nothing.
                            if (json.optString("status").equals("0")) {
                                JSONObject data = json.optJSONObject("data");
                                if (data != null && data.optBoolean("flag")) {
                                    String userId = data.optString("userId");
                                    String userPhone = data.optString("userPhone");
                                    Intent intent = new Intent(GoodsActivityCapture.this, JiadouTransferActivity.class);
                                    intent.putExtra("id", userId);
                                    intent.putExtra("data", userPhone);
                                    startActivity(intent);
                                }
                            } else {
                                toast(json.optString("msg"));
                            }
                            // Runs on every response, so the scanner closes whether or not the
                            // transfer screen was opened.
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanRetConfirm(boolean result, String title, String msg, final String id) {
        // No dialog is built once the activity is finishing, so a late network callback cannot
        // attach one to a closing window.
        if (isFinishing()) return;
        // The success flag picks the icon and both button labels: on success the buttons are close
        // and open the package list, on failure they are cancel and scan again.
        mPackageDialog = new ImageDialog.iconBuilder(GoodsActivityCapture.this)
                .setImageResurce(result ? R.drawable.package_scan_ok : R.drawable.package_scan_fail)
                .setTitle(title)
                .setMessage(msg)
                .setLeftButtonText(result ? "确定" : "取消").setLeftButtonClickListener(new ImageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ImageDialog dialog) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setRightButtonText(result ? "我的邮包" : "重新扫描").setRightButtonClickListener(new ImageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ImageDialog dialog) {
                        dialog.cancel();
                        if (result) {
                            Intent intent = new Intent(GoodsActivityCapture.this, PackageWebView.class);
                            startActivity(intent);
                            finish();
                        } else if (getHandler() != null) {
                            getHandler().restartPreviewAndDecode();
                        }
                    }
                }).create();
        // Outside touches are ignored so the user must choose a button or press back.
        mPackageDialog.setCanceledOnTouchOutside(false);
        mPackageDialog.setCancelable(true);
        mPackageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the dialog, clears mPackageDialog so showLoading's back handler
                // sees no package dialog, and restarts decoding; the key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPackageDialog.cancel();
                    mPackageDialog = null;
                    if (getHandler() != null) {
                        getHandler().restartPreviewAndDecode();
                    }
                    return true;
                } else
                    return false; //默认返回 false

            }
        });
    }

    /**
     * Created lazily by showLoading and reused by every request in the class.
     */
    protected CommonLoading loading;

    @Override
    public void showLoading() {
        // The first call creates and shows the dialog; later calls only reshow it if it was
        // hidden.
        if (loading == null) {
            loading = new CommonLoading(this);
            loading.show();
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
        } else if (!loading.isShowing()) {
            loading.show();
        }
        // The key listener is replaced on every call; the last one set is the one in effect.
        loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loading.dismiss();
                    OkHttpUtils.getInstance().cancelTag(this);
                    // Decoding restarts only when no package dialog is on screen, so backing out
                    // of the loading dialog behind a result dialog leaves that dialog in charge.
                    if (mPackageDialog == null || !mPackageDialog.isShowing()) {
                        if (getHandler() != null) {
                            getHandler().restartPreviewAndDecode();
                        }
                    }
                    return true;
                } else
                    return false; //默认返回 false
            }
        });
    }

    @Override
    public void hideLoading() {
        // Safe to call when nothing was ever shown, as several error paths do.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public String getPageCode(){
        // Returns a fixed page code for this screen.
        return "00001";
    }
}
