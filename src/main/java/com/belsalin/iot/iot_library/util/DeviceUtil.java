/*
 * Helpers for device calls through the IoT SDK API client and the backend server. openBaiweiDoor
 * lists the current house's devices, keeps those whose product key equals one fixed key, and
 * reports none, one or several matches through LockHandler. invokeMethod calls a device service
 * and hands back only the response code and message. The two bind methods send registration or
 * removal data to the backend with the Authorization header from RequestDatas and only log the
 * outcome. Every call is asynchronous, so results arrive in callbacks and never as return values.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;

public class DeviceUtil {
    /**
     * Receives the outcome of openBaiweiDoor: exactly one method is called for each 200 response,
     * and none when the request fails or returns another code.
     */
    public interface LockHandler {
        void noLock();

        void oneLock(Device device);

        void oneMoreLocks(ArrayList<Device> locks);
    }


    //百微门锁
    public static void openBaiweiDoor(LockHandler handler) {
        // Only the first page of up to 50 devices is requested, so locks beyond the first 50
        // devices of the house are never seen.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        params.put("houseId", RequestDatas.getCurrentHouseId());

        APIModel apiModel = new APIModel("/homelink/house/device/list", params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // A non-200 code falls through without calling the handler, and IoTCallbackImpl
                // ignores failures, so callers get no callback in either case.
                if (200 == response.getCode()) {
                    JSONObject jsonObject = JSONObject.parseObject(response.getData().toString());
                    List<Device> list = JSON.parseArray(jsonObject.getString("data"), Device.class);
                    L.i("house devices==" + list);

                    ArrayList<Device> locks = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (Device device : list) {
                            // Matching is by product key alone. For example, three matching
                            // devices lead to oneMoreLocks with all three, while a single match
                            // leads to oneLock.
                            if ("a1BKM9WeQZT".equals(device.getProductKey())) {
                                locks.add(device);
                                L.i("found lock==" + device);

                            }
                        }
                        if (locks.size() == 0) {
                            handler.noLock();

                        } else if (locks.size() == 1) {
                            Device lock = locks.get(0);
                            handler.oneLock(lock);
                        } else {
                            handler.oneMoreLocks(locks);

                        }
                    } else {
                        // A null or empty parsed list also counts as no lock.
                        handler.noLock();

                    }

                }
            }
        });

    }

    public interface DeviceInvokeHandler {
        void onResult(org.json.JSONObject data);
    }

    public static void invokeMethod(Context context, final String iotId, final String identifier, final JSONObject args, final DeviceInvokeHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("identifier", identifier);
        params.put("args", args);

        APIModel apiModel = new APIModel("/thing/service/invoke","1.0.2",params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {


                // The handler always receives a new object holding only code and message. The
                // response data is logged but not passed on, and the handler runs for every code,
                // not only 200.
                org.json.JSONObject j = new org.json.JSONObject();
                try {
                    j.put("code",response.getCode());
                    j.put("message",response.getMessage());
                    L.i("invoke return ==="+response.getLocalizedMsg()+"  "+response.getData()+"  "+response.getRawData());
                    handler.onResult(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void addBindDataToBrcServer(String jsonStr) {
        NetModel netModel = new NetModel("https://api.iot-platform.example");
        netModel.asyncRequestData(new NetAsynRequest("/devicecenter/api/register", "POST", new NetCallback() {

            @Override
            public void onResponse(JSONObject response) {
                L.i("上传绑定数据成功");

            }
        }, new NetErrorHandle() {

            @Override
            public void commonHandler(String errorMsg, int type) {
                L.i("type==" + type + "   " + errorMsg);
            }
        }) {
            @Override
            public JSONObject getBody() {
                // The body is parsed from jsonStr when the request reads it. Success and error are
                // only logged, and nothing reaches the caller.
                return JSON.parseObject(jsonStr);
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        });


    }

    // 解除绑定时除掉后台硬件绑定信息
    public static void addUnBindDataToBrcServer(String iotId, final String productKey) {
        // iotId and productKey are joined into the path as given, without encoding.
        String url = "https://api.iot-platform.example/devicecenter/api/device/" + iotId + "/"
                + productKey + "/remove";
        OkHttpUtils.delete().url(url).addHeader("Authorization", RequestDatas.getAuthorization()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.e( "on Error Exception: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                org.json.JSONObject object = new org.json.JSONObject(response);
                                // Success needs a status field whose string value is "200". A
                                // missing field or a non-JSON body throws, and the exception is
                                // only printed.
                                if ("200".equals(object.getString("status"))) {
                                    L.i("删除绑定数据成功");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

}
