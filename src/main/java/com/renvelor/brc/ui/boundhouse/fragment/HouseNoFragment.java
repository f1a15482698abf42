/*
 * Fragment in a house-binding flow that shows the chosen city, community and building, then loads
 * that building's units and houses from the API. On a good response it fills a left-hand unit
 * list, with a 全部 entry first, and installs a HouseNoListFragment in houselist_content, passing
 * the raw houseList JSON as arguments. Tapping a unit forwards its position and bean to that list
 * fragment. A search screen opened with request code 4 can instead return a name and id, which
 * finishProcess writes into the host activity before the flow moves on.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.CommonSearchActivity;
import com.renvelor.brc.ui.boundhouse.adapter.LeftSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间号
 */
public class HouseNoFragment extends BaseFragment {

    /**
     * Set only when the host is a BindingProcessActivity, yet the click listeners, initData and
     * finishProcess all read it without a null check, so the fragment must be hosted by one.
     */
    private BindingProcessActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Created in the load callback; unit rows exist only after that callback has run, so the item
     * click can call it directly.
     */
    private HouseNoListFragment listFragment;

    private TextView city_tv,no;
    private LinearLayout input_serach;
    private ListView partition_lv;

    /**
     * Row positions match list indexes, and index 0 is always the synthetic 全部 entry, so real unit
     * i sits at position i+1.
     */
    private ArrayList<BuildingBean> units = new ArrayList<BuildingBean>();
    private LeftSelectAdapter unitAdapter;
    private String buildId;
    private BuildingBean currentUnit;

    private String city,community,builiding;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof BindingProcessActivity){
            this.activity = (BindingProcessActivity) activity;
        }
    }

    @Override
    public void initContentView(View rootView) {
        input_serach = (LinearLayout) rootView.findViewById(R.id.input_serach);
        city_tv = (TextView) rootView.findViewById(R.id.city);
        no = (TextView) rootView.findViewById(R.id.no);
        partition_lv = (ListView) rootView.findViewById(R.id.partition_lv);

        // The request code 4 used here is the one onActivityResult checks before finishing with
        // the search result.
        input_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,CommonSearchActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("title","选择单元和房号");
                intent.putExtra("projectId",activity.getProjectId());
                startActivityForResult(intent,4);
            }
        });

        partition_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected returns early; for example, after a
                // load selects row 0, tapping 全部 again does nothing.
                if(position==unitAdapter.getSeclection()){
                    return;
                }
                currentUnit = units.get(position);
                listFragment.getHouse(position,currentUnit);
                unitAdapter.setSeclection(position);
                unitAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.building_no_fragment_layout;
    }

    @Override
    public void initData() {
        super.initData();
        city = activity.getCity();
        community = activity.getCommunity();
        builiding = activity.getBuildingNo();
        city_tv.setText(city);
        // Community and building are joined with no separator between them.
        no.setText(community+""+builiding);
        buildId = activity.getBuildId();
        loadData();
    }

    /**
     * When offline, the network error page is shown and no request is sent; reLoading retries
     * through this same path.
     */
    private void loadData(){
        if(!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        showLoadingPage();
        ApiClient.getInstance().getHouseByBuild(activity,buildId,"1", getHouseCallback);
    }

    @Override
    public void reLoading() {
        super.reLoading();
        loadData();
    }

    OkHttpJsonCallback getHouseCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean cache, JSONObject responseObject, Request request, Response response) {
            hideLoadingPage();
            // Only a 200 response with a parsed body is read; any other response just removes the
            // loading page.
            if(response.code()==200&&responseObject!=null){
                try {
                    if("0".equals(responseObject.getString("status"))){//数据正常
                        // Clearing first keeps a reload from appending a second copy of every
                        // unit.
                        units.clear();
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        JSONArray unitArray = dataObject.getJSONArray("unit");
                        units.add(new BuildingBean("all", "全部", "", "", "", ""));
                        BuildingBean b;
                        for (int i = 0; i < unitArray.length(); i++) {
                            b = JSON.parseObject(unitArray.get(i).toString(),BuildingBean.class);
                            // purely numeric unit names get the type name appended
                            try {
                                // A name such as "3" parses, so with typeName "单元" it becomes
                                // "3单元"; a name like "A座" throws, is ignored, and stays as it was;
                                // finally adds the bean in both cases.
                                Integer.parseInt(b.getBuildName());
                                b.setBuildName(b.getBuildName()+""+b.getTypeName());
                            }catch (Exception e){}finally {
                                units.add(b);
                            }
                        }
                        // Each load builds a new adapter and resets the selection to row 0, which
                        // is the 全部 entry.
                        unitAdapter = new LeftSelectAdapter(activity,units);
                        partition_lv.setAdapter(unitAdapter);
                        unitAdapter.setSeclection(0);
                        unitAdapter.notifyDataSetChanged();
                        fragmentManager = activity.getSupportFragmentManager();
                        transaction = fragmentManager.beginTransaction();
                        // A new list fragment replaces the attached one on later successful loads.
                        // Its arguments carry the raw houseList JSON text.
                        if(listFragment==null||listFragment.isAdded()){
                            // An instance that exists but is not added is reused and given the new
                            // arguments.
                            listFragment = new HouseNoListFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("houseList",dataObject.getJSONArray("houseList").toString());
                        listFragment.setArguments(bundle);
                        transaction.replace(R.id.houselist_content, listFragment);
                        transaction.commit();
                    }else if("1".equals(responseObject.getString("status"))){//返回错误信息
                        // Status "1" shows the server's message and the error page; any other
                        // status leaves the page as it is.
                        Toast.makeText(activity,responseObject.getString("message"), 1000).show();
                        showCodeErrorPage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCodeErrorPage();
                }
            }
        }

        @Override
        public void onJsonError(boolean cache, Call call, Response response, Exception error) {
            // Request and callback failures all show the same error page as a bad status.
            showCodeErrorPage();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 4 is handled; the returned name and id are wrapped in
        // a BuildingBean for finishProcess.
        if(requestCode==4&&resultCode==Activity.RESULT_OK){
            finishProcess(new BuildingBean("", data.getStringExtra("name"), data.getStringExtra("id"), "", "", ""));
        }
    }

    /**
     * Records step 5, the unit and room name, and the bean's id as the resource id on the host;
     * project type "2" then goes back, and any other type switches to fragment 6.
     */
    public void finishProcess(BuildingBean buildingBean){
        activity.setStep(5);
        activity.setUnitRoomNo(buildingBean.getBuildName());
        activity.setResourceId(buildingBean.getBuildId());
        if(TextUtils.equals(activity.getProjectType(),"2")){
            activity.goBack();
        }else {
            activity.changeFragment(6);
        }
    }
}
