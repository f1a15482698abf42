/*
 * Lists the user's houses from the IoT platform, matches them against the user's houses from a
 * second HTTP service, and opens a member screen for the tapped house. If the network is up,
 * onCreate requests both the platform list (first page, 20 items) and the user's house list. A
 * non-empty platform list is stored in RequestDatas.houses and triggers another user-house
 * request. Every user-house outcome, whether success, failure or handled error, ends in
 * updateView, which rebuilds the adapter and asks HomeLinkSDKInit to bind the platform houses
 * whenever one has no matching external id. EventBus type-1 messages finish the screen.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.HouseAdapter;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.NetBrcUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房屋列表
 */
public class HouseListActivity extends BaseActivity {

    private final static String TAG = "HouseListActivity";

    TextView titleTV;
    ListView houseLV;

    /**
     * Platform houses in display order; a tapped position in houseLV indexes into this list.
     */
    private List<House> houses;
    /**
     * User houses from the second service; each links to a platform house through its external
     * house id.
     */
    private List<BrcHouseInfo> houseInfos;

    private HouseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_list);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        // Without a connection only a toast is shown and the list stays empty.
        if(NetBrcUtils.isNetworkConnected(this)){
            getHouseList();
            // Runs alongside getHouseList, so updateView can run before houses is set and again
            // once both answers are in.
            requestUserHouses();
        }else {
            L.t(this,"网络连接失败，请检查网络");
        }
    }

    private void initView() {
        titleTV.setText("房屋管理");
        houseLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HouseMenbersActivity is always started; the house and its matching user-house id
                // are added only when found. For example, a platform house "h1" and a user house
                // with external id "h1" send that user house's own id as brc_house_id.
                Intent intent = new Intent(HouseListActivity.this,HouseMenbersActivity.class);
                if(houses != null){
                    House house = houses.get(position);
                    if (house != null) {
                        intent.putExtra("ali_house",house);
                        String houseId = house.getHouseId();
                        if (houseInfos != null) {
                            int size = houseInfos.size();
                            for (int i = 0; i < size; i++) {
                                BrcHouseInfo houseInfo = houseInfos.get(i);
                                if(!TextUtils.isEmpty(houseId) && houseInfo != null && houseId.equals(houseInfo.getExternalHouseId())) {
                                    intent.putExtra("brc_house_id", houseInfo.getHouseId());
                                    break;
                                }
                            }
                        }
                    }
                }
                HouseListActivity.this.startActivity(intent);
            }
        });

    }

    public void getHouseList(){
        Map<String, Object> params = new HashMap<>();
        // Only the first page of 20 houses is requested.
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        APIModel apiModel = new APIModel("/homelink/house/list", params);
        apiModel.send(new IoTCallbackImpl(){
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // Failures are only logged, and the list is left as it was.
                L.i("failure:" + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if(response.getCode() == 200) {
                    JSONObject houseObject = JSONObject.parseObject(response.getData().toString());
                    houses = JSON.parseArray(houseObject.getString("data"),House.class);
                    //保存房屋信息
                    L.i("houses==" + String.valueOf(houses));
                    // An empty or missing list leaves RequestDatas.houses and the view unchanged,
                    // and no further user-house request is made.
                    if(houses != null && houses.size() > 0){
                        RequestDatas.houses = houses;
                        requestUserHouses();

                    }

                }
            }
        });
    }

    //获取用户的房屋列表，endUserId = RequestDatas.brcid
    private void requestUserHouses() {
        final String brcid = RequestDatas.brcid;
        // With no user id there is nothing to match against, so the view is built from the
        // platform houses alone.
        if (TextUtils.isEmpty(brcid)) {
            updateView();
            return;
        }
        String url = "/pmcenter/api/user/" + brcid + "/houses";
        Log.e(TAG, "url: " + url);
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);

                Log.e(TAG, "data: " + response);
                JSONObject data = response.getJSONObject("data");
                // houseInfos is replaced only when data is present, otherwise the previous value
                // stays; data is then passed to saveBrcHouseList even when null.
                if (data != null) {
                    houseInfos = JSON.parseArray(data.getString("houseInfoList"), BrcHouseInfo.class);
                }
                updateView();

                HomeLinkSDKInit.saveBrcHouseList(data);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Failures still refresh the view so the platform houses show without user-house
                // matches.
                updateView();
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle(){
            @Override
            public void commonHandler(String alert, int statusCode) {
                super.commonHandler(alert,statusCode);
                // Handled errors also refresh the view, the same way a failure does.
                updateView();
            }
        };

        NetModel netModel = new NetModel("https://api-iot.example");
        netModel.asyncRequestData(new NetAsynRequest(url, "GET", netCallback, netErrorHandle) {
            @Override
            public Header getHeader() {
                Header header = new Header();
                // The authorization value is read from RequestDatas on each request, and this GET
                // sends no body.
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }

            @Override
            public JSONObject getBody() {
                return null;
            }
        });
    }

    private void updateView() {
        // A mismatch sends the platform houses to HomeLinkSDKInit for binding, and this repeats on
        // every call while the mismatch lasts.
        if (!isHousesInfoMatching()) {
            HomeLinkSDKInit.postBindHouseListToBRC(houses);
        }
        // With no platform houses the list view keeps its old adapter; houseInfos goes to the
        // adapter only when non-empty.
        if (houses != null && !houses.isEmpty()) {
            if (houseInfos != null && !houseInfos.isEmpty()) {
                adapter = new HouseAdapter(this, R.layout.house_item, houses, houseInfos);
            } else {
                adapter = new HouseAdapter(this, R.layout.house_item, houses);
            }
            houseLV.setAdapter(adapter);
        }
    }

    /**
     * 核对阿里云的房屋与用户房屋信息是否匹配
     */
    private boolean isHousesInfoMatching() {
        // Matching means every non-null platform house has a user house with that external id.
        // Platform ids [A, B] against external ids [A] fail at B and return false; no platform
        // houses returns true.
        boolean res = true;
        if (houses != null && !houses.isEmpty()) { // 只要阿里云为空，就是匹配的
            int size = houses.size();
            for (int i = 0; i < size; i++) {
                House house = houses.get(i);
                if (house != null) {
                    if (houseInfos == null || houseInfos.isEmpty()) {
                        res = false;
                        break;
                    } else {
                        int sizeHouseInfos = houseInfos.size();
                        boolean found = false;
                        for (int j = 0; j < sizeHouseInfos; j++) {
                            BrcHouseInfo houseInfo = houseInfos.get(j);
                            if (houseInfo != null && house.getHouseId().equals(houseInfo.getExternalHouseId())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) { // 有一项不匹配都视为不匹配
                            res = false;
                            break;
                        }
                    }
                }
            }
        }
        return res;
    }

    @OnClick(R2.id.backIV)
    public void back(){
        this.onBackPressed();
    }
    /**
     * Runs on the main thread and finishes only for EventMessage type 1.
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
