/*
 * Drives the city-choice step of a binding flow hosted by BindingProcessActivity. On first data
 * load it starts locating the device and also posts a request for the grouped city list. A
 * resolved location is sent to ApiClient to name the current city. Tapping the located city,
 * tapping a list row or returning from the search screen each pass a city to chooseCommunity,
 * which hands it to the host activity. Shared state ties the paths together: locationOk gates taps
 * on the current city, and Longitude/Latitude are reused by getCity.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.CommonSearchActivity;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.util.location.LocationUtils;
import com.renvelor.brc.widget.SlideBarListView;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Records step, city name and city id on the host activity before asking it to show fragment
     * 2. activity is null if the host is not a BindingProcessActivity.
     */
    private void chooseCommunity(SlideBarListViewBean item) {
        activity.setStep(2);
        activity.setCity(item.getName());
        activity.setCityId(item.getId());
        activity.changeFragment(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Ignored until a location lookup has succeeded, so the last resolved id and name are
            // never used while a lookup is pending or after it failed.
            case R.id.current_city:
                if (locationOk) {
                    chooseCommunity(new SlideBarListViewBean(currentCityId, currentCityName, "", 0));
                }
                break;
            // Restarts the whole location lookup, including the spinning icon and the reset of
            // locationOk.
            case R.id.relocation:
                startLocation();
                break;
            case R.id.search_layout:
                // Request code 1 is the one onActivityResult handles.
                Intent search = new Intent(activity, CommonSearchActivity.class);
                search.putExtra("type", 1);
                search.putExtra("title", "选择城市");
                startActivityForResult(search, 1);
                break;
        }
    }

    private ImageView relocation;
    /**
     * Decimal strings set in onReceiveLocation and sent again as coordinates by getCity.
     */
    private String Latitude, Longitude; //纬度

    private String currentCityId;
    private String currentCityName;
    /**
     * Set to true only when the current-city request returns status "1". Cleared at the start of
     * each lookup.
     */
    private boolean locationOk;

    /**
     * Clears the previous result first, so a stale city cannot be chosen while the new lookup
     * runs. Without permission, the lookup continues later through goAhead.
     */
    private void startLocation() {
        locationOk = false;
        current_city.setText("正在定位中...");
        animation.start();
        if (!allPermissionsRequired(PERMISSION_LOCATION)) {
            requestPermissionsLocation();
        } else {
            new LocationUtils(this, location -> {
                onReceiveLocation(location);
            });
        }

    }

    @Override
    public void goAhead(int requestCode){
        // Only request code 10004 starts the location lookup. Other codes do nothing here.
        if(requestCode==10004){
            new LocationUtils(this, location -> {
                onReceiveLocation(location);
            });
        }
    }


    public void onReceiveLocation(Location location) {
        // A null location ends the lookup as a failure without calling the server.
        if (null == location) {
            current_city.setText("定位失败");
            animation.cancel();
            return;
        }

        try {
            Longitude = String.valueOf(location.getLongitude());
            Latitude = String.valueOf(location.getLatitude());
            activity.setLongitude(Longitude);
            activity.setLatitude(Latitude);
            ApiClient.getInstance().getCurrentCity(activity, Longitude, Latitude, new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    // Only a 200 response with a JSON body and status "1" fills in the city. Any
                    // other status, code or body leaves locationOk false, so the check below
                    // reports failure.
                    if (response.code() == 200 && null != json) {
                        try {
                            if ("1".equals(json.getString("status"))) {
                                JSONObject position = json.getJSONObject("position");
                                currentCityId = position.getString("cityId");
                                currentCityName = position.getString("cityName");
                                current_city.setText(currentCityName);
                                // The relocate icon is hidden after success, so a new lookup
                                // cannot be started from it.
                                relocation.setVisibility(View.GONE);
                                animation.cancel();
                                locationOk = true;
                            } else if ("0".equals(json.getString("status"))) {
                            }
                        } catch (JSONException e) {
                            current_city.setText("定位失败");
                            animation.cancel();
                            e.printStackTrace();
                        }
                    }
                    // Catch-all for every path above that did not set locationOk, including status
                    // "0" and non-200 replies.
                    if (!locationOk) {
                        current_city.setText("定位失败");
                        animation.cancel();
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                    animation.cancel();
                    current_city.setText("定位失败");
                }
            });
        } catch (Exception e) {
            current_city.setText("定位失败");
            animation.cancel();
            e.printStackTrace();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.city_fragment_layout;
    }

    @Override
    public String getLocationRationale() {
        return "员工生活家将调用定位功能获取当前所在城市,是否允许？";
    }

    private LinearLayout search_layout;
    private TextView current_city;
    private SlideBarListView city_lv;
    /**
     * Flat list that mixes section header rows with city rows, in display order.
     */
    private ArrayList<SlideBarListViewBean> city = new ArrayList<>();
    private String[] section;
    /**
     * Maps a section index to the list position of that section's header row.
     */
    private HashMap<Integer, Integer> sectionMap = new HashMap<>();
    private SlideBarSelectAdapter adapter;
    private RotateAnimation animation;
    private BindingProcessActivity activity;
    private SlideBarListViewBean selectCity;

    @Override
    public void initContentView(View view) {
        search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        current_city = (TextView) view.findViewById(R.id.current_city);
        relocation = (ImageView) view.findViewById(R.id.relocation);
        city_lv = (SlideBarListView) view.findViewById(R.id.city_lv);

        search_layout.setOnClickListener(this);
        current_city.setOnClickListener(this);
        relocation.setOnClickListener(this);

        city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity = city.get(position);
                chooseCommunity(selectCity);
            }
        });

        // Spins the relocate icon around its centre, one turn per second, without end, until a
        // lookup cancels it.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        relocation.setAnimation(animation);
    }

    @Override
    public void initData() {
        super.initData();
        // The list request starts right after the lookup is started. If no location has been
        // received yet, the coordinates it sends are still null.
        startLocation();
        getCity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The field stays null for any other host, and the methods above that use it rely on this
        // cast.
        if (activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity) activity;
        }
    }

    @Override
    public void reLoading() {
        // Only refetches the list. The location lookup is not repeated.
        super.reLoading();
        getCity();
    }

    private void getCity() {

        // Without a network connection, the net error page is shown and no request is made.
        if(!AppUtils.checkNet(activity)){
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            JSONObject root = new JSONObject();
            JSONObject params = new JSONObject();
            // putOpt skips null values, so the coordinates are left out of the request when no
            // location has been received.
            params.putOpt("longitudes", Longitude);
            params.putOpt("latitudes", Latitude);
            params.putOpt("tenancyId", "1");
            root.putOpt("params", params);

            OkHttpUtils.post("https://m.app.example/mix/api/v1/house/bind/city").tag(this)
                    .postJson(root.toString())
                    .execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    hideLoadingPage();
                    if (response.code() == 200 && null != json) {
                        try {
                            if ("1".equals(json.getString("status"))) {
                                JSONArray array = json.getJSONArray("data");
                                // One header row is inserted per section, followed by its cities.
                                // For example, data [{A: x, y}, {B: z}] gives city [hdrA "0", x,
                                // y, hdrB "3", z] and sectionMap {0→0, 1→3}, where each header id
                                // is its own position.
                                section = new String[array.length()];
                                sectionMap.clear();
                                city.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data = array.getJSONObject(i);
                                    section[i] = data.getString("fristSpell");
                                    // The header row's position is recorded before the header
                                    // itself is added.
                                    sectionMap.put(i, city.size());
                                    SlideBarListViewBean slideBarListViewBean;
                                    slideBarListViewBean = new SlideBarListViewBean(city.size() + "", section[i], "", 0);
                                    city.add(slideBarListViewBean);
                                    JSONArray perList = data.getJSONArray("perList");
                                    for (int j = 0; j < perList.length(); j++) {
                                        slideBarListViewBean = UtilJSONHelper.getSingleBean(perList.getJSONObject(j).toString(), SlideBarListViewBean.class);
                                        city.add(slideBarListViewBean);
                                    }
                                }
                                // Header rows count, so the blank page appears only when the data
                                // array itself is empty.
                                if(city.size()>0) {
                                    adapter = new SlideBarSelectAdapter(activity, city, section, sectionMap);
                                    city_lv.setAdapter(adapter);
                                }else{
                                    showBlankPagePage();
                                }
                            } else if ("0".equals(json.getString("status"))) {
                                Toast.makeText(activity, json.getString("message"), 1000).show();
                                showCodeErrorPage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCodeErrorPage();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call,Response response, Exception error) {
                    showCodeErrorPage();
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The search screen returns the chosen city as "id" and "name" extras. Unlike
                    // the located city, this bean is built with 1 as its last argument.
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    chooseCommunity(new SlideBarListViewBean(id, name, "", 1));
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
