/*
 * Shows a grid of home-screen entries fetched from a portal endpoint chosen by the stored user
 * type, and sends taps on those entries to their target screens. Each resume starts two
 * independent requests. getShopId stores a shop id through SpUtil, and initData posts to the
 * portal. initData's reply, or on error the string cached under the same URL key, goes through
 * initHomeDate into a GridViewButtonAdapter. The click listener set there uses the module number
 * and enable flag to navigate, show a notice, or ask the user to bind a house. Whichever method
 * runs first creates the shared SpUtil instance lazily.
 */
package com.renvelor.brc.ui.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GridViewButtonAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.HomeActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHomeTabActivity extends HomeActivity {

    private static final String TAG = "AllHomeTabActivity";
    @BindView(R.id.gv_alltab)
    GridView gvAlltab;
    private Unbinder mUnBinder;

    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.reLoading)
    Button reLoading;
    @BindView(R.id.reLoading_hit)
    TextView reLoadingHit;
    @BindView(R.id.common_page_state)
    RelativeLayout commonPageState;

    private SpUtil sp;
    private String mUserType, mType, welink;
    private ArrayList<HomeInfo> mHomeInfoList;
    private GridViewButtonAdapter mAdapter;
    private String mHomeCacheJson;
    /**
     * Stays 0 until getShopId's response arrives; then 0 means an empty "shopping" field, -1 a
     * failed or rejected call, and any other value the parsed shop id.
     */
    private int mShopId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_alltab);
        mUnBinder = ButterKnife.bind(this);
        tvTitle.setText(R.string.string_all_tab);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both calls are asynchronous, so the shop id and the grid data can arrive in either
        // order; neither callback waits for the other.
        getShopId();
        initData();
    }

    public void initData() {
        // Without a network, only the error page is shown and no request or cache read happens, so
        // the grid keeps whatever it last held.
        if(!AppUtils.checkNet(activity)){
            showNetErrorPage();
            return;
        }else{
            commonPageState.setVisibility(View.GONE);
        }

        // The same lazy creation exists in getShopId; onResume calls getShopId first, so sp is
        // normally set by then, but this guards direct calls such as reLoading.
        if(sp == null) {
            sp = new SpUtil(activity);
        }
        mUserType = sp.getStringValue("userType");

        // The role suffix comes from the stored user type: an empty value gives 51, "3" gives 50,
        // and every other value gives 52. For example, user type "7" posts for role_52.
        if (mUserType.equals("")) { // 业主app首页
            mType = "51";
        } else if (mUserType.equals("3")) { // 访客app首页
            mType = "50";
        } else { // 员工app首页
            mType = "52";
        }
        // The full URL is also the SpUtil key the error callback reads cached JSON from, so the
        // request URL and the cache key must stay identical.
        welink = "http://portal.example/getPicByRoleIdAndType.action?roleid=role_" + mType;

        if (AppUtils.checkNet(activity)) { // 有网络
            showLoadingPage();
            // Tagging with the activity groups this request under the activity in OkHttpUtils.
            OkHttpUtils
                    .post(welink)
                    .tag(this)
                    .execute(homeCallBack);
        }
    }

    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            toast("加载失败！请检查网络后重试");
            showCodeErrorPage();

            // 请求失败时使用缓存的数据
            mHomeCacheJson = sp.getStringValue(welink);
            if(mHomeCacheJson != null) {
                try {
                    initHomeDate(new JSONObject(mHomeCacheJson));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
            hideLoadingPage();
            int code = response.code();
            // A non-200 status or an unparsed body counts as failure; a server message under "m"
            // is shown when a body exists, and the grid is left untouched.
            if (code != 200 || object == null) {
                if (object != null) {
                    toast(object.optString("m"));
                }
                showCodeErrorPage();
                return;
            }
            try {
                BrcLog.e(TAG, object.toString());
                initHomeDate(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both "top" and "middle" must be arrays: a missing "top" throws before the grid is rebuilt,
     * even though only "middle" fills the grid. Each call replaces the list, adapter and click
     * listener.
     */
    private void initHomeDate(JSONObject object) throws JSONException {
        JSONArray topArray = object.getJSONArray("middle");
        BrcLog.e("更多top", object.getJSONArray("top").toString());
        BrcLog.e("更多middle", topArray.toString());

        mHomeInfoList = new ArrayList<>();
        for (int j = 0; j < topArray.length(); j++) {
            mHomeInfoList.add(HomeInfo.parse(topArray.optJSONObject(j)));
        }
        mAdapter = new GridViewButtonAdapter(activity, mHomeInfoList, R.layout.homepage_button_item_middle, 1, 1);
        gvAlltab.setAdapter(mAdapter);
        gvAlltab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeInfo curInfo = (HomeInfo) gvAlltab.getAdapter().getItem(position);
                String enable = curInfo.getEnable();
                // The module string must be numeric, or parseInt throws inside the click handler.
                int module = Integer.parseInt(curInfo.getModule());
                // Modules 1 and 8 are opened before the enable flag is checked, so they open even
                // when disabled or logged out.
                if (module == 1 || module == 8) { // 读取控件对应详情数据
                    HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                    fixHomeInfo(Info);
                    skipToActivity(Info);
                    return;
                }
                // A disabled item does nothing further when checkLogin fails.
                if (enable != null && enable.equals("禁用")) {
                    // 禁用且未登录时不再继续
                    if (!AppUtils.checkLogin(activity)) return;
                }

                // Modules 33 and 27 skip the disabled branch and navigate like enabled items once
                // the login check passes.
                if (enable != null && enable.equals("禁用") && 33 != module && 27 != module) {
                    // 权限进入弹框
                    if (mUserType.equals("3")) // 访客身份
                        toast(getString(R.string.string_coming_soon));
                    else// 非访客身份
                        showBoundHouseDialog();
                } else {
                    if (module == 2) {
                        HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                        fixHomeInfo(Info);
                        Info.setUrl("http://articles.example/api/article/app/query/map");
                        skipToActivity(Info);
                    } else if (module == 10) {
                        HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                        fixHomeInfo(Info);
                        Info.setUrl("http://content.example:8098/xt/app/listContent.app?contentType=1&amp;classId=8");
                        skipToActivity(Info);
                    } else {
                        HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                        fixHomeInfo(Info);
                        skipToActivity(Info);
                    }

                    // The status change goes on curInfo, the grid's own item, not on the object
                    // handed to skipToActivity, and the adapter refresh redraws it.
                    curInfo.setDisplayUpdateStatus(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Recurses through getSubs so nested entries get the same URL rewriting; a null entry or an
     * empty sub list ends that branch.
     */
    private void fixHomeInfo(HomeInfo homeInfo) {
        if (homeInfo != null) {
            homeInfo.setImg(fixUrl(homeInfo.getImg()));
            homeInfo.setUrl(fixUrl(homeInfo.getUrl()));
            List<HomeInfo> homeInfos = homeInfo.getSubs();
            if (homeInfos != null && homeInfos.size() > 0) {
                for (HomeInfo item : homeInfos) {
                    fixHomeInfo(item);
                }
            }
        }
    }

    private String fixUrl(String url) {
        // Empty input becomes null and absolute http URLs pass through unchanged. A relative path
        // gets the content host prefix; a leading "./" loses only its first character, so
        // "./a.png" becomes the prefix plus "/a.png".
        return StringUtils.isEmpty(url) ? null : !url.startsWith("http") ? "http://content.example:8098/xt" + (url.startsWith("./") ? url.replaceFirst(".", "") : url)
                : url;
    }

    public void getShopId() {
        if (sp == null) {
            sp = new SpUtil(activity);
        }
        ApiClient.getInstance().getShopId(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                hideLoading();
                mShopId = -1;
                sp.setValue("ShopId", mShopId);
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                hideLoading();
                BrcLog.e(TAG, String.valueOf(object));
                // Only a 200 status with a body updates mShopId and SpUtil; other statuses leave
                // both as they were. A non-numeric "shopping" value throws, and the catch also
                // leaves them unchanged.
                int code = response.code();
                try {
                    if (code == 200 && object != null) {
                        // Any "r" other than "0" is treated as a rejection and stored as -1, the
                        // same value the error callback stores.
                        if ("0".equals(object.getString("r"))) {
                            if (TextUtils.isEmpty(object.optString("shopping"))) {
                                mShopId = 0;
                            } else {
                                mShopId = Integer.parseInt(object.optString("shopping"));
                            }

                        } else {
                            mShopId = -1;
                        }

                        sp.setValue("ShopId", mShopId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both views route here, but only return_btn has a case; a click on reLoading falls through
     * the switch without action.
     */
    @OnClick({R.id.return_btn, R.id.reLoading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
        }
    }

    @Override
    public void reLoading() {
        // Re-runs the whole network check, loading page and request path, as onResume does,
        // without refreshing the shop id.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding clears the ButterKnife view bindings; mUnBinder is null-checked because it is
        // only set once onCreate reaches bind.
        if (mUnBinder != null) mUnBinder.unbind();
    }

}
