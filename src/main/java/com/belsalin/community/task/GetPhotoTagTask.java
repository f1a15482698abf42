/*
 * Downloads the photo tag list on a background thread and, back on the main thread, stores it
 * through PhotoTagPreference as a SparseArray keyed by tag id. A failed request, a status other
 * than 100 or any exception while parsing leaves the stored tags untouched.
 */
package com.belsalin.community.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PhotoTagPreference;
import com.belsalin.community.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * description：获取相册标签的异步执行器
 */
public class GetPhotoTagTask extends AsyncTask<String, Integer, Boolean> {

    private List<PhotoTag> photoTagTemp = Utils.emptyArrayList();
    private Context context;

    public GetPhotoTagTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HashMap<String, Object> paramsMap = Utils.emptyHashMap();
        paramsMap.put("uid", BrcApplication.userInfo.getUid());
        String respond = HttpConnaction.doGet("http://act.community.example/api/matebylist", paramsMap);
        // The try covers the status check and the parse, so malformed JSON yields false instead of
        // an exception on the worker thread.
        try {
            if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
                return false;
            }
            String data = ResponsePraseUtil.getDataFromJson(respond);
            photoTagTemp.clear();
            photoTagTemp.addAll(JSON.parseArray(data, PhotoTag.class));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught above.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            SparseArray<PhotoTag> photoTags = new SparseArray<>();
            for (PhotoTag photoTag : photoTagTemp) {
                // put replaces an existing key, so with duplicate ids the last tag in the list
                // wins.
                photoTags.put(photoTag.getId(), photoTag);
            }
            PhotoTagPreference photoTagPreference = new PhotoTagPreference(context);
            photoTagPreference.savePhotoTag(photoTags);
        }
        super.onPostExecute(aBoolean);
    }
}
