/*
 * Lets the user pick a city inside SelectCityActivity by tapping the located city, tapping an
 * entry in a grouped city list, or returning from a search screen. On start it begins a device
 * location lookup and, separately, loads the grouped city list from the server. The location
 * result is sent to the server to get the current city's name and id. A pick either ends the flow
 * with the city stored on the host activity or moves the host to step 2, where CommunityFragment
 * reads the stored city. The locationOk flag links the location callback to the tap handler on the
 * current city label.
 */
package com.belsalin.community.activity.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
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

import com.belsalin.community.activity.SelectCityActivity;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.boundhouse.CommonSearchActivity;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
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

    private LinearLayout search_layout;
    private TextView current_city;
    private ImageView relocation;
    private SlideBarListView city_lv;
    private SlideBarSelectAdapter adapter;
    /**
     * Flat list behind the city ListView. Each group adds one header row followed by its cities,
     * so a click position indexes straight into this list.
     */
    private ArrayList<SlideBarListViewBean> city = new ArrayList<>();
    /**
     * Maps a group index to the list position of that group's header row. It is cleared and
     * rebuilt together with section on every successful load.
     */
    private HashMap<Integer, Integer> sectionMap = new HashMap<>();
    /**
     * One group letter per group, taken from each entry's fristSpell in server order.
     */
    private String[] section;
    /**
     * Host activity, set only in onAttach when the host is a SelectCityActivity. Every pick and
     * every request goes through it, so the fragment depends on that host.
     */
    private SelectCityActivity activity;
    private RotateAnimation animation;
    /**
     * The city name and id come from the server's reply to the location lookup. The coordinates
     * are kept as strings for the city-list request and for the host.
     */
    private String currentCityName, currentCityId, Longitude, Latitude;
    private SlideBarListViewBean selectCity;
    /**
     * True only after the server has named the located city. startLocation resets it, so tapping
     * the label is ignored while a lookup runs or after one fails.
     */
    private boolean locationOk;

    @Override
    public int getContentView() {
        return R.layout.city_fragment_layout;
    }

    @Override
    public void initContentView(View rootView) {
        search_layout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        current_city = (TextView) rootView.findViewById(R.id.current_city);
        relocation = (ImageView) rootView.findViewById(R.id.relocation);
        city_lv = (SlideBarListView) rootView.findViewById(R.id.city_lv);

        search_layout.setOnClickListener(this);
        current_city.setOnClickListener(this);
        relocation.setOnClickListener(this);
        // The adapter is built on this same list, so the click position maps directly to an
        // element of city.
        city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity = city.get(position);
                pickCity(selectCity);
            }
        });
        // Spins the relocate icon one full turn per second around its own centre and repeats until
        // a location path cancels it.
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        relocation.setAnimation(animation);

    }

    @Override
    public void initData() {
        super.initData();
        // Both start together, so the city-list request can go out before the location callback
        // has set Longitude and Latitude. putOpt skips null values, so those keys are then left
        // out of the request.
        startLocation();
        getCity();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Uses the Activity overload of onAttach. Any other kind of host leaves activity null.
        if(context instanceof SelectCityActivity) {
            activity = (SelectCityActivity)context;
        }
    }

    private void pickCity(SlideBarListViewBean selectCity) {
        // In city-only mode the city name and id are written to the host and the screen closes.
        // Otherwise the flow moves on to choosing a community.
        if(activity.isOnlySelectCity()) {
            activity.setCity(selectCity.getName());
            activity.setCityId(selectCity.getId());
            activity.goBack();
        } else {
            chooseCommunity(selectCity);
        }
    }

    private void chooseCommunity(SlideBarListViewBean selectCity) {
        // Step 2 and fragment index 2 move the host to the community stage. There,
        // CommunityFragment reads the city name and id set here.
        activity.setStep(2);
        activity.setCity(selectCity.getName());
        activity.setCityId(selectCity.getId());
        activity.changeFragment(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                // Request code 1 is matched in onActivityResult. The type 1 and title extras set
                // up the shared search screen for cities.
                Intent intent = new Intent(activity, CommonSearchActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "选择城市");
                startActivityForResult(intent, 1);
                break;
            case R.id.current_city:
                // Before a successful lookup the label shows a status text, so a tap does nothing.
                // Afterwards a tap builds a bean from the located id and name and takes the same
                // pick path as a list tap.
                if(locationOk) {
                    selectCity = new SlideBarListViewBean(currentCityId, currentCityName, "", 1);
                    pickCity(selectCity);
                }
                break;
            case R.id.relocation:
                startLocation();
                break;
        }
    }

    private void startLocation() {
        // State is reset before each attempt, so a previous success cannot be picked while the new
        // lookup runs.
        locationOk = false;
        current_city.setText("正在定位中...");
        animation.start();
        // LocationUtils reports back through the observer, which passes the result, possibly null,
        // to onReceiveLocation.
        new LocationUtils(activity, (Observer<Location>) location -> onReceiveLocation(location));
    }

    /**
     * Stores the coordinates on the activity, where CommunityListFragment reads them, then asks
     * the server for the matching city. Status "1" shows the city and stops the spinner. Any
     * other result marks the location as failed; status "0" also shows the server message.
     */
    public void onReceiveLocation(Location location) {
        // A null fix ends the attempt here without contacting the server.
        if(location == null) {
            current_city.setText("定位失败");
            animation.cancel();
            return;
        }

        try {
            Longitude = String.valueOf(location.getLongitude()); //获取经度信息
            Latitude = String.valueOf(location.getLatitude()); //获取纬度信息
            // The coordinates are written before the server call, so they reach the host even if
            // naming the city fails.
            activity.setLongitude(Longitude);
            activity.setLatitude(Latitude);

            ApiClient.getInstance().getCurrentCity(activity, Longitude, Latitude, new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                    if(response.code() == 200){
                        if(jsonObject != null){
                            try {
                                if("1".equals(jsonObject.getString("status"))){
                                    JSONObject object = jsonObject.getJSONObject("position");
                                    currentCityId = object.getString("cityId");
                                    currentCityName = object.getString("cityName");
                                    current_city.setText(currentCityName);
                                    relocation.setVisibility(View.GONE);
                                    animation.cancel();
                                    locationOk = true;
                                } else if("0".equals(jsonObject.getString("status"))){
                                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                current_city.setText("定位失败");
                                animation.cancel();
                                e.printStackTrace();
                            }
                        }
                    }
                    // Catches every reply that did not succeed, including status 0, a non-200 code
                    // and a null body. This works because startLocation cleared locationOk.
                    if(!locationOk){
                        current_city.setText("定位失败");
                        animation.cancel();
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                    animation.cancel();
                    current_city.setText("定位失败");
                }
            });
        } catch (Exception e) {
            // Catches anything thrown synchronously while storing the coordinates or starting the
            // request. Failures that arrive later are handled inside the callback.
            current_city.setText("定位失败");
            animation.cancel();
            e.printStackTrace();
        }
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // A retry reloads only the city list. The location lookup is not repeated.
        getCity();
    }

    private void getCity(){
       // Without a network the error page is shown and no request is made.
       if(!AppUtils.checkNet(activity)){
           showNetErrorPage();
           return;
       }
        try {
            showLoadingPage();

            // The body has the shape params containing longitudes, latitudes and tenancyId. The
            // coordinates are the strings stored by onReceiveLocation, if they exist yet.
            JSONObject object = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("longitudes", Longitude);
            params.putOpt("latitudes", Latitude);
            params.putOpt("tenancyId", "1");
            object.putOpt("params", params);

            OkHttpUtils.post("https://m.property.example/mix/api/v1/house/bind/city").tag(this)
                    .postJson(object.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            // The loader is hidden first on every reply. A non-200 code or a null
                            // body then leaves the screen unchanged apart from that.
                            hideLoadingPage();
                            if(response.code() == 200){
                                if(jsonObject != null){
                                    try {
                                        if("1".equals(jsonObject.getString("status"))){
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            // Example: data [{A, 2 cities}, {B, 1 city}] gives
                                            // section [A, B], city [header A, a1, a2, header B,
                                            // b1] and sectionMap {0→0, 1→3}. Each header row uses
                                            // its own list position as its id ("0", "3") and 0 as
                                            // its last constructor argument.
                                            section = new String[data.length()];
                                            // Both collections are cleared before refilling, so a
                                            // reload replaces the previous list instead of
                                            // appending to it.
                                            sectionMap.clear();
                                            city.clear();
                                            SlideBarListViewBean one;
                                            for(int i = 0; i < data.length(); i ++) {
                                                JSONObject object = data.getJSONObject(i);
                                                section[i] = object.getString("fristSpell");
                                                sectionMap.put(i, city.size());

                                                one = new SlideBarListViewBean(city.size() + "", section[i], "", 0);
                                                city.add(one);
                                                JSONArray array = object.getJSONArray("perList");
                                                for(int j = 0; j < array.length(); j ++) {
                                                    // Each city object is turned into a bean by
                                                    // UtilJSONHelper from its JSON text.
                                                    one = UtilJSONHelper.getSingleBean(array.getJSONObject(j).toString(), SlideBarListViewBean.class);
                                                    city.add(one);
                                                }
                                            }
                                            // city is empty only when data itself is empty,
                                            // because every group adds a header row even when it
                                            // has no cities.
                                            if(city.size() > 0){
                                                // A new adapter is built on each load, sharing the
                                                // same list and map instances.
                                                adapter = new SlideBarSelectAdapter(activity, city, section, sectionMap);
                                                city_lv.setAdapter(adapter);
                                            } else {
                                                showBlankPagePage();
                                            }
                                        } else if("0".equals(jsonObject.getString("status"))) {
                                            // Status 0 shows the server message and the error
                                            // page. Any other status leaves only the hidden
                                            // loader.
                                            Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                            showCodeErrorPage();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showCodeErrorPage();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception){
                            // Failures reported through the callback show the error page.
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
        // Handles only the city search started from search_layout. The returned id and name extras
        // become a bean that goes straight to the community stage.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            chooseCommunity(new SlideBarListViewBean(data.getStringExtra("id"), data.getStringExtra("name"), "", 1));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
