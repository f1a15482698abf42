/*
 * Shows one list that merges two sources. Peephole entries are rebuilt whenever a CatBus event
 * carrying a bdylist reply arrives, and cateye entries are fetched with one request per device
 * each time the screen resumes. Both are kept in separate lists of plain Object, and refresh joins
 * them, peepholes first, for the adapter. A row click picks the detail screen by the item's
 * runtime type. The activity registers on EventBus in onCreate and unregisters in onDestroy, so it
 * only receives events between those two calls.
 */
package com.belsalin.iot.iot_library.cat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.adapter.cat.CatListAdapter;
import com.belsalin.iot.iot_library.cat.activity.ChooseCateyeCategoryActivity;
import com.belsalin.iot.iot_library.cat.activity.YingshiCateyeActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The house's cat-eyes in one list: Eques peepholes (the Eques service's device list) and Yingshi
 * cat-eyes (the house's BRC devices of that kind, with the name and verify code they were registered
 * with). A row opens the device's home screen; "add" opens ChooseCateyeCategoryActivity.
 */
public class CatEyeListActivity extends BaseActivity {

    private CatListAdapter adapter;
    /**
     * These lists are typed Object because the adapter mixes both bean kinds; refresh rebuilds the
     * combined list from these two each time.
     */
    private final List<Object> peepHoles = new ArrayList<>();
    private final List<Object> cateyes = new ArrayList<>();
    private HttpServiceApi httpServiceApi;
    private View emptyTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_eye_list);
        EventBus.getDefault().register(this);
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://apiiot.example").create(HttpServiceApi.class);
        emptyTV = findViewById(R.id.cat_eye_empty);
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        findViewById(R.id.cat_eye_add).setOnClickListener(v -> {
            // Only a house role of 1 may open the add flow; any other role gets a toast instead.
            if (RequestDatas.getCurrentHouseRole() == 1) {
                startActivity(new Intent(this, ChooseCateyeCategoryActivity.class));
            } else {
                L.t(this, getString(R.string.message_add_device_need_manager_role));
            }
        });
        ListView listView = findViewById(R.id.cat_eye_lv);
        adapter = new CatListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            // Anything that is not a PeepHoleBean is cast to CateyeBean, so only these two types
            // may ever be put into the lists.
            if (item instanceof PeepHoleBean) {
                startActivity(new Intent(this, IotPeepHoleHomeActivity.class).putExtra("bean", (PeepHoleBean) item));
            } else {
                startActivity(new Intent(this, YingshiCateyeActivity.class).putExtra("cateyeBean", (CateyeBean) item));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Eques reply ("bdylist") comes back as a CatBus event; after a login the listener asks for it.
        if (icvss.equesIsLogin()) {
            icvss.equesGetDeviceList();
        } else {
            HomeLinkSDKInit.loginCateEye();
        }
        // Clearing before the new requests keeps repeated resumes from duplicating cateyes, and
        // the immediate refresh shows the current peepholes while the requests are still running.
        cateyes.clear();
        refresh();
        // Each device gets its own request, and replies arrive in any order; each result is
        // appended and shown at once, while a failed request is only logged and that device stays
        // out of the list.
        for (DeviceBean device : RequestDatas.getYingshiCateye()) {
            // toCateye, with its blocking status lookup, sits before the scheduler change in the
            // chain, and each subscription's disposable is added to compositeDisposable.
            httpServiceApi.getDeviceProp(HeaderHelper.getBrcHeader(), device.getIotId())
                    .map(NetUtil::apiExceptionCheck)
                    .map(this::toCateye)
                    .compose(RxScheduler.ObservableIoMainThread())
                    .subscribe(cateye -> {
                        cateyes.add(cateye);
                        refresh();
                    }, e -> L.e("cateye: " + e.getMessage()), () -> {
                    }, compositeDisposable::add);
        }
    }

    /**
     * The registered body (AddYingshiCateyeActivity) holds iotId, nickName and, among its
     * deviceProperties, "ys_deviceVerificationCode"; the online state comes from the Ezviz cloud.
     */
    private CateyeBean toCateye(com.alibaba.fastjson.JSONObject body) {
        CateyeBean cateye = new CateyeBean();
        cateye.setDeviceId(body.getString("iotId"));
        cateye.setNick(body.getString("nickName"));
        cateye.setProductKey(body.getString("productKey"));
        com.alibaba.fastjson.JSONObject props = body.getJSONObject("deviceProperties");
        // The properties are nested: a deviceProperties object holds an array of the same name. If
        // either is absent, the verify code stays unset.
        JSONArray array = props == null ? null : props.getJSONArray("deviceProperties");
        // Each entry is an attribute/value pair; for example, an entry with attribute
        // ys_deviceVerificationCode and value 123456 sets the verify code to 123456. If that
        // attribute appears twice, the last one wins.
        for (int i = 0; array != null && i < array.size(); i++) {
            if ("ys_deviceVerificationCode".equals(array.getJSONObject(i).getString("attribute"))) {
                cateye.setVerifyCode(array.getJSONObject(i).getString("value"));
            }
        }
        // If the status lookup throws a BaseException, the error is logged and the cateye is still
        // returned with its status unset.
        try {
            cateye.setStatus(EZOpenSDK.getInstance().getDeviceInfo(cateye.getDeviceId()).getStatus());
        } catch (BaseException e) {
            L.e("cateye status: " + e.getMessage());
        }
        return cateye;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus bus) {
        // The message must be an org.json JSONObject. Other replies arrive on this same event, so
        // anything whose method is not bdylist is ignored.
        JSONObject jo = (JSONObject) bus.getMsg();
        if (!"bdylist".equals(jo.optString("method"))) {
            return;
        }
        // The reply is serialized to a string again and parsed with fastjson into the typed
        // response.
        PeepHoleListResponse response = com.alibaba.fastjson.JSON.parseObject(jo.toString(), PeepHoleListResponse.class);
        // Each bdylist reply replaces the whole peephole list instead of merging with it.
        peepHoles.clear();
        if (response.getBdylist() != null) {
            for (PeepHoleListResponse.bdylistBean bean : response.getBdylist()) {
                PeepHoleBean data = new PeepHoleBean();
                data.setBid(bean.getBid());
                data.setName(bean.getName());
                // An empty or missing nick is shown as the unnamed label.
                data.setNick(TextUtils.isEmpty(bean.getNick()) ? getString(R.string.unnamed) : bean.getNick());
                data.setRole(bean.getRole());
                if (response.getOnlines() != null) {
                    // Online data is matched by bid. A device with no matching entry keeps default
                    // status fields, and if several entries match, the last one's values stay.
                    for (PeepHoleListResponse.OnlinesBean online : response.getOnlines()) {
                        if (bean.getBid().equals(online.getBid())) {
                            data.setStatus(online.getStatus());
                            data.setNid(online.getNid());
                            data.setUid(online.getUid());
                            data.setLocalupg(online.getLocalupg());
                            data.setRemoteupg(online.getRemoteupg());
                        }
                    }
                }
                peepHoles.add(data);
            }
        }
        refresh();
    }

    private void refresh() {
        // A new list is built on every call, so the adapter never holds the activity's own lists;
        // the empty view shows only when both sources are empty.
        List<Object> all = new ArrayList<>(peepHoles);
        all.addAll(cateyes);
        adapter.refresh(all);
        emptyTV.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
