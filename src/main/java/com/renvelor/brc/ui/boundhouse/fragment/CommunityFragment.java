/*
 * Lets the user pick a community in a multi-step binding flow hosted by BindingProcessActivity. It
 * loads the administrative areas of the host's current city into a left-hand list and embeds a
 * CommunityListFragment that loads the projects for the selected area. Clicking an area asks that
 * child fragment to reload, and the search bar opens CommonSearchActivity for a result. Both the
 * search result and a project click end in chooseBuilding, which writes the chosen project into
 * the host activity and moves it to step 3. The activity field is set in onAttach and used by
 * nearly every later step, so the host must be a BindingProcessActivity.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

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

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.CommonSearchActivity;
import com.renvelor.brc.ui.boundhouse.adapter.LeftSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment {

    /**
     * PatchProxy.isSupport checks this at the top of each method below; when it reports support,
     * the call goes to PatchProxy.accessDispatchVoid and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onAttach, and only when the host is a BindingProcessActivity; otherwise it stays
     * null and the city, id and step calls below cannot run.
     */
    private BindingProcessActivity activity;
    private LinearLayout input_serach;
    private TextView current_city;
    private ListView left_community_lv;
    /**
     * Rows of the left list in display order, so row i is urbanAreas.get(i); rebuilt on each
     * successful area load.
     */
    private ArrayList<BuildingBean> urbanAreas = new ArrayList<>();
    private LeftSelectAdapter urbanAreaAdapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Created on the first successful area load and reused afterwards; area clicks have no effect
     * until it exists.
     */
    private CommunityListFragment listFragment;

    @Override
    public int getContentView() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 3065, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{contentView}, this, changeQuickRedirect, false, 3065, new Class[]{View.class}, Void.TYPE);
            return;
        }
        input_serach = (LinearLayout) contentView.findViewById(R.id.input_serach);
        current_city = (TextView) contentView.findViewById(R.id.current_city);
        left_community_lv = (ListView) contentView.findViewById(R.id.left_community_lv);

        input_serach.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 3072, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 3072, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // Request code 2 must match the case handled in onActivityResult, which reads the
                // id, name and projectType extras from the result.
                Intent commonSearchIntent = new Intent(activity, CommonSearchActivity.class);
                commonSearchIntent.putExtra("type", 2);
                commonSearchIntent.putExtra("title", "选择社区");
                startActivityForResult(commonSearchIntent, 2);
            }
        });

        left_community_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 3073, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 3073, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }

                // Clicking the row that is already highlighted returns early, so the project list
                // is not reloaded for the same area.
                if (i == urbanAreaAdapter.getSeclection()) {
                    return;
                }
                // The highlight moves only after the reload is requested, and only when the child
                // list exists; before the first load, a click leaves the selection unchanged.
                if (listFragment != null) {
                    // The first entry stands for all areas
                    if (i == 0) {
                        listFragment.getCommunity("");
                    } else {
                        // Other rows pass the id parsed from the server's id field; e.g. clicking
                        // row 2 queries the area that came second in the response.
                        listFragment.getCommunity(urbanAreas.get(i).getBuildId());
                    }
                    urbanAreaAdapter.setSeclection(i);
                    urbanAreaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Copies the chosen project's name, id and project type into the host activity, then switches
     * it to fragment 3, with the fields set before changeFragment runs. Called from the search
     * result in onActivityResult and from CommunityListFragment's item clicks.
     */
    public void chooseBuilding(SlideBarListViewBean data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 3066, new Class[]{SlideBarListViewBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 3066, new Class[]{SlideBarListViewBean.class}, Void.TYPE);
            return;
        }
        activity.setStep(3);
        activity.setCommunity(data.getName());
        activity.setProjectId(data.getId());
        activity.setProjectType(data.getProjectType());
        activity.changeFragment(3);
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3067, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3067, new Class[0], Void.TYPE);
            return;
        }
        // Shows the host's city name and starts the area request; reLoading runs this whole method
        // again.
        super.initData();
        current_city.setText(activity.getCity());
        getUrbanArea();
    }

    @Override
    public void reLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3068, new Class[0], Void.TYPE);
            return;
        }
        super.reLoading();
        // Retry path from the error pages: repeats the full load, including the city label and the
        // area request.
        initData();
    }

    private void getUrbanArea() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Void.TYPE);
            return;
        }
        // Without a network connection no request is made; the net error page is shown instead,
        // and reLoading is the way back.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            JSONObject jsonObject = new JSONObject();
            JSONObject params = new JSONObject();
            // The body is {"params":{"parentId":cityId}}; org.json's putOpt skips a null value, so
            // a missing city id sends empty params.
            params.putOpt("parentId", activity.getCityId());
            jsonObject.putOpt("params", params);
            OkHttpUtils.post("https://m.housing.example/mix/api/v1/house/bind/area")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            if (PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 3074, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 3074, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                                return;
                            }
                            // The loader is hidden on every response before the status is checked;
                            // a non-200 code or a null body stops here without showing an error
                            // page.
                            hideLoadingPage();
                            if (response.code() == 200 && jsonObject != null) {
                                try {
                                    if ("1".equals(jsonObject.getString("status"))) {
                                        // The list is rebuilt from scratch on each success, so a
                                        // reload does not duplicate rows. Example: a response with
                                        // three areas yields four rows, with the all-areas entry
                                        // first.
                                        urbanAreas.clear();
                                        urbanAreas.add(new BuildingBean("all", "全部", "", "", "", ""));
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject beans = data.getJSONObject(i);
                                            urbanAreas.add(new BuildingBean("all", beans.getString("name"), beans.getString("id"), "", "", ""));
                                        }
                                        // A new adapter is bound each time and row 0 is
                                        // highlighted, which matches the child list, whose
                                        // currentArea starts as an empty area id.
                                        urbanAreaAdapter = new LeftSelectAdapter(activity, urbanAreas);
                                        left_community_lv.setAdapter(urbanAreaAdapter);
                                        urbanAreaAdapter.setSeclection(0);
                                        urbanAreaAdapter.notifyDataSetChanged();

                                        fragmentManager = activity.getSupportFragmentManager();
                                        transaction = fragmentManager.beginTransaction();
                                        // The child fragment is created only once and added to the
                                        // content_list container through the host's support
                                        // fragment manager. CommunityListFragment scans that same
                                        // manager when it calls back into chooseBuilding.
                                        if (listFragment == null) {
                                            listFragment = new CommunityListFragment();
                                        }
                                        transaction.add(R.id.content_list, listFragment);
                                        transaction.commit();
                                    } else if ("0".equals(jsonObject.getString("status"))) {
                                        // Status 0 carries a server message, which is shown as a
                                        // toast before the error page.
                                        Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                        showCodeErrorPage();
                                    }
                                } catch (JSONException e) {
                                    // A missing key or a value of the wrong type in the body lands
                                    // here and shows the error page.
                                    e.printStackTrace();
                                    showCodeErrorPage();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            if (PatchProxy.isSupport(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3075, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3075, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE);
                                return;
                            }
                            showCodeErrorPage();
                        }
                    });
        } catch (Exception e) {
            // Failures while the request body is being built are only logged here.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3070, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 3070, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        if (activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity) activity;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3071, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3071, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2, from the search bar, is handled; other codes and results that are
        // not RESULT_OK do nothing.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    // The search result is wrapped in a SlideBarListViewBean with the returned id
                    // and name, so it goes through the same chooseBuilding path as a list click;
                    // it uses the flag 1, unlike the 0 that CommunityListFragment gives its
                    // section headers.
                    SlideBarListViewBean slideBean = new SlideBarListViewBean(id, name, "", 1);
                    slideBean.setProjectType(data.getStringExtra("projectType"));
                    chooseBuilding(slideBean);
                }
                break;
        }

    }
}
