/*
 * Shows a paged pull-to-refresh list of repair orders on top of PTRListViewActivity. queryData
 * posts the page number, page size and the stored login phone to getUrl. It parses page.result
 * into RepairOrder objects with Gson and passes them to loadSucceed; a non-success state code or a
 * network error calls loadErr instead. Subclasses change only the endpoint by overriding getUrl.
 * When an EventOrderFeedback arrives, the list reloads through refreshData.
 */
package com.renvelor.brc.module.repair.ui;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.repair.adapter.RepairOrderAdapter;
import com.renvelor.brc.module.repair.data.RepairOrder;
import com.renvelor.brc.module.repair.data.bus.EventOrderFeedback;
import com.renvelor.brc.ui.PTRListViewActivity;
import com.renvelor.brc.ui.category.repair.RepairOrderActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新维修单列表
 */

public class RepairOrderListNActivity extends PTRListViewActivity<RepairOrder> {
    /**
     * Created on the first getAdapter call and reused after that; it renders the base class's
     * dataList, so loaded pages show through that shared list.
     */
    private RepairOrderAdapter mRepairOrderAdapter;

    @Override
    public void rightActionClick() {
        startActivity(new Intent(this, RepairOrderActivity.class));
    }

    @Override
    public int getRightTitle() {
        return R.string.more;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.history_record;
    }

    @Override
    public BaseAdapter getAdapter() {
        // The null check makes repeated getAdapter calls return the same adapter rather than
        // creating a new one over the same list.
        if (mRepairOrderAdapter == null)
            mRepairOrderAdapter = new RepairOrderAdapter(dataList, this, R.layout.item_nrepair_order);
        return mRepairOrderAdapter;
    }

    /**
     * This is the extension point for subclasses; ComplaintsAndPraiseListActivity overrides it to
     * list complaints and praise instead of repair history.
     */
    public String getUrl() {
        return "https://m.service.example/ucsmanager/api/v1/app/history/list";
    }

    @Override
    public void queryData() {
        try {
            JSONObject json = new JSONObject();
            // pageNum and pageSize are inherited fields, read at call time, so the request
            // reflects whatever page the base class is loading.
            json.putOpt("pageNum", pageNum);
            json.putOpt("pageSize", pageSize);
            // Results are scoped to the phone number stored under "loginPhone" in the shared
            // preferences helper.
            json.putOpt("phone", spUtil.getStringValue("loginPhone"));
            OkHttpUtils.post(getUrl())
                    .tag(this)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            loadErr();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            // jb_000000 is the success state code, the same one
                            // RepairFeedbackActivity checks.
                            if (json.optString("stateCode").equals("jb_000000")) {
                                try {
                                    // Rows are read from the nested path page.result. A
                                    // JSONException here is only printed, so neither loadSucceed
                                    // nor loadErr runs for that response.
                                    JSONArray resultArr = json.getJSONObject("page").getJSONArray("result");
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken captures the generic
                                    // List<RepairOrder> type that Gson needs. For a List type,
                                    // Gson builds an ArrayList, which the assignment relies on.
                                    ArrayList<RepairOrder> result = gson.fromJson(resultArr.toString(), new TypeToken<List<RepairOrder>>() {
                                    }.getType());
                                    loadSucceed(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                loadErr();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because refreshData reloads the list shown on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOrderFeedback event) {
        refreshData();
    }
}
