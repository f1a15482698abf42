/*
 * Second stage of the picker. It shows the city chosen earlier, a left-hand list of that city's
 * districts loaded from the server, and a CommunityListFragment listing communities for the
 * selected district. initData reads the city from SelectCityActivity and requests its districts.
 * Only after a successful reply does it embed the list fragment into content_list. Tapping a
 * district asks the list fragment to reload. Choosing a community, from that list or from the
 * search screen, ends the flow through finishProcess, which writes the community to the host and
 * returns.
 */
package com.belsalin.community.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.activity.SelectCityActivity;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.CommonSearchActivity;
import com.renvelor.brc.ui.boundhouse.adapter.LeftSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment {

    private LinearLayout input_serach;
    private TextView current_city;
    private ListView left_community_lv;
    /**
     * Created on each successful district load and null until the first one.
     */
    private LeftSelectAdapter urbanAreaAdapter;
    /**
     * After a load, index 0 is the added all-districts entry, so list position i holds server
     * district i - 1.
     */
    private ArrayList<BuildingBean> urbanAreas = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private SelectCityActivity activity;
    /**
     * Created once and reused across loads. District taps do nothing until it exists.
     */
    private CommunityListFragment listFragment;

    @Override
    public int getContentView() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initContentView(View rootView) {
        input_serach = (LinearLayout) rootView.findViewById(R.id.input_serach);
        current_city = (TextView) rootView.findViewById(R.id.current_city);
        left_community_lv = (ListView) rootView.findViewById(R.id.left_community_lv);

        input_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommonSearchActivity.class);
                // Type 2 and request code 2 pair this launch with onActivityResult.
                intent.putExtra("type", 2);
                intent.putExtra("title", "选择社区");
                startActivityForResult(intent, 2);
            }
        });
        left_community_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Tapping the district that is already selected does nothing, so no duplicate
               // request is sent.
               if(position == urbanAreaAdapter.getSeclection())
                   return;
               if(listFragment != null) {
                   // Index 0 sends an empty area so the list fragment queries the whole city.
                   // Other rows send that district's getBuildId value.
                   if(position == 0) {
                       listFragment.getCommunity("");
                   } else {
                       listFragment.getCommunity(urbanAreas.get(position).getBuildId());
                   }
                   // The highlight moves only when a reload was actually requested, that is, when
                   // the list fragment exists.
                   urbanAreaAdapter.setSeclection(position);
                   urbanAreaAdapter.notifyDataSetChanged();
               }
            }
        });
    }

    /**
     * Called by CommunityListFragment on a row tap and by onActivityResult after a search. The
     * bean's name and id become the host's community and project id before the host closes the
     * screen.
     */
    public void finishProcess(SlideBarListViewBean selectCommunity) {
        activity.setCommunity(selectCommunity.getName());
        activity.setProjectId(selectCommunity.getId());
        activity.goBack();
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on CityFragment having stored the city name and id on the host before switching
        // here.
        current_city.setText(activity.getCity());
        getUrbanArea();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // A retry repeats the whole setup, including the city label and the district request.
        initData();
    }

    private void getUrbanArea(){
        if(!AppUtils.checkNet(activity)){
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            JSONObject object = new JSONObject();
            JSONObject params = new JSONObject();

            // The city id stored by CityFragment is sent as parentId to select that city's
            // districts.
            params.putOpt("parentId", activity.getCityId());
            object.putOpt("params", params);

            OkHttpUtils.post("https://m.property.example/mix/api/v1/house/bind/area").tag(this)
                    .postJson(object.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoadingPage();
                            if(response.code() == 200){
                                if(jsonObject != null){
                                    try {
                                        if("1".equals(jsonObject.getString("status"))){
                                            urbanAreas.clear();
                                            // The all entry is added right after clearing, so it
                                            // stays first and matches the selection reset to 0
                                            // below.
                                            urbanAreas.add(new BuildingBean("all", "全部", "", "", "", ""));
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            for(int i = 0; i < data.length(); i ++) {
                                                JSONObject object = data.getJSONObject(i);
                                                urbanAreas.add(new BuildingBean("all", object.getString("name"), object.getString("id"), "", "", ""));
                                            }

                                            urbanAreaAdapter = new LeftSelectAdapter(activity, urbanAreas);
                                            left_community_lv.setAdapter(urbanAreaAdapter);
                                            // Every load resets the selection to the all entry.
                                            urbanAreaAdapter.setSeclection(0);
                                            urbanAreaAdapter.notifyDataSetChanged();

                                            // The list fragment is attached through the activity's
                                            // fragment manager only after districts load.
                                            // CommunityListFragment later searches that same
                                            // manager to find this fragment.
                                            fragmentManager = activity.getSupportFragmentManager();
                                            transaction = fragmentManager.beginTransaction();
                                            if(listFragment == null) {
                                                listFragment = new CommunityListFragment();
                                            }
                                            transaction.add(R.id.content_list, listFragment);
                                            transaction.commit();
                                        } else if("0".equals(jsonObject.getString("status"))) {
                                            // Status 0 shows the server message as a long toast
                                            // plus the error page. Other statuses, a non-200 reply
                                            // or a null body only hide the loader.
                                            Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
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
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Only a SelectCityActivity host is stored. The city label, the district request and
        // finishProcess all go through it.
        if(context instanceof SelectCityActivity) {
            activity = (SelectCityActivity)context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the community search started from input_serach. The returned id and name extras
        // finish the flow directly.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            finishProcess(new SlideBarListViewBean(data.getStringExtra("id"), data.getStringExtra("name"), "", 1));
        }
    }
}
