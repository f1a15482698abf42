/*
 * Chains the login steps through network callbacks. loginHomelink signs in to the BRC member
 * service, requestAuthCode exchanges the BRC token for an auth code, and the Aliyun account SDK
 * logs in with that code; on success the MQTT channel is bound and getHouseList runs. Each step
 * stores its result in static RequestDatas fields that later requests and headers read, so the
 * steps only work in this order. The house list leads to requestBrcHouses, which pairs houses by
 * externalHouseId, logs in to the peephole service and loads the devices. DeInit closes the
 * peephole service and clears RequestDatas.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.User;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetModel;
import com.peldelia.utils.eques.MyICVSSListener;
import com.renvelor.brc.util.ActivityUtil;
import com.eques.icvss.api.ICVSSUserInstance;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs in to the smart-home cloud (BRC account, then the Aliyun account through a BRC auth code),
 * keeps the house list paired with the BRC houses, logs in to the peephole service and tears the
 * session down.
 */
public class HomeLinkSDKInit {
    /**
     * Host of the BRC member service, used for the login and auth-code requests.
     */
    private static final String BRC_HOST = "https://service.example";
    /**
     * Host of the BRC house service, used for listing and posting houses.
     */
    private static final String BRC_HOUSE_HOST = "https://api-iot.example";
    /**
     * Server that the peephole login connects to; it is passed to equesLogin together with the app
     * key below.
     */
    private static final String CATEYE_SERVER = "thirdparty.ecamzone.cc:8443";
    private static final String CATEYE_APP_KEY = "YOUR_EQUES_APP_KEY";

    /**
     * Set by loginHomelink, and by getHouseList when it is given an application; loginCateEye does
     * nothing while it is null.
     */
    private static Application mAppContext;

    public static Context getmAppContext() {
        return mAppContext;
    }

    /**
     * BRC login with the phone and password, then the Aliyun login with a BRC auth code, the
     * MQTT binding and the house list.
     */
    public static void loginHomelink(String username, String password, Application app) {
        mAppContext = app;
        new NetModel(BRC_HOST).asyncRequestData(new NetAsynRequest("/membercenter/api/user/login", "POST",
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A reply without data stops the chain here, and RequestDatas keeps
                        // whatever it held before.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data == null) {
                            L.i("homelink login failed: " + jsonObject);
                            return;
                        }
                        // The token and brcid must be stored before requestAuthCode runs, because
                        // its header and body read them from RequestDatas.
                        RequestDatas.token = data.getString("token");
                        RequestDatas.user = JSON.parseObject(data.getString("userInfo"), User.class);
                        // A user that does not parse leaves the previous brcid in place, and the
                        // auth-code request still goes out.
                        if (RequestDatas.user != null) {
                            RequestDatas.brcid = RequestDatas.user.getBrcid();
                        }
                        requestAuthCode(app);
                    }
                }) {
            @Override
            public JSONObject getBody() {
                params.put("mobile", username);
                // The password is sent as its MD5 hex digest.
                params.put("password", MD5Util.getMD5(password));
                return params;
            }
        });
    }

    private static void requestAuthCode(Application app) {
        new NetModel(BRC_HOST).asyncRequestData(new NetAsynRequest("/membercenter/api/oauth2/authCode", "GET",
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A missing data object or auth_code ends the chain silently, and the
                        // Aliyun login is not attempted.
                        String authCode = data == null ? null : data.getString("auth_code");
                        if (authCode == null) {
                            return;
                        }
                        RequestDatas.authCode = authCode;
                        OpenAccountService service = OpenAccountSDK.getService(OpenAccountService.class);
                        service.authCodeLogin(app, authCode, new LoginCallback() {
                            @Override
                            public void onSuccess(OpenAccountSession openAccountSession) {
                                // checkIfLoginNeeded reads this flag; it is set here once the
                                // Aliyun login succeeds.
                                RequestDatas.authLogSuccessful = true;
                                // Both steps follow from the same success; the house list does not
                                // use the result of the MQTT binding.
                                bindMobileChannel(app);
                                getHouseList(app);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                L.i("homelink authCodeLogin failed code = " + code + " message = " + msg);
                            }
                        });
                    }
                }) {
            @Override
            public JSONObject getBody() {
                params.put("channel", "aliiot");
                // The brcid comes from the login reply, which was stored just before this request
                // was started.
                params.put("brcid", RequestDatas.brcid);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        });
    }

    private static void bindMobileChannel(Application app) {
        IMobileRequestListener listener = new IMobileRequestListener() {
            @Override
            public void onSuccess(String s) {
                L.i("mqtt bindAccount onSuccess");
            }

            @Override
            public void onFailure(AError aError) {
                L.e("mqtt bindAccount onFailure aError = " + aError.getMsg());
            }
        };
        IoTCredentialManageImpl credentialManage = IoTCredentialManageImpl.getInstance(app);
        // A cached IoT token is bound directly. Only when there is none is a credential refresh
        // requested, and the refreshed token is bound instead. Both paths use the same listener,
        // which only logs.
        if (!TextUtils.isEmpty(credentialManage.getIoTToken())) {
            MobileChannel.getInstance().bindAccount(credentialManage.getIoTToken(), listener);
            return;
        }
        credentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
            @Override
            public void onRefreshIoTCredentialSuccess(IoTCredentialData data) {
                MobileChannel.getInstance().bindAccount(data.iotToken, listener);
            }

            @Override
            public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                L.e("mqtt bindAccount onFailure");
            }
        });
    }

    /**
     * True when the Aliyun session this library works with is gone.
     */
    public static boolean checkIfLoginNeeded() {
        return !RequestDatas.authLogSuccessful;
    }

    /**
     * Loads the Aliyun houses, keeps the current house when it is still listed (else the first
     * one), pairs them with the BRC houses (then logs in to the peephole service) and asks the
     * house screen to refresh.
     */
    public static void getHouseList(Application app) {
        // A null app keeps the stored context, so later refreshes can pass null.
        if (app != null) {
            mAppContext = app;
        }
        Map<String, Object> request = new HashMap<>();
        // Requests page 1, with up to 20 houses per page.
        request.put("pageNo", 1);
        request.put("pageSize", 20);
        new APIModel("/homelink/house/list", request).send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                // A non-200 code logs and returns before RequestDatas is touched, so the old
                // houses and the current house remain.
                if (response.getCode() != 200) {
                    L.i("house list error:" + response.getMessage() + " code==" + response.getCode());
                    return;
                }
                // The house array sits in a data field inside the response's data object.
                List<House> houses = JSON.parseArray(JSONObject.parseObject(response.getData().toString()).getString("data"), House.class);
                RequestDatas.houses = houses;
                House current = null;
                if (houses != null) {
                    for (House house : houses) {
                        // The current house is matched by houseId. When there is no current house
                        // yet, nothing matches and the first listed house is taken. An empty or
                        // unparsable list leaves the current house null.
                        if (RequestDatas.currentHouse != null && house.getHouseId().equals(RequestDatas.currentHouse.getHouseId())) {
                            current = house;
                        }
                    }
                    if (current == null && !houses.isEmpty()) {
                        current = houses.get(0);
                    }
                }
                RequestDatas.currentHouse = current;
                // The list is passed on so that unpaired houses can be posted to BRC once the BRC
                // houses are known.
                requestBrcHouses(houses);
                EventBus.getDefault().post(new EventMessage(EventMessage.MESSAGE_REFRESH_HOUSEFRAGMENT));
            }
        });
    }

    /**
     * Loads the user's BRC houses. When Aliyun houses are given and some are not paired yet, they
     * are posted to BRC.
     */
    public static void requestBrcHouses(final List<House> houses) {
        // Without a brcid nothing is loaded; this happens, for example, when the login reply had
        // no parsable user.
        if (TextUtils.isEmpty(RequestDatas.brcid)) {
            return;
        }
        new NetModel(BRC_HOUSE_HOST).asyncRequestData(new NetAsynRequest("/pmcenter/api/user/" + RequestDatas.brcid + "/houses", "GET",
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        saveBrcHouseList(response.getJSONObject("data"));
                        // The peephole login needs the current house's BRC id, known from here on.
                        loginCateEye(1);
                        // houses is null on the reload that follows postBindHouseListToBRC, which
                        // keeps that reload from posting again and looping.
                        if (houses != null && !isPaired(houses)) {
                            postBindHouseListToBRC(houses);
                        }
                        // The event is posted and the devices are loaded on every pass, including
                        // the reload after a post.
                        EventBus.getDefault().post(new EventMessage(EventMessage.GET_ALL_DEVICES));
                        getAllDevices();
                    }
                }) {
            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }

            @Override
            public JSONObject getBody() {
                return null;
            }
        });
    }

    /**
     * Every house needs a paired BRC house. An empty list counts as paired, so nothing is posted
     * for it.
     */
    private static boolean isPaired(List<House> houses) {
        for (House house : houses) {
            if (getCurrentBrcHouse(house) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the "houseInfoList" of a BRC houses reply.
     */
    public static void saveBrcHouseList(JSONObject data) {
        if (data == null) {
            return;
        }
        // A missing or unparsable houseInfoList keeps the previous BRC houses.
        List<BrcHouseInfo> list = JSON.parseArray(data.getString("houseInfoList"), BrcHouseInfo.class);
        if (list != null) {
            RequestDatas.brcHouses = list;
        }
    }

    /**
     * Tells BRC the user's Aliyun houses, so that each gets its BRC house; then reloads the BRC
     * houses.
     */
    public static void postBindHouseListToBRC(final List<House> houses) {
        // Nothing is posted without houses or a brcid.
        if (houses == null || TextUtils.isEmpty(RequestDatas.brcid)) {
            return;
        }
        new NetModel(BRC_HOUSE_HOST).asyncRequestData(new NetAsynRequest("/pmcenter/api/user/" + RequestDatas.brcid + "/houses", "POST",
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reloads with null so that the new pairs are read without posting again.
                        requestBrcHouses(null);
                    }
                }) {
            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }

            @Override
            public JSONObject getBody() {
                JSONArray list = new JSONArray();
                // Every given house is sent, paired or not, with its Aliyun id as externalHouseId
                // and its name.
                for (House house : houses) {
                    JSONObject jo = new JSONObject();
                    jo.put("externalHouseId", house.getHouseId());
                    jo.put("houseName", house.getHouseName());
                    list.add(jo);
                }
                params.put("houseInfoList", list);
                return params;
            }
        });
    }

    /**
     * The BRC house paired with an Aliyun house (its externalHouseId is the Aliyun id), or null.
     */
    public static BrcHouseInfo getCurrentBrcHouse(House house) {
        return house == null ? null : findBrcHouse(house.getHouseId());
    }

    public static String getCurrentBrcHouseId(House house) {
        BrcHouseInfo info = getCurrentBrcHouse(house);
        return info == null ? null : info.getHouseId();
    }

    public static String getCurrentBrcHouseId(String houseId) {
        BrcHouseInfo info = findBrcHouse(houseId);
        return info == null ? null : info.getHouseId();
    }

    /**
     * A linear scan by externalHouseId; when several BRC houses share one, the first in the list
     * wins. A null id, or no BRC houses yet, gives null.
     */
    private static BrcHouseInfo findBrcHouse(String houseId) {
        if (houseId == null || RequestDatas.brcHouses == null) {
            return null;
        }
        for (BrcHouseInfo info : RequestDatas.brcHouses) {
            if (houseId.equals(info.getExternalHouseId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Loads the current house's BRC devices into RequestDatas, as the house screen does (the
     * doorbell push looks its device up there). An error keeps the previous list.
     */
    private static void getAllDevices() {
        // The BRC id of the current house is looked up when the request is made, so it reflects
        // the pairing that requestBrcHouses has just saved.
        RetrofitServerClient.getInstance().retrofit("https://api.iot-home.example").create(HttpServiceApi.class)
                .getAllDevices(HeaderHelper.getBrcHeader(), getCurrentBrcHouseId(RequestDatas.currentHouse))
                .map(NetUtil::apiExceptionCheck)
                .compose(RxScheduler.ObservableIoMainThread())
                .subscribe(RequestDatas::setDeviceBeans, e -> L.i("devices error: " + e));
    }

    /**
     * Logs in to the peephole service under the current house's BRC id, unless that login is
     * already up (the same login as the app's ActivityUtil.loginCateye). The listener answers the
     * reply with the device list, which the peephole list waits for.
     */
    public static void loginCateEye() {
        loginCateEye(0);
    }

    /**
     * The login at start passes loginFlag 1: the listener records its reply
     * (RequestDatas.isCateyeLogin, ActivityUtil.cateyeLoginKey) instead.
     */
    private static void loginCateEye(int loginFlag) {
        // Without a paired current house or a stored context there is nothing to log in with, so
        // the call returns.
        String brcHouseId = getCurrentBrcHouseId(RequestDatas.getCurrentHouseId());
        if (mAppContext == null || brcHouseId == null) {
            return;
        }
        ICVSSUserInstance icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();
        // A new login is sent when the house differs from the one of the last login
        // (cateyeLoginKey), or when the service reports that it is not logged in; otherwise the
        // existing login is kept.
        if (!brcHouseId.equals(ActivityUtil.cateyeLoginKey) || !icvss.equesIsLogin()) {
            // The flag is a shared static, set before the login so the listener can read it when
            // the reply arrives; the latest caller's value wins.
            ActivityUtil.loginFlag = loginFlag;
            icvss.equesLogin(mAppContext, CATEYE_SERVER, brcHouseId, CATEYE_APP_KEY);
        }
    }

    /**
     * Ends the session: closes the peephole service and forgets the login and the houses.
     */
    public static void DeInit() {
        IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).closeIcvss();
        // Clearing the key makes the next loginCateEye log in again, even for the same house.
        ActivityUtil.cateyeLoginKey = "";
        RequestDatas.clearDatas();
    }
}
