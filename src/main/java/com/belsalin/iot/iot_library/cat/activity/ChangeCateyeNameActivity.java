/*
 * Renames a device on the backend and in EZOpenSDK. On open it loads the device's full property
 * object with getDeviceProp, and the confirm icon stays disabled until that load succeeds. On
 * confirm it writes the new name into both nickName and the "name" attribute of that object and
 * sends the whole object back with updateDeviceProp. After the backend accepts it, it sets the
 * name through EZOpenSDK, posts EventBus message 1013, and returns the name to the caller as
 * RESULT_OK.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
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
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeCateyeNameActivity extends BaseActivity {

    @BindView(R2.id.backIV)
    ImageView backIV;
    @BindView(R2.id.titleTV)
    TextView titleTV;
    @BindView(R2.id.menuIV)
    ImageView menuIV;
    @BindView(R2.id.nickET)
    EditText nickET;
    /**
     * Used both as the backend device id and as the serial passed to EZOpenSDK.setDeviceName.
     */
    private String iotId;
    private String nickName;
    private HttpServiceApi httpServiceApi;
    /**
     * The whole property object from the server; it is edited in place and sent back whole.
     */
    private JSONObject propJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cateye_name);
        iotId = getIntent().getStringExtra("iotId");
        nickName = getIntent().getStringExtra("nickName");
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://api.iot.example").create(HttpServiceApi.class);
        initView();
    }

    private void initView() {
        titleTV.setText("修改名称");
        // String concatenation turns a missing "nickName" extra into the text "null".
        nickET.setText("" + nickName);

        backIV.setImageResource(R.mipmap.cha);
        menuIV.setImageResource(R.mipmap.gou);
        // Confirm stays disabled until propJo is loaded, so the click handler can rely on propJo
        // being non-null.
        menuIV.setEnabled(false);
        menuIV.setVisibility(View.VISIBLE);

        httpServiceApi.getDeviceProp(HeaderHelper.getBrcHeader(), iotId).map(jsonObject -> NetUtil.apiExceptionCheck(jsonObject)).compose(RxScheduler.ObservableIoMainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                L.i("jsonObject==" + jsonObject);
                // A null result leaves confirm disabled; the user has to reopen the page.
                if (jsonObject == null) {
                    L.t(ChangeCateyeNameActivity.this, "获取数据失败,请重新进入该页面");
                } else {
                    propJo = jsonObject;
                    menuIV.setEnabled(true);
                }
            }

            // On a load error confirm stays disabled and no message is shown.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R2.id.backIV, R2.id.menuIV})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            onBackPressed();
        } else if (id == R.id.menuIV) {
            String text = nickET.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // The top-level nickName and the first "name" attribute are both set, so they
                // match. This relies on the deviceProperties → deviceProperties array nesting.
                propJo.put("nickName", text);
                JSONArray array = propJo.getJSONObject("deviceProperties").getJSONArray("deviceProperties");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if ("name".equals(jsonObject.getString("attribute"))) {
                        jsonObject.put("value", text);
                        break;
                    }
                }
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                String authorization = RequestDatas.getAuthorization();
                if (!TextUtils.isEmpty(authorization)) {
                    header.put("Authorization", authorization);
                }
                // Disabled while the request runs so it cannot be sent twice; onError turns it
                // back on.
                menuIV.setEnabled(false);
                // setDeviceName runs only after the backend accepts the update. An SDK failure is
                // only printed, so the rename is still reported as success.
                httpServiceApi.updateDeviceProp(header, propJo).map(jsonObject -> NetUtil.apiExceptionCheck(jsonObject)).map(jsonObject -> {
                    try {
                        EZOpenSDK.getInstance().setDeviceName(iotId, text);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }).compose(RxScheduler.ObservableIoMainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Message 1013 tells other EventBus subscribers about the rename, and the
                        // result intent carries the new name to the caller.
                        EventBus.getDefault().post(new EventMessage(1013));
                        L.t(ChangeCateyeNameActivity.this, "修改成功");
                        Intent data = new Intent().putExtra("nickName", text);
                        setResult(Activity.RESULT_OK, data);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.t(ChangeCateyeNameActivity.this, e.getMessage());
                        menuIV.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // An empty name is rejected without sending a request.
                L.t(this, "请输入设备名称");
            }
        }
    }
}
