/*
 * Shows the communities of one district as a grouped, letter-indexed list and hands a tapped
 * community back to CommunityFragment. getCommunity posts the city id, the district and the
 * coordinates that CityFragment saved on SelectCityActivity. It then rebuilds a flat
 * header-plus-items list the same way CityFragment builds its city list. The last requested
 * district is kept in currentArea, so initData and a retry repeat it. CommunityFragment calls
 * getCommunity directly when the user switches district.
 */
package com.belsalin.community.activity.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsalin.community.activity.SelectCityActivity;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.SlideBarListView;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityListFragment extends BaseFragment {
    private SlideBarListView community_lv;
    private SlideBarSelectAdapter communityAdapter;
    /**
     * An empty string means the whole city. It starts empty, so the first load covers all
     * districts.
     */
    private String currentArea = "";
    /**
     * Flat list of header rows and community rows. Each group's header comes before its
     * communities and carries its own list position as its id.
     */
    private ArrayList<SlideBarListViewBean> community = new ArrayList<>();
    /**
     * Maps a group index to the list position of its header row and is passed to the adapter
     * together with section.
     */
    private HashMap<Integer, Integer> sectionMap = new HashMap<>();
    private String[] section;
    private SelectCityActivity activity;

    @Override
    public int getContentView() {
        return R.layout.community_list_fragment_layout;
    }

    @Override
    public void initContentView(View rootView) {
        community_lv = (SlideBarListView) rootView.findViewById(R.id.community_lv);

        community_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Fragment> fragments;
                // Finds the parent stage by type among the host's fragments instead of keeping a
                // reference to it. If no CommunityFragment is found, the tap does nothing.
                fragments = activity.getSupportFragmentManager().getFragments();
                for(Fragment fragment : fragments) {
                   if(fragment instanceof CommunityFragment) {
                       ((CommunityFragment) fragment).finishProcess(community.get(position));
                       break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getCommunity(currentArea);
    }

    public void getCommunity(String area){
        // The area is stored before the network check, so a retry after a network error asks for
        // the same district.
        currentArea = area;
        if(!AppUtils.checkNet(getActivity())){
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            JSONObject object = new JSONObject();
            JSONObject params = new JSONObject();
            // The coordinates come from the host, as stored by CityFragment's location callback.
            // putOpt leaves out any key whose value is null; the area is never null, even when
            // empty, so it is always sent.
            params.putOpt("longitudes", activity.getLongitude());
            params.putOpt("latitudes", activity.getLatitude());
            params.putOpt("cityArea", activity.getCityId());
            params.putOpt("administrativeArea", area);
            object.putOpt("params", params);

            OkHttpUtils.post("https://jcp.property.example/api/query/division/project").tag(this)
                    .postJson(object.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoadingPage();
                            if(response.code() == 200){
                                if(jsonObject != null){
                                    try {
                                        if("1".equals(jsonObject.getString("status"))){
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            // Same grouping as the city list. Example: data [{A, 1
                                            // item}, {B, 2 items}] gives community [header A, a1,
                                            // header B, b1, b2] and sectionMap {0→0, 1→2}.
                                            section = new String[data.length()];
                                            sectionMap.clear();
                                            community.clear();
                                            SlideBarListViewBean one;
                                            for(int i = 0; i < data.length(); i ++) {
                                                JSONObject object = data.getJSONObject(i);
                                                section[i] = object.getString("fristSpell");
                                                sectionMap.put(i, community.size());

                                                one = new SlideBarListViewBean(community.size() + "", section[i], "", 0);
                                                community.add(one);
                                                JSONArray array = object.getJSONArray("perList");
                                                for(int j = 0; j < array.length(); j ++) {
                                                    one = UtilJSONHelper.getSingleBean(array.getJSONObject(j).toString(), SlideBarListViewBean.class);
                                                    community.add(one);
                                                }
                                            }
                                            // community is empty only when data is empty, because
                                            // each group adds a header row.
                                            if(community.size() > 0) {
                                                communityAdapter = new SlideBarSelectAdapter(activity, community, section, sectionMap);
                                                community_lv.setAdapter(communityAdapter);
                                            } else {
                                                showBlankPagePage();
                                            }
                                        } else if("0".equals(jsonObject.getString("status"))) {
                                            // Status 0 shows the message and the error page. A
                                            // non-200 reply or a null body only hides the loader.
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
        // Only a SelectCityActivity host is stored. The request parameters and the fragment lookup
        // are read from it.
        if(context instanceof SelectCityActivity) {
            activity = (SelectCityActivity)context;
        }
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // A retry reloads the last requested district through initData.
        initData();
    }
}
