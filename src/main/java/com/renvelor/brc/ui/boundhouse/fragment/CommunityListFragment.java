/*
 * Loads the projects near the host's location for one administrative area and shows them grouped
 * under letter sections in a SlideBarListView. getCommunity posts the city, area and coordinates,
 * then flattens the sectioned response into one list that has a header row before each group. It
 * also builds the section letters and a map from section index to header position for the adapter.
 * The parent CommunityFragment calls getCommunity when the area changes, and an item click passes
 * the row's bean back to that fragment's chooseBuilding. currentArea keeps the last requested
 * area, so a reload repeats it.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.SlideBarListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach when the host is a BindingProcessActivity; it supplies the coordinates and
     * city id for the request.
     */
    private BindingProcessActivity activity;

    private SlideBarListView community_lv;
    /**
     * The last area id requested. It starts empty, which is the value the parent passes for its
     * all-areas row.
     */
    private String currentArea = "";
    /**
     * Flattened rows: each section's header bean is followed by its projects, and list positions
     * index this list directly.
     */
    private ArrayList<SlideBarListViewBean> community = new ArrayList<>();
    private SlideBarSelectAdapter communityAdapter;
    /**
     * Section letters in response order; section[k] labels the header row at position
     * sectionMap.get(k).
     */
    private String[] section;
    private HashMap<Integer, Integer> sectionMap = new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.community_list_fragment_layout;
    }

    @Override
    public void initContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 3076, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentView}, this, changeQuickRedirect, false, 3076, new Class[]{View.class}, Void.TYPE);
            return;
        }

        community_lv = (SlideBarListView) contentView.findViewById(R.id.community_lv);

        community_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 3081, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 3081, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }

                // Hand the selection to the enclosing CommunityFragment
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                // Takes the first CommunityFragment among the host's fragments and passes it the
                // clicked row; if none is present, the click has no effect.
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof CommunityFragment) {
                        ((CommunityFragment) fragment).chooseBuilding(community.get(i));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], Void.TYPE);
            return;
        }
        super.initData();
        // Starts from currentArea, so the first load asks for all areas and a reload repeats the
        // last area chosen.
        getCommunity(currentArea);
    }

    public void getCommunity(String areaId) {
        if (PatchProxy.isSupport(new Object[]{areaId}, this, changeQuickRedirect, false, 3078, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{areaId}, this, changeQuickRedirect, false, 3078, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Stored before the network check, so when the net error page is shown, reLoading retries
        // this same area.
        currentArea = areaId;
        if (!AppUtils.checkNet(getActivity())) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            JSONObject jsonObject = new JSONObject();
            JSONObject params = new JSONObject();
            // The body is {"params":{...}} with longitudes, latitudes, cityArea set to the city
            // id, and administrativeArea; putOpt drops null values, but an empty area id is still
            // sent.
            params.putOpt("longitudes", activity.getLongitude());
            params.putOpt("latitudes", activity.getLatitude());
            params.putOpt("cityArea", activity.getCityId());
            params.putOpt("administrativeArea", areaId);
            jsonObject.putOpt("params", params);
            OkHttpUtils.post("https://m.housing.example/mix/api/v1/house/bind/project")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            if (PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 3082, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 3082, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                                return;
                            }
                            // The loader is hidden first; a non-200 code or a null body returns
                            // without any further change.
                            hideLoadingPage();
                            if (response.code() == 200 && jsonObject != null) {
                                try {
                                    if ("1".equals(jsonObject.getString("status"))) {
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        // section, sectionMap and community are reset only after
                                        // status 1 is confirmed, so an error response leaves the
                                        // previous list in these fields.
                                        section = new String[data.length()];
                                        sectionMap.clear();
                                        community.clear();
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject sectionObject = data.getJSONObject(i);
                                            section[i] = sectionObject.getString("fristSpell");
                                            // Each section starts with a header entry, followed by its projects
                                            sectionMap.put(i, community.size());
                                            // A header bean's id is its own position in community,
                                            // and its name is the section letter. Example: section
                                            // A with two projects and section B with one give rows
                                            // A, p, p, B, p, a sectionMap of 0 to 0 and 1 to 3,
                                            // and a section array of A, B.
                                            SlideBarListViewBean slideBean = new SlideBarListViewBean(community.size() + "", section[i], "", 0);
                                            community.add(slideBean);
                                            JSONArray perList = sectionObject.getJSONArray("perList");
                                            for (int j = 0; j < perList.length(); j++) {
                                                // Project rows are parsed from each perList entry's
                                                // JSON by UtilJSONHelper.getSingleBean, and a
                                                // clicked row's bean is handed as is to
                                                // chooseBuilding.
                                                community.add(UtilJSONHelper.getSingleBean(perList.getJSONObject(j).toString(), SlideBarListViewBean.class));
                                            }
                                        }
                                        // Every section adds a header row, so the list is empty
                                        // only when data has no sections; that case shows the
                                        // blank page instead of binding an adapter.
                                        if (community.size() > 0) {
                                            communityAdapter = new SlideBarSelectAdapter(activity, community, section, sectionMap);
                                            community_lv.setAdapter(communityAdapter);
                                        } else {
                                            showBlankPagePage();
                                        }
                                    } else if ("0".equals(jsonObject.getString("status"))) {
                                        // Status 0 shows the server message and then the error
                                        // page, whose reload runs initData again with currentArea.
                                        Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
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
                            if (PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3083, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3083, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE);
                                return;
                            }
                            // A failure reported by the callback shows the error page; reLoading
                            // then retries currentArea.
                            showCodeErrorPage();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3079, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 3079, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        if (activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity) activity;
        }
    }

    @Override
    public void reLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3080, new Class[0], Void.TYPE);
            return;
        }
        super.reLoading();
        initData();
    }
}
