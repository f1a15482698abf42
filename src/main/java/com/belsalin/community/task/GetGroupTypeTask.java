/*
 * Fetches the current user's group type list and replaces the locally stored GroupType table with
 * it, all on the background thread. A reply with status 100 is parsed into groupTypes, the table
 * is emptied, then refilled from that list. onPostExecute only logs whether the request succeeded.
 */
package com.belsalin.community.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.GroupType;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.DbHelper;
import com.belsalin.community.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;

/**
 * description：获取群组分类的异步执行器
 */
public class GetGroupTypeTask extends AsyncTask<String, Integer, Boolean> {

    private List<GroupType> groupTypes = Utils.emptyArrayList();
    private Context context = null;

    public GetGroupTypeTask(Context context) {
        super();
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        HashMap<String, Object> paramsMap = Utils.emptyHashMap();
        paramsMap.put("uid", BrcApplication.userInfo.getUid());
        String respond = HttpConnaction.doGet("http://act.community.example/api/getgrouptype", paramsMap);
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return false;
        }
        // Reached only for a non-empty reply with status 100.
        String data = ResponsePraseUtil.getDataFromJson(respond);
        groupTypes.clear();
        groupTypes.addAll(JSON.parseArray(data, GroupType.class));
        try {
            DbUtils db = DbHelper.INTANCE.getDbUtil(context);
            // Deleting everything first makes the table mirror the server list, so types the
            // server dropped do not linger.
            db.deleteAll(GroupType.class);
            db.saveAll(groupTypes);
        } catch (DbException e) {
            Log.e("getGroupTypeTask", e.getMessage());
        } finally {
            // Runs whether or not the database work threw.
            DbHelper.INTANCE.close();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            Log.d("getGroupTypeTask", "success");
        } else {
            Log.d("getGroupTypeTask", "fail");
        }
        super.onPostExecute(aBoolean);
    }
}
