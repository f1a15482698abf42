/*
 * Fetches paged category and product lists as POST requests through NetModel. Both public methods
 * go through request, which puts page and pageSize in the body and the current authorization
 * header on the call. Each method turns the reply's total and data into listener calls. The token
 * must already be set in RequestDatas, because the header is built from it.
 */
package com.belsalin.iot.iot_library.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.entity.Category;
import com.belsalin.iot.iot_library.entity.Product;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

/**
 * Pages of the device categories and of a category's products that can be added to a house,
 * from the BRC device centre (the same lists the add-device screens show).
 */
public class SelectProductBusiness {

    public void getCategories(String groupId, int page, int pageSize, final OnGetCategoryCompletedListener listener) {
        request("https://iot-api.example", "/devicecenter/api/app/product/tenant/category/list", page, pageSize,
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // total becomes the count (getIntValue gives 0 when it is absent), and the
                        // data array is parsed into Category objects.
                        listener.onSuccess(object.getIntValue("total"),
                                JSON.parseArray(object.getString("data"), Category.class));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures are wrapped so the listener always receives an
                        // Exception.
                        listener.onFailed(new Exception(t));
                    }
                }, new NetErrorHandle() {
                    @Override
                    public void commonHandler(String error, int code) {
                        // The handler supplies only one error string, so it fills both message and
                        // localizedMsg.
                        listener.onFailed(code, error, error);
                    }
                });
    }

    public void getProductsByCategory(String groupId, String categoryKey, int page, int pageSize,
                                      final OnGetProductCompletedListener listener) {
        // The category key forms a path segment: the key "lock" asks for
        // .../product/tenant/lock/list.
        request("https://api.iot.example", "/devicecenter/api/app/product/tenant/" + categoryKey + "/list", page, pageSize,
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject object) {
                        listener.onSuccess(object.getIntValue("total"),
                                JSON.parseArray(object.getString("data"), Product.class));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onFailed(new Exception(t));
                    }
                }, new NetErrorHandle() {
                    @Override
                    public void commonHandler(String error, int code) {
                        listener.onFailed(code, error, error);
                    }
                });
    }

    private void request(String host, String path, final int page, final int pageSize, NetCallback callback, NetErrorHandle errorHandle) {
        // params is the request's own body map; page and pageSize are added to it when the body is
        // requested.
        new NetModel(host).asyncRequestData(new NetAsynRequest(path, "POST", callback, errorHandle) {
            @Override
            public JSONObject getBody() {
                params.put("page", page);
                params.put("pageSize", pageSize);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                // Sent as "Bearer " followed by the current RequestDatas token.
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        });
    }
}
