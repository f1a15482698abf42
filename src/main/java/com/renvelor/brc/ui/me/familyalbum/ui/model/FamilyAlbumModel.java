/*
 * Builds album network calls on the AlbumApi service fetched from RetrofitFactory once in the
 * constructor and shared by every method. The list and group queries copy fields from their
 * request beans into a parameter map, while delete and save hand the request bean to the service
 * as it is. Each method returns the service's Observable without subscribing to it, leaving
 * threading and subscription to the caller.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumDeleteReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumGroupReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumListReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumSaveReq;
import com.renvelor.brc.ui.me.familyalbum.bean.res.BaseRespBean;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumAllListRes;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumGroupRes;
import com.renvelor.brc.ui.me.familyalbum.http.RetrofitFactory;
import com.renvelor.brc.ui.me.familyalbum.http.api.AlbumApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyAlbumModel {
    private final static String TAG = "FamilyAlbumModel";

    private AlbumApi service;

    public FamilyAlbumModel() {
        service = RetrofitFactory.getInstance().getApiService();
    }

    public Observable<BaseRespBean<List<FamilyAlbumAllListRes>>> getAlbumList(FamilyAlbumListReq req) {
        Map<String, Object> param = new HashMap<>();
        // A null from either getter is still stored, because HashMap accepts null values, so the
        // key is always present in the map passed to the service.
        param.put("familyId", req.getFamilyId());
        param.put("uploadDate", req.getUploadDate());
        return service.getFamilyAlbumList(param);
    }

    public Observable<BaseRespBean<List<FamilyAlbumGroupRes>>> getAlbumGroup(FamilyAlbumGroupReq req) {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId",req.getFamilyId());
        return service.getFamilyAlbumGroup(param);
    }


    public Observable<BaseRespBean<Object>> deleteAlbum(FamilyAlbumDeleteReq req) {
        return service.deleteFamilyList(req);
    }

    public Observable<BaseRespBean<Object>> saveAlbum(FamilyAlbumSaveReq req) {
        return service.uploadFamilyAlbum(req);
    }


    /**
     * Flattens any bean into a map through its Gson JSON form: nested objects and arrays are kept
     * as JsonElement values, while primitives are stored as their JSON text, so a string field
     * holding Ann becomes "\"Ann\"" and a number 3 becomes "3". Gson leaves out null fields by
     * default, so they get no key, and getAsJsonObject throws if t does not serialize to a JSON
     * object.
     */
    private <T> HashMap<String, Object> toMap(T t) {
        HashMap<String, Object> map = new HashMap<>();
        // 使用Gson将对象转换为json字符串
        String jsonStr = new Gson().toJson(t);
        JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            JsonElement value = jsonObject.get(key);

            if (value.isJsonArray() || value.isJsonObject()) {
                // 如果属性值为jsonObject或者jsonArray，则直接放入到map
                map.put(key, value);
            } else {
                // 直接使用json格式化，这样会保留双引号，即："key"="value"
                String valueStr = value.toString();
                map.put(key, valueStr);
            }
        }
        Log.e(TAG, "toMap: " + map);
        return map;
    }

}
