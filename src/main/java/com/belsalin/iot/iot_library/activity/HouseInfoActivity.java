/*
 * Shows one house's details, looked up by an id from the launching intent, and opens screens to
 * change its name, address and devices, view its rooms, transfer it or change its admin. initView
 * requests the house detail, keeps the address parts in fields so setAddress can pass them on, and
 * fills the text views on the UI thread. Screens started with request code 1 trigger a reload when
 * they return result 1, and the transfer screen (code 2) refreshes the house list through
 * HomeLinkSDKInit. EventBus messages of type 1 close the screen, with registration lasting from
 * onCreate to onDestroy.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.ReloginMessage;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑房屋信息
 */
public class HouseInfoActivity extends BaseActivity {
    /**
     * Id of the house shown, read from the "houseId" extra; when empty, no detail request is made
     * and transferAdmin does nothing.
     */
    private String houseId;
    TextView titleTV;
    TextView houseNameTV;
    TextView addressTV;
    TextView deviceNumTV;
    TextView roomNumTV;
    /**
     * Address parts from the last successful detail response; null until one arrives, and passed
     * unchanged to the address editor.
     */
    private String province;
    private String city;
    private String district;
    private String detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and titleTV is used right after it, so the
        // views must be bound by the time super.onCreate returns.
        setContentView(R.layout.activity_house_info);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so endActivity only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        houseId = getIntent().getStringExtra("houseId");
        titleTV.setText("房屋信息");
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(houseId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("houseId", houseId);
            APIModel apiModel = new APIModel("/homelink/house/detail/get", params);
            // Views are touched only inside runOnUiThread, so this handler does not depend on
            // which thread the callback runs on.
            apiModel.send(new IoTCallbackImpl(){
                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int code = response.getCode();
                    if (200 == code) {
                        JSONObject houseObject = JSONObject.parseObject(response.getData().toString());
                        String houseName = houseObject.getString("houseName");
                        String roomCount = houseObject.getString("roomCount");
                        String deviceCount = houseObject.getString("deviceCount");
                        JSONObject addressObject = houseObject.getJSONObject("address");
                        province = addressObject.getString("province");
                        city = addressObject.getString("city");
                        district = addressObject.getString("district");
                        detail = addressObject.getString("detail");
                        // Parts are joined with no separator; province "A", city "B", district "C"
                        // and detail "D" display as "ABCD".
                        final String address = province + city + district + detail;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            houseNameTV.setText("" + houseName);
                            addressTV.setText("" + address);
                            // Counts are shown as text with a 个 suffix, so a deviceCount of "3"
                            // displays as "3个".
                            deviceNumTV.setText(deviceCount + "个");
                            roomNumTV.setText(roomCount + "个");
                            }
                        });
                    } else if (401 == code) {
                        L.i("error:" + response.getMessage() + " code==" + response.getCode());
                        // On a 401 code the SDK is de-initialised and ReloginMessage(0) is posted
                        // on the default EventBus; this screen itself stays open.
                        HomeLinkSDKInit.DeInit();
                        EventBus.getDefault().post(new ReloginMessage(0));
                        L.i("HoseInfoActivity");
                    } else {
                        // Any other code only shows the server message through L.t, and the views
                        // keep their previous text.
                        L.t(HouseInfoActivity.this, "" + response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Passes the name as currently displayed, which is still the layout's text if the detail
     * response has not arrived.
     */
    @OnClick(R2.id.houseNameLL)
    public void setHouseName(){
        Intent intent = new Intent(HouseInfoActivity.this,ChangeHouseInfoActivity.class);
        intent.putExtra("houseInfo", houseNameTV.getText().toString());
        intent.putExtra("houseId", houseId);
        startActivityForResult(intent, 1);
    }

    /**
     * Forwards the address parts kept from the last detail response; they are null if none has
     * arrived.
     */
    @OnClick(R2.id.addressLL)
    public void setAddress(){
        Intent intent = new Intent(HouseInfoActivity.this,ChangeHouseAddressActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("detail", detail);
        intent.putExtra("houseId", houseId);
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.deviceLL)
    public void setDevices() {
        Intent intent = new Intent(HouseInfoActivity.this, ChangeHouseDevicesActivity.class);
        intent.putExtra("houseId", houseId);
        startActivityForResult(intent, 1);
    }

    /**
     * Started without a result, so returning from the rooms screen causes no reload.
     */
    @OnClick(R2.id.roomLL)
    public void roomDetails() {
        Intent intent = new Intent(HouseInfoActivity.this, ShowHouseRoomsActivity.class);
        intent.putExtra("houseId", houseId);
        startActivity(intent);
    }

    /**
     * Uses request code 2, so the shared house list is refreshed when this screen returns.
     */
    @OnClick(R2.id.transferLL)
    public void transferHouse() {
        Intent intent = new Intent(HouseInfoActivity.this, ShareActivity.class);
        intent.putExtra("bizType", "HOUSE_TRANSFER");
        intent.putExtra("groupId", houseId);
        intent.putExtra("houseName", houseNameTV.getText());
        startActivityForResult(intent, 2);
    }

    @OnClick(R2.id.adminLL)
    public void transferAdmin() {
        if (!TextUtils.isEmpty(houseId)) {
            Intent intent = new Intent(HouseInfoActivity.this, TransferAdminActivity.class);
            intent.putExtra("houseId", houseId);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.backIV)
    public void back() {
        this.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 1 the details reload only when the editor returned resultCode 1; for code 2 the
        // house list is refreshed whatever the result.
        if (requestCode == 1) {
            if (resultCode == 1) {
                initView();
            }
        } else if (requestCode == 2) {
            HomeLinkSDKInit.getHouseList(getApplication());
        }
    }

    /**
     * Runs on the main thread; only EventMessage type 1 finishes the screen, and all other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endActivity(EventMessage event) {
        if (event.type == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
