/*
 * Lets the user pick a city, then fetches the items tied to that city and returns them to the
 * calling screen. On start it asks the server for every city, grouped by spelling, and flattens
 * the groups into one list with a header row before each group, plus a map from group index to
 * header position for the slide bar. At the same time it starts Baidu location so the current city
 * can be tapped. A city picked from the list, the located city or the search screen is posted with
 * projectId, and on success the returned array and city name become the activity result.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.QMCityBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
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

/**
 * description：城市选择
 */

public class QMCitySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Flat list holding header rows (type 0) and city rows together; list positions index straight
     * into it.
     */
    private ArrayList<QMCityBean> city = new ArrayList<QMCityBean>();
    private SlideBarListView city_lv;
    private QMCityAdapter adapter;
    private String[] section;
    /**
     * Maps each group index to the position of its header row in city, rebuilt on every load. For
     * example, if group 0 holds three cities, it maps 0 to 0 and 1 to 4.
     */
    private HashMap<Integer,Integer> sectionMap=new HashMap<Integer,Integer>();
    private TextView current_city;

    private View return_btn;
    private LinearLayout search_layout;

    //定位信息
    private MyLocationListener myLocationListener;
    private LocationClient locClient;
    /**
     * Set only by the listener after a usable fix and cleared by each startLocation call; the
     * current_city click does nothing while it is false.
     */
    private boolean locationOk;
    /**
     * Located city name with a trailing 市 removed.
     */
    private String LocCity;
    private QMCityBean selectCity;

    private ImageView relocation;
    private RotateAnimation animation;
    /**
     * Read from the launching intent and sent with every item query.
     */
    private String projectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm_city_select);
        // initView must run first, because startLocation in initData uses the animation, client
        // and label created there.
        initView();
        initData();
    }

    public void initView() {
        return_btn=findViewById(R.id.return_btn);
        search_layout = (LinearLayout) findViewById(R.id.search_layout);
        current_city=(TextView) findViewById(R.id.current_city);
        relocation=(ImageView) findViewById(R.id.relocation);
        city_lv = (SlideBarListView) findViewById(R.id.city_lv);
        search_layout.setOnClickListener(this);
        current_city.setOnClickListener(this);
        relocation.setOnClickListener(this);

        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes the flat list directly, header rows included, so whatever
                    // bean sits at that position is passed on.
                    selectCity=city.get(position);
                    chooseCity(selectCity);
            }

        });

        // 定位初始化
        locClient = new LocationClient(this.getApplicationContext());  //声明LocationClient类
        // Listener and options are set up once here, and the client only starts in startLocation,
        // so each relocation reuses the same client.
        myLocationListener=new MyLocationListener();
        locClient.registerLocationListener(myLocationListener);
        locClient.setLocOption(AppUtils.getLocationOption());

        // Spins around its own centre; a repeat count of -1 loops until the listener cancels it.
        animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);//旋转动画
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        relocation.setAnimation(animation);

    }

    public void initData() {
        projectId=getIntent().getStringExtra("projectId");
        startLocation();
        getCity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_layout:
                //跳转到搜索页
                Intent intent = new Intent(activity, QMCitySearchActivity.class);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.current_city:
                if(locationOk){
                    // Location yields only a city name, so the province and ids stay empty; type 1
                    // marks it as a city rather than a header.
                    chooseCity(new QMCityBean("","","",LocCity,"",1));
                }
                break;
            case R.id.relocation:
                startLocation();
                break;

        }
    }

    //开始定位
    private void startLocation(){
        // Cleared first so a tap on the label during a new lookup is ignored until a fix arrives.
        locationOk=false;
        current_city.setText("正在定位中...");
        animation.start();
        locClient.start();
    }


    @Override
    public void reLoading() {
        super.reLoading();
        // Retry reloads only the city list, not the location.
        getCity();
    }

    /**
     * 获取城市列表
     */
    private void getCity() {
        // Without a network the error page is shown and no request is sent.
        if(!AppUtils.checkNet(activity)){
            showNetErrorPage();
        }else {
            try {
                showLoadingPage();
                final JSONObject input = new JSONObject();
                //获取全部城市
                input.putOpt("name", "");
                OkHttpUtils.post("http://api.example/api/qianmi/area/vendor/queryCity").tag(this).postJson(
                        input.toString()).execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        hideLoadingPage();
                        // A body is handled only for HTTP 200 with parsed JSON; r equal to "0"
                        // means success, otherwise the server message in m is toasted.
                        if (response.code() == 200 && object != null) {
                            try {
                                if ("0".equals(object.getString("r"))) {
                                    JSONArray data = object.getJSONArray("data");
                                    // One label per group; section[i] is the spelling shown on the
                                    // slide bar.
                                    section = new String[data.length()];
                                    sectionMap.clear();
                                    city.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject citys = data.getJSONObject(i);
                                        section[i]=citys.getString("spell");
                                        // Recorded before the header is added, so the value is the
                                        // header's own position.
                                        sectionMap.put(i,city.size());//建立映射表
                                        // The header stores its own list position as text in the
                                        // third field and the spelling as its name, with type 0.
                                        QMCityBean firstSpell=new QMCityBean("","",city.size()+"",section[i],"",0);//类型为0 城市拼音
                                        city.add(firstSpell);//将城市拼音放进列表
                                        JSONArray perList = citys.getJSONArray("cityList");
                                        for (int j = 0; j < perList.length(); j++) {
                                            city.add(UtilJSONHelper.getSingleBean(perList.getJSONObject(j).toString(),QMCityBean.class));
                                        }
                                    }

                                   // Each group adds a header, so the blank page appears only when
                                   // data has no groups.
                                   if(city.size()>0){
                                       // A new adapter is built on each load with the rebuilt
                                       // list, labels and map.
                                       adapter = new QMCityAdapter(activity, city,section,sectionMap);
                                       city_lv.setAdapter(adapter);
                                   }else {
                                       showBlankPagePage();
                                   }

                                } else {
                                    Toast.makeText(activity, object.getString("m"), Toast.LENGTH_LONG).show();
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
                        // Request or parse failure shows the error page.
                        showCodeErrorPage();
                    }
                });
            } catch (Exception e) {
                // Catches the JSONException that putOpt declares.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == activity.RESULT_OK) {
                // Builds the city from the extras returned by the search screen, with an empty
                // fifth field and type 1.
                QMCityBean city = new QMCityBean(data.getStringExtra("provinceVid"), data.getStringExtra("province"),
                        data.getStringExtra("cityVid"), data.getStringExtra("city"),"",1);
                chooseCity(city);
            }
        }
    }

    /**
     * 选择城市，查询该城市的缴费项目并返回
     * @param city 城市
     */
    private void chooseCity(final QMCityBean city) {
        try {
            // The loading indicator is hidden again in both callbacks.
            showLoading();
            final JSONObject input = new JSONObject();
            input.putOpt("provinceVid", city.provinceVid);
            input.putOpt("province",city.province);
            input.putOpt("cityVid",city.cityVid);
            input.putOpt("city", city.city);
            // projectId is sent with the four city fields so the server can match items for it.
            input.putOpt("projectId", projectId);

            OkHttpUtils.post("http://api.example/api/qianmi/waterCoal/queryItem").tag(this).postJson(
                    input.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                    hideLoading();
                    if (response.code() == 200 && object != null) {
                        try {
                            if ("0".equals(object.getString("r"))) {
                                JSONArray data = object.getJSONArray("data");
                                Intent intent = new Intent();
                                // The array is passed as a JSON string under "data", with the
                                // chosen name under "city".
                                intent.putExtra("data", data.toString());
                                intent.putExtra("city",city.city);
                                // Only this success path sets a result and closes; on a server
                                // error the screen stays open with a toast.
                                setResult(activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(activity, object.getString("m"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    hideLoading();
                    // Asks the user to check the network and try again.
                    toast("请检查网络后再试！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locClient != null) {
            // Stops location updates once the activity is gone.
            locClient.stop();
        }
    }

    /**
     * 定位监听器
     *
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no location object the label shows failure and the spinner stops.
            if (location == null) {
                current_city.setText("定位失败");
                animation.cancel();
            } else {
                try {
                    // For example "北京市" becomes "北京", while a name without 市 is kept. A null city
                    // makes endsWith throw, which the catch turns into the failure text.
                    LocCity = location.getCity().endsWith("市")?location.getCity().substring(0, location.getCity().length() - 1):location.getCity();//市去掉
                    //中止定位
                    locClient.stop();
                    animation.cancel();
                    locationOk = true;
                    current_city.setText(LocCity);
                    // The relocate icon is hidden once a city is known.
                    relocation.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any exception while reading the fix leaves locationOk false, so tapping the
                    // label does nothing.
                    current_city.setText("定位失败");
                    animation.cancel();
                    e.printStackTrace();
                }

            }
        }
    }

}
