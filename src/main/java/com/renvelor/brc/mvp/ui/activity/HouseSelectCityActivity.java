/*
 * Shows a city picker that returns the chosen city's id and name to the caller through setResult
 * and then finishes. initView restores a recent-cities list from the "historyCity" preference and
 * shows it in a five-column grid. initData calls getCity, which fetches cities grouped by first
 * letter for the last saved coordinates and flattens them into mCityList for the letter-indexed
 * list. A pick from the list, the history grid, the current-city label or the search screen each
 * ends by setting the result and finishing. List and history picks also move the city to the front
 * of the in-memory history, and setIntent writes that list back as JSON.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.CityHistoryAdapter;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.SlideBarListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseSelectCityActivity extends BaseActivity2 {

    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.input_serach)
    LinearLayout inputSerach;


    /**
     * Flat list shown by cityLv: for each letter group, one header entry followed by that group's
     * cities, so a list position indexes straight into it.
     */
    private ArrayList<SlideBarListViewBean> mCityList = new ArrayList<>();
    /**
     * Most recent first, capped by historyCityNum; the same list instance is handed to
     * CityHistoryAdapter.
     */
    private LinkedList<SlideBarListViewBean> historyList;
    @BindView(R.id.current_city)
    TextView currentCity;
    @BindView(R.id.rcl_history)
    RecyclerView rclHistory;
    @BindView(R.id.city_lv)
    SlideBarListView cityLv;
    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;


    private SlideBarSelectAdapter mSlideBarSelectAdapter;
    /**
     * First-letter label of each group, in the order the groups arrive in the response.
     */
    private String[] mSection;
    /**
     * Maps a group index to the position of that group's header entry in mCityList.
     */
    private HashMap<Integer, Integer> mSectionMap = new HashMap<>();
    private String jsonHistoryStr;
    private int historyCityNum = 10;
    private SlideBarListViewBean selectCity;
    private String currentCityName;
    /**
     * Kept as a string because the launching intent supplies it as an int extra, which defaults to
     * 1 when absent.
     */
    private String currentCityId;
    private CityHistoryAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        getCity();
    }

    @Override
    public void initView() {
        historyList = new LinkedList<>();
        // Restores the history that setIntent saved as a JSON array of city beans; nothing is
        // restored when the preference is empty.
        jsonHistoryStr = spUtil.getStringValue("historyCity");
        if (!TextUtils.isEmpty(jsonHistoryStr)) {
            Gson gson = new Gson();
            //第一步：先将字符串转换成Json对象，再由Json对象变成Json数组对象
            JsonArray jsonArray = new JsonParser().parse(jsonHistoryStr).getAsJsonArray();
            for (JsonElement user : jsonArray) {
                //第二步：使用Gson的方法fromJson,将Json对象变成java对象
                SlideBarListViewBean userBean = gson.fromJson(user, SlideBarListViewBean.class);
                historyList.add(userBean);
            }
        }
        currentCityName = getIntent().getStringExtra("loaction_city");
        currentCityId = getIntent().getIntExtra("loaction_city_id", 1) + "";


        // Without a name from the caller, the label keeps its layout text.
        if (!TextUtils.isEmpty(currentCityName)) {
            currentCity.setText(currentCityName);
        }
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // An empty history just gains the city. Otherwise the oldest entry is dropped once
                // the cap is reached, and isContains removes any entry with the same id before
                // putting the city first. Example: with 10 entries and a city not among them, the
                // tenth is dropped and the new city becomes first, leaving 10.
                if (historyList.size() == 0) {
                    historyList.addFirst(mCityList.get(position));
                } else if (historyList.size() > 0) {

                    if (historyList.size() >= historyCityNum) {
                        historyList.removeLast();
                    }

                    isContains(mCityList.get(position));
                }
                // isContains has already run here, so the saved history has the picked city at the
                // front.
                setIntent(mCityList, position);
                finish();
            }
        });

        rclHistory.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new CityHistoryAdapter(R.layout.item_history, historyList, activity);
        rclHistory.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                setIntent(historyList, position);
                isContains(historyList.get(position));
                finish();
            }
        });
    }

    /**
     * Saves the whole history as JSON under "historyCity", then returns the id and name of
     * list[position] as the activity result; the caller still has to finish.
     */
    private void setIntent(List<SlideBarListViewBean> list, int position) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(historyList);
        spUtil.setValue("historyCity", jsonStr);
        selectCity = list.get(position);

        Intent intent = new Intent();
        intent.putExtra("id", selectCity.getId());
        intent.putExtra("name", selectCity.getName());
        setResult(RESULT_OK, intent);
    }

    /**
     * Removes the entries whose id equals the given city's id, then inserts the city at the front.
     */
    private void isContains(SlideBarListViewBean cityBean) {
        for (int i = 0; i < historyList.size(); i++) {
            if (cityBean.getId().equals(historyList.get(i).getId())) {
                historyList.remove(i);
            }
        }
        historyList.addFirst(cityBean);
    }


    @Override
    public int getCurrentTitle() {
        return super.getCurrentTitle();
    }


    /**
     * Needs a network connection; without one it shows the error page and sends no request. The
     * URL takes the longitude and latitude last stored in the "location_last" preferences, or
     * empty strings if they are missing, and the request is tagged with this activity.
     */
    private void getCity() {

        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            SharedPreferences sp = activity.getSharedPreferences("location_last", Activity.MODE_PRIVATE);
            ((GetRequest) OkHttpUtils.get("https://house.example//api/query/division/{longitudes}/{latitudes}/city"
                    .replace("{longitudes}", sp.getString("longitude", "").toString())
                    .replace("{latitudes}", sp.getString("latitude", "").toString())).tag(this))
                    .execute(new OkHttpJsonCallback() {

                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoadingPage();
                            // A non-200 response or one without a JSON body only hides the loading
                            // page.
                            if (response.code() == 200 && jsonObject != null) {
                                try {

                                    // Status "0" marks success; data.data holds the groups, each
                                    // with a fristSpell letter and a perList of cities.
                                    if ("0".equals(jsonObject.getString("status"))) {
                                        final JSONArray jsonArr = jsonObject.getJSONObject("data").getJSONArray("data");
                                        mSection = new String[jsonArr.length()];
                                        mSectionMap.clear();
                                        mCityList.clear();
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            final JSONObject jsonObj = jsonArr.getJSONObject(i);
                                            mSection[i] = jsonObj.getString("fristSpell");
                                            // Example: group A with two cities and group B with
                                            // one give mCityList [A header, a1, a2, B header, b1]
                                            // and mSectionMap {0:0, 1:3}.
                                            mSectionMap.put(i, mCityList.size());
                                            // A header entry uses its own position in mCityList as
                                            // id, the letter as name and 0 as last argument, where
                                            // searched cities use 1.
                                            SlideBarListViewBean titleentity = new SlideBarListViewBean(mCityList.size() + "", mSection[i], "", 0);
                                            mCityList.add(titleentity);
                                            final JSONArray array = jsonObj.getJSONArray("perList");
                                            for (int j = 0; j < array.length(); j++) {
                                                mCityList.add(UtilJSONHelper.getSingleBean(array.getJSONObject(j).toString(), SlideBarListViewBean.class));

                                            }
                                        }
                                        // The list is empty only when the response has no groups,
                                        // since every group adds a header.
                                        if (mCityList.size() > 0) {
                                            mSlideBarSelectAdapter = new SlideBarSelectAdapter(activity, mCityList, mSection, mSectionMap);
                                            cityLv.setAdapter(mSlideBarSelectAdapter);
                                        } else {
                                            showBlankPagePage();
                                        }


                                    } else {
                                        // A non-zero status shows the server's message and the
                                        // error page.
                                        toast(jsonObject.getString("message"));
                                        showCodeErrorPage();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showCodeErrorPage();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            showCodeErrorPage();
                        }
                    });


        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged.
            e.printStackTrace();
        }
    }


    @OnClick(R.id.return_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Retries the fetch after the base class handles the reload.
        getCity();
    }

    @OnClick({R.id.search_layout, R.id.current_city})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Returns the located city the caller passed in, with its id as a string.
            case R.id.current_city:
                intent = new Intent();
                intent.putExtra("id", currentCityId);
                intent.putExtra("name", currentCityName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_layout:
                // Opens the search screen with request code 1; its result comes back through
                // onActivityResult.
                intent = new Intent(activity, HouseSearchCityActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("house", 102);
                intent.putExtra("title", "选择城市");
                startActivityForResult(intent, 1);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            //选择城市
            if (activity.RESULT_OK == resultCode) {
                SlideBarListViewBean bean = new SlideBarListViewBean(data.getStringExtra("id"), data.getStringExtra("name"), "", 1);
                Intent intent = new Intent();
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }
}
