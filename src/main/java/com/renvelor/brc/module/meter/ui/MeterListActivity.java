/*
 * Lists the electricity meters of the project and resource saved in shared preferences, under a
 * header that names both. queryData posts both ids to the meter resource endpoint and turns the
 * returned data array into Meter objects. It fills the list the adapter displays and switches
 * between the loading, failed, empty and success pages. Tapping a meter row opens the yearly
 * detail screen with that Meter and the project id.
 */
package com.renvelor.brc.module.meter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.meter.adapter.MeterAdapter;
import com.renvelor.brc.module.meter.data.Meter;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电表页
 */
public class MeterListActivity extends BaseActivity3 {

    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;


    private MeterAdapter mMeterAdapter;

    /**
     * Passed to MeterAdapter in initView; queryData changes this same list in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Meter> mMeterList = new ArrayList<>(16);

    private String mProjectId;

    private String mResourceId;

    private String mProjectName;

    private String mResourceName;


    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public void initView() {
        // The ids and names are read once here from shared preferences; the ids go into every
        // query and the names into the header.
        SpUtil spUtil = new SpUtil(this);
        mProjectId = spUtil.getStringValue("projectId");
        mResourceId = spUtil.getStringValue("resourceId");
        mProjectName = spUtil.getStringValue("projectName");
        mResourceName = spUtil.getStringValue("resourceName");
        // The header is added before initListView receives the adapter, since older ListView
        // versions reject addHeaderView after setAdapter.
        addHeader();
        mMeterAdapter = new MeterAdapter(mMeterList, this, R.layout.item_meter);
        initListView(mMeterAdapter, prlvList, null);
        prlvList.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter from parent wraps the header, so position 0 is the header, whose item is
            // null and is skipped by the check below; position 1 maps to mMeterList.get(0).
            Meter meter = (Meter) parent.getAdapter().getItem(position);
            if (meter != null) {
                Intent intent = new Intent(this, MeterYearlyDetailActivity.class);
                intent.putExtra("data", meter);
                intent.putExtra("projectId", mProjectId);
                startActivity(intent);
            }
        });
        // Relies on the pull-to-refresh view's second child being a FrameLayout with at least one
        // child; any other child layout makes this cast or lookup fail.
        FrameLayout viewG = (FrameLayout) prlvList.getChildAt(1);
        View viewF = viewG.getChildAt(0);
        viewF.setBackgroundColor(Color.WHITE);
    }

    private void addHeader(){
        View headerView = makeView(R.layout.header_list_meter);
        ((TextView)headerView.findViewById(R.id.tv_resource_name)).setText(mProjectName+" "+mResourceName);
        prlvList.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    public void initFooter() {
        super.initFooter();
        mFooter.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void queryData() {
        showLoadingPage();
        try {
            JSONObject jsonObject = new JSONObject();
            // putOpt leaves out a key whose value is null, so a missing preference drops that
            // field from the request body.
            jsonObject.putOpt("resourceId", mResourceId);
            jsonObject.putOpt("projectId", mProjectId);
            OkHttpUtils.post("http://tokengateway.example/v1/api/emeter/appResource")
                    .tag(activity)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            loadCompleted();
                            showLoadFailedPage();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            // As in onJsonError, the refresh state is ended first, whatever the
                            // response holds.
                            loadCompleted();
                            try {
                                // Only status "0" counts as success; any other status shows the
                                // failed page and toasts the server's msg.
                                if (jsonObject.optString("status").equals("0")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    // If data is absent, jsonArray is null and toString throws;
                                    // the catch below only prints the stack trace.
                                    ArrayList<Meter> originList = new Gson().fromJson(jsonArray.toString(),
                                            new TypeToken<List<Meter>>() {
                                            }.getType());
                                    if (pageNum == 1) {
                                        mMeterList.clear();
                                    }
                                    // isMoreData is set false on every success, so no further page
                                    // is expected after this response.
                                    isMoreData = false;
                                    mMeterList.addAll(originList);
                                    mMeterAdapter.notifyDataSetChanged();
                                    showFooterIfNoMoreData();
                                    if (mMeterList.size() > 0) {
                                        showLoadSuccessPage();
                                    } else {
                                        showEmptyPage();
                                    }
                                } else {
                                    showLoadFailedPage();
                                    toast(jsonObject.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemSize() {
        return mMeterList.size();
    }

    @Override
    public int getCurrentTitle() {
        return R.string.my_meter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list2;
    }


}
