/*
 * Shows one meter's yearly consumption history. initView reads the Meter and project id from the
 * launching Intent and fills a header with the meter number and location, keeping that header
 * hidden until data loads. queryData posts the meter number and project id to the history endpoint
 * and parses the data array into MeterYearlyConsume rows. It puts one blank row in front of them
 * whenever any rows come back. The header is shown only after a non-empty success, and only while
 * the list sits at scroll offset zero.
 */
package com.renvelor.brc.module.meter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.meter.adapter.MeterYearlyAdapter;
import com.renvelor.brc.module.meter.data.Meter;
import com.renvelor.brc.module.meter.data.MeterYearlyConsume;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeterYearlyDetailActivity extends BaseActivity3 {


    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;

    @BindView(R.id.tv_meter_num)
    TextView tv_meter_num;

    @BindView(R.id.tv_meter_location)
    TextView tv_meter_location;

    @BindView(R.id.header_layout)
    View header_layout;

    private MeterYearlyAdapter mPerMeterAdapter;

    /**
     * Passed to MeterYearlyAdapter; holds the blank leading row plus the server rows, and is
     * changed in place before each notify.
     */
    private ArrayList<MeterYearlyConsume> mMeterYearlyConsumeList = new ArrayList<>(16);
    private String mMeterNum = "";
    private String mProjectId = "";
    private String mMeterLocation = "";

    private Meter mMeter;


    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public void initView() {

        // Needs the "data" extra: without it mMeter is null and the meter number lookup throws. A
        // missing "projectId" leaves mProjectId null, which putOpt then leaves out of the request.
        mProjectId = getIntent().getStringExtra("projectId");
        mMeter = (Meter) getIntent().getSerializableExtra("data");
        mMeterNum = mMeter.getMeterNum();
        mMeterLocation = mMeter.getLocation();
        fillTitle();
        // The adapter also receives the whole Meter, not just the consumption rows.
        mPerMeterAdapter = new MeterYearlyAdapter(mMeterYearlyConsumeList, this,mMeter);
        initListView(mPerMeterAdapter, prlvList, null);
        prlvList.setOnItemClickListener((parent, view, position, id) -> {
        });

        // The header is visible only while the scroll offset is exactly 0, and any scroll hides
        // it; View.setOnScrollChangeListener needs API 23.
        prlvList.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            header_layout.setVisibility(scrollY == 0 ? View.VISIBLE : View.INVISIBLE);
        });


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
            jsonObject.putOpt("meterNum", mMeterNum);
            jsonObject.putOpt("projectId", mProjectId);
            OkHttpUtils.post("http://tokengateway.example/v1/api/emeter/appHistory")
                    .tag(activity)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            loadCompleted();
                            showLoadFailedPage();
                            // A failed request leaves no header showing over the failed page.
                            header_layout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            loadCompleted();
                            try {
                                // Status "0" is success; any other status shows the failed page
                                // without a toast, unlike the meter list.
                                if (jsonObject.optString("status").equals("0")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    ArrayList<MeterYearlyConsume> originList = new Gson().fromJson(jsonArray.toString(),
                                            new TypeToken<List<MeterYearlyConsume>>() {
                                            }.getType());
                                    if (pageNum == 1) {
                                        mMeterYearlyConsumeList.clear();
                                    }
                                    // A blank MeterYearlyConsume goes first whenever the response
                                    // has rows, so the adapter sees it at position 0. For example,
                                    // 3 returned years give 4 entries, while an empty response
                                    // adds nothing.
                                    if (originList.size()!=0) {
                                        mMeterYearlyConsumeList.add(new MeterYearlyConsume());
                                    }
                                    isMoreData = originList.size() == pageSize;
                                    mMeterYearlyConsumeList.addAll(originList);
                                    isMoreData = false;
                                    mPerMeterAdapter.notifyDataSetChanged();
                                    showFooterIfNoMoreData();

                                    // Because of the blank row, any non-empty response reaches the
                                    // success branch. On a later page with no rows, the list still
                                    // holds earlier entries, so it also succeeds.
                                    if (mMeterYearlyConsumeList.size() > 0) {
                                        showLoadSuccessPage();
                                        header_layout.setVisibility(View.VISIBLE);
                                        showNoMore();
                                    } else {
                                        showEmptyPage();
                                        header_layout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    showLoadFailedPage();
                                    header_layout.setVisibility(View.INVISIBLE);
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


    /**
     * Runs before any data arrives, so the header starts hidden and is shown only by a successful
     * load.
     */
    private void fillTitle() {
        header_layout.setVisibility(View.INVISIBLE);
        tv_meter_num.setText("电表表号："+mMeterNum);
        tv_meter_location.setText(mMeterLocation);
    }


    @Override
    public int getItemSize() {
        // Includes the blank leading row, so 3 years of data report a size of 4.
        return mMeterYearlyConsumeList.size();
    }

    @Override
    public int getCurrentTitle() {
        return R.string.history_ele_fee;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_yearly_detail;
    }
}
