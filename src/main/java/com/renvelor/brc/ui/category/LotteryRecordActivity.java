/*
 * Shows the award history as a pull-to-refresh list, one page at a time. The
 * ListViewRefresh2Activity base class calls queryList with a page number. The callback parses
 * data.result into LetteryRecord objects, replaces the rows on page 1 and appends them on later
 * pages, then reports the page size through responseOk. Transport errors go to responseErr.
 * initAdapter and getPullToRefreshListView give the base class its adapter and the list injected
 * from getContentViewId's layout.
 */
package com.renvelor.brc.ui.category;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.LotteryRecordAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.LetteryRecord;
import com.renvelor.brc.ui.ListViewRefresh2Activity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LotteryRecordActivity extends ListViewRefresh2Activity {

    @ViewInject(R.id.return_btn)
    private View back;

    /**
     * Injected from the layout that getContentViewId names, and handed to the base class through
     * getPullToRefreshListView.
     */
    @ViewInject(R.id.prlv_pay_list)
    protected PullToRefreshListView prlv_pay_list;

    @Override
    public void initAdapter() {
        // The adapter reads mList from the base class and draws each row with item_lottery_record.
        mBaseAdapter = new LotteryRecordAdapter(mList, activity,R.layout.item_lottery_record);
    }

    @Override
    public PullToRefreshListView getPullToRefreshListView() {
        return prlv_pay_list;
    }

    @OnClick({R.id.return_btn})
    public void back(View v) {
        finish();
    }

    @Override
    public void queryList(final int pageNum) {
        ApiClient.getInstance().queryAwardHistory(activity, String.valueOf(pageNum), new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isCache, JSONObject object, Request request, Response response) {
                try {
                    int size = 0;
                    // An "r" value of "0" marks success. Any other value shows "msg" as a toast
                    // and leaves the rows untouched, so size stays 0.
                    if(object.optString("r").equals("0")){
                        JSONObject data = object.optJSONObject("data");
                        // If data or result is missing, the resulting exception is caught below
                        // and responseOk is never called for this page.
                        String result = data.optJSONArray("result").toString();
                        ArrayList<LetteryRecord> list = (ArrayList<LetteryRecord>) JSON.parseArray(result, LetteryRecord.class);
                        size = list.size();
                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are added.
                        if(pageNum == 1){
                            getList().clear();
                        }
                        if (size!=0){
                            getList().addAll(list);
                        }
                        //是否还有更多：满一页时才可能还有更多
                        setMoreData(size == getPageSize());
                    }else{
                        toast(object.getString("msg"));
                    }
                    // Reached both on success and on a non-zero "r". A rejected response reports
                    // 0.
                    responseOk(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onJsonError(boolean isCache, Call request, Response response, Exception e) {
                // Transport errors only notify the base class; no message is shown here.
                responseErr();
            }

        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lottery_record;
    }
}
