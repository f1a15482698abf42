/*
 * Pushes a text message to a group with a GET request that also carries the user's id, name and
 * phone; the outcome is only the returned boolean, since no callback or toast follows.
 */
package com.belsalin.community.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.belsalin.community.BrcApplication;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.Utils;

import java.util.HashMap;

public class SendMessageTask extends AsyncTask<String, Integer, Boolean> {
    @Override
    protected Boolean doInBackground(String... params) {
        HashMap<String, Object> paramsMap = Utils.emptyHashMap();
        paramsMap.put("uid", BrcApplication.userInfo.getUid());
        paramsMap.put("uname", BrcApplication.userInfo.getUname());
        paramsMap.put("telephone", BrcApplication.userInfo.getTelephone());
        // execute must be called with the group id first and the content second; fewer arguments
        // throw ArrayIndexOutOfBoundsException on the worker thread.
        paramsMap.put("groupid", params[0]);
        paramsMap.put("content", params[1]);
        String respond = HttpConnaction.doGet("http://act.community.example/api/teambypush", paramsMap);
        // An empty reply or any status other than 100 counts as failure.
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return false;
        }
        return true;

    }
}
