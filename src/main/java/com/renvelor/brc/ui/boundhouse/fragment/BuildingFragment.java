/*
 * Lists the buildings of a project chosen earlier in a binding flow and hands the one the user
 * picks back to the host activity. onAttach keeps the BindingProcessActivity host. initData reads
 * the city, community and project id from the host, fills the two header labels and calls
 * loadData, which checks the network, shows the loading page and requests the buildings. The
 * response callback turns each item into a BuildingBean with a display name, refills the shared
 * list and sets a new BuildingAdapter, or else shows the blank page, the error page or a server
 * message. A row click writes the chosen building's name and id to the activity and moves it to
 * step 4.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.adapter.BuildingAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView city_tv;
    private TextView community_tv;
    private ListView building_lv;
    private String city;
    private String community;
    private String projectId;
    /**
     * Shared by the response callback, which clears and refills it, and by the click listener,
     * which indexes it by row position; the adapter is built from this same list.
     */
    private ArrayList<BuildingBean> buildings = new ArrayList<BuildingBean>();
    private BuildingAdapter adapter;
    /**
     * Set in onAttach only when the host is a BindingProcessActivity; every other method reads its
     * input from it or drives the flow through it.
     */
    private BindingProcessActivity activity;

    @Override
    public int getContentView() {
        return R.layout.building_fragment_layout;
    }

    @Override
    public void initContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3037, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        city_tv = (TextView) contentView.findViewById(R.id.current_city);
        community_tv = (TextView) contentView.findViewById(R.id.community);
        building_lv = (ListView) contentView.findViewById(R.id.building_lv);
        building_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 3042, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    return;
                }
                // The click position is used directly as an index into buildings, which is valid
                // because the adapter shows this same list in the same order.
                if (buildings.get(position) != null) {
                    // Step, building name and id are all set on the activity before
                    // changeFragment(4) runs.
                    activity.setStep(4);
                    // This is the composed display label built in the callback, not the raw unit
                    // name from the server.
                    activity.setBuildingNo(buildings.get(position).getBuildName());
                    activity.setBuildId(buildings.get(position).getBuildId());
                    activity.changeFragment(4);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3038, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        city = activity.getCity();
        community = activity.getCommunity();
        projectId = activity.getProjectId();
        city_tv.setText(city);
        // The community label joins city and community with no separator, e.g. "A" and "B" show as
        // "AB".
        community_tv.setText(city + community);
        loadData();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3039, new Class[0], void.class).isSupported) {
            return;
        }

        // With no network the error page is shown and no request is sent; reLoading calls this
        // method again to retry.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        showLoadingPage();
        // The result arrives in getBuildingCallback below.
        ApiClient.getInstance().getBuilding(activity, projectId, getBuildingCallback);
    }
    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3040, new Class[0], void.class).isSupported) {
            return;
        }

        super.reLoading();
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3041, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(activity);
        if (activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity) activity;
        }
    }

    OkHttpJsonCallback getBuildingCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onJsonResponse(boolean isJsonObj, JSONObject response, Request request, Response res) {
            if (PatchProxy.proxy(new Object[]{new Byte(isJsonObj ? (byte) 1 : (byte) 0), response, request, res}, this, changeQuickRedirect, false, 3043, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, void.class).isSupported) {
                return;
            }
            // Hidden before any check, so a non-200 code or a null body, which skip all the rest,
            // still leaves no loading page.
            hideLoadingPage();
            if (res.code() == 200 && response != null) {
                try {
                    // Status "0" means success and "1" shows the server's message; any other
                    // status leaves the page as it is.
                    if ("0".equals(response.getString("status"))) {
                        // Cleared only on success, so a failed reload keeps the previous rows in
                        // place.
                        buildings.clear();
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            BuildingBean buildingBean = JSON.parseObject(array.get(i).toString(), BuildingBean.class);
                            // A null phase name becomes "" so that the length check below cannot
                            // throw.
                            if (buildingBean.getParentName() == null) {
                                buildingBean.setParentName("");
                            }
                            // A one-character phase name gets 期 appended, so "3" becomes "3期";
                            // longer names and "" are kept unchanged.
                            String name = buildingBean.getParentName().length() == 1 ? buildingBean.getParentName() + "期" : buildingBean.getParentName();
                            try {
                                // A purely numeric unit name also gets the type name appended:
                                // phase "3", unit "12" and type "T" give "3期12T", while unit "A1"
                                // fails parseInt and gives "3期A1".
                                Integer.parseInt(buildingBean.getBuildName());
                                name = name + buildingBean.getBuildName() + buildingBean.getTypeName();
                            } catch (Exception e) {
                                name = name + buildingBean.getBuildName();
                            } finally {
                                // Runs after either branch, so every parsed item is renamed and
                                // added.
                                buildingBean.setBuildName(name);
                                buildings.add(buildingBean);
                            }
                        }

                        // An empty result shows the blank page; otherwise a fresh adapter is built
                        // over the whole list and the community name.
                        if (buildings.size() > 0) {
                            adapter = new BuildingAdapter(activity, buildings, community);
                            building_lv.setAdapter(adapter);
                        } else {
                            showBlankPagePage();
                        }
                    } else if ("1".equals(response.getString("status"))) {
                        Toast.makeText(activity, response.getString("message"), 1000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCodeErrorPage();
                }
            }
        }

        @Override
        public void onJsonError(boolean isJsonObj, Call call, Response res, Exception e) {
            if (PatchProxy.proxy(new Object[]{new Byte(isJsonObj ? (byte) 1 : (byte) 0), call, res, e}, this, changeQuickRedirect, false, 3044, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, void.class).isSupported) {
                return;
            }
            // A failed request ends on the same error page as a parse failure.
            showCodeErrorPage();
        }
    };
}
