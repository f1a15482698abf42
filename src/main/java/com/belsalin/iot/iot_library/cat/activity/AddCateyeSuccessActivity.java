/*
 * Lets the user name a cat-eye device that has just been registered. On create it posts event 1012
 * so the earlier add page closes. It parses the device record from the "propJo" extra and prefills
 * the name field on a worker thread from the EZ device name. Saving writes the name into the
 * record and sends it to the platform first; the EZ device is renamed only after the platform
 * accepts it. Every exit posts event 1013, and the pending request is disposed in onDestroy.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//演示配网成功，提供设置猫眼名称界面
public class AddCateyeSuccessActivity extends BaseActivity {
    @BindView(R2.id.titleTV)
    TextView titleTV;
    @BindView(R2.id.nickNameET)
    EditText nickNameET;
    private HttpServiceApi httpServiceApi;
    private CompositeDisposable compositeDisposable;

    /**
     * Device record passed in as a JSON string. It must hold iotId, nickName and
     * deviceProperties.deviceProperties (an array of attribute/value objects), and it is edited in
     * place and sent as the request body on save.
     */
    private JSONObject propJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cateye_success);
        //通知前面的添加页面关闭
        EventBus.getDefault().post(new EventMessage(1012));

        initView();
    }

    private void initView() {
        titleTV.setText("设备添加成功");
        // Created here because onDestroy disposes it unconditionally and the save subscription
        // adds to it.
        compositeDisposable = new CompositeDisposable();
        propJo = JSON.parseObject(getIntent().getStringExtra("propJo"));
        //从萤石平台查询设备名称，为空时使用默认名称
        new Thread() {
            @Override
            public void run() {
                try {
                    // getDeviceInfo is a blocking SDK call, hence the worker thread. The record's
                    // nickName is the fallback, and a non-empty EZ name replaces it. For example,
                    // nickName "DP1C(X)" with EZ name "Door" shows "Door". A BaseException leaves
                    // the field untouched.
                    String name = propJo.getString("nickName");
                    String deviceName = EZOpenSDK.getInstance().getDeviceInfo(propJo.getString("iotId")).getDeviceName();
                    if (!TextUtils.isEmpty(deviceName)) {
                        name = deviceName;
                    }
                    final String finalName = name;
                    // The EditText may only be touched on the UI thread.
                    runOnUiThread(() -> nickNameET.setText(finalName));
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://apiiot.example").create(HttpServiceApi.class);
    }


    @OnClick({R2.id.backIV, R2.id.nextTV})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.backIV) {
            onBackPressed();
            //修改设备名称，修改的时候综合平台和云眼平台都需要修改
        } else if (i == R.id.nextTV) {
            // An empty field shows a prompt and sends no request.
            final String nickName = nickNameET.getText().toString();
            if (!TextUtils.isEmpty(nickName)) {
                propJo.put("nickName", nickName);
                // Keeps the "name" property equal to nickName. Only the first entry whose
                // attribute is "name" is changed, and if none exists the array is left as it is.
                JSONArray dps = propJo.getJSONObject("deviceProperties").getJSONArray("deviceProperties");
                for (int i1 = 0; i1 < dps.size(); i1++) {
                    JSONObject propJo1 = dps.getJSONObject(i1);
                    if ("name".equals(propJo1.getString("attribute"))) {
                        propJo1.put("value", nickName);
                        break;
                    }
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The Authorization header is sent only when a token is present.
                String authorization = RequestDatas.getAuthorization();
                if (!TextUtils.isEmpty(authorization)) {
                    headers.put("Authorization", authorization);
                }

                //修改设备名称时综合平台先修改成功，那么修改云眼设备名称
                httpServiceApi.updateDeviceProp(headers, propJo)
                        .map(NetUtil::apiExceptionCheck)
                        .map(s -> {
                            try {
                                // This runs after apiExceptionCheck has passed, so the EZ rename
                                // happens only once the platform update succeeded. An EZ failure
                                // is printed and swallowed, and the save still counts as
                                // successful.
                                EZOpenSDK.getInstance().setDeviceName(propJo.getString("iotId"), nickName);
                            }catch (BaseException e){
                                e.printStackTrace();
                            }
                            return s;
                        })
                        .compose(RxScheduler.ObservableIoMainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Tracked so that onDestroy can cancel a request still in flight.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(String s) {
                                L.i("修改成功");
                                // Leaving through onBackPressed also posts event 1013.
                                onBackPressed();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On failure the page stays open, so the user can edit the name
                                // and retry.
                                L.t(AddCateyeSuccessActivity.this, t.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else {
                L.t(this, "请输入设备名称");
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super on every back path, including the hardware Back key and after a
        // successful save.
        EventBus.getDefault().post(new EventMessage(1013));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
