/*
 * Shows a five-column grid of home modules loaded from a URL chosen by role and type, and routes
 * taps to web pages, a recharge page, or login and binding prompts. onCreate binds views and calls
 * initData, which picks the type code and posts the request. homeCallBack passes the reply through
 * initHomeDate into mHomeInfoList and then initModules; on an error it falls back to a cached
 * reply. A LoginEvent refreshes the shop ID and reloads the grid. Each method first asks Robust's
 * PatchProxy whether a replacement is registered under its index and, if so, returns without
 * running its own body.
 */
package com.renvelor.brc.ui.homepage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.community.event.LoginEvent;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.Global;
import com.renvelor.brc.ui.HomeActivity;
import com.renvelor.brc.ui.homepage.adapter.ModuleAdapter;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.recyclerview.listener.OnRecyclerItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHomeTabActivity extends HomeActivity {
    private static final String TAG = "AllHomeTabActivity";
    /**
     * Static redirect that PatchProxy.proxy checks for this class's methods; each nested callback
     * class holds its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;
    @BindView(R.id.rv_modules)
    RecyclerView rvModules;
    @BindView(R.id.reLoading_hit)
    TextView reLoadingHit;
    @BindView(R.id.reLoading)
    Button reLoading;
    @BindView(R.id.common_page_state)
    RelativeLayout commonPageState;
    /**
     * Preference store for userType, ShopId and the cached module JSON; created in onCreate before
     * initData reads from it.
     */
    private SpUtil sp;
    /**
     * Request URL for the module list, also used as the preference key under which onJsonError
     * looks for a cached reply.
     */
    private String welink;
    /**
     * Set to 0 when the shop lookup returns no shop, -1 when it fails or r is not "0", and
     * otherwise the parsed ID; it is mirrored to the "ShopId" preference.
     */
    private int mShopId = 0;
    private String mType;
    /**
     * Filled by the first successful recharge lookup, so later taps open the page without another
     * request.
     */
    private String rechargeJumpUrl;
    private String mHomeCacheJson;
    private Unbinder mUnBinder;
    /**
     * Replaced by a new list on every parse; initModules then builds a fresh adapter over it.
     */
    private ArrayList<HomeInfo> mHomeInfoList;
    private ModuleAdapter mModuleAdapter;
    private String mUserType;
    /**
     * Shared by every initData request, so first loads, retries and post-login reloads all end up
     * here.
     */
    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 4624, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // The error page is shown first, then the cached reply is tried so the grid can still
            // be filled.
            showCodeErrorPage();
            // 请求失败时使用缓存数据
            mHomeCacheJson = sp.getStringValue(welink);
            // The cache is read under welink, so it only matches the current type code; a null
            // value leaves the grid as it was, and a malformed or incomplete cache is logged and
            // ignored.
            if (mHomeCacheJson != null) {
                try {
                    initHomeDate(new JSONObject(mHomeCacheJson));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObj, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObj, request, response}, this, changeQuickRedirect, false, 4625, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading is hidden before the status check so it clears on both branches. Only HTTP
            // 200 with a parsed body fills the grid; otherwise the server's "m" text is toasted
            // when a body exists, and the error page appears.
            hideLoadingPage();
            if (response.code() == 200 && jsonObj != null) {
                try {
                    BrcLog.e(TAG, jsonObj.toString());
                    initHomeDate(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (jsonObj != null) {
                    toast(jsonObj.optString("m"));
                }
                showCodeErrorPage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4609, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_alltab);
        // Views must be bound before tvTitle is used and before initData can toggle
        // commonPageState.
        mUnBinder = ButterKnife.bind(this);
        tvTitle.setText(R.string.string_all_tab);
        // sp must exist before initData, which reads userType from it.
        if (sp == null) {
            sp = new SpUtil(activity);
        }
        initData();
    }

    /**
     * Picks a type code from the stored userType and Global.g_new_year, builds welink from it and
     * requests the module list, or shows the network error page when offline. Example: userType
     * "3" with g_new_year false gives mType "153" and roleid role_153.
     */
    public void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4610, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // An empty userType, "3" and any other value each map to their own pair of codes;
        // g_new_year selects the first code of the pair.
        mUserType = sp.getStringValue("userType");
        if (mUserType.equals("")) {
            mType = Global.g_new_year ? "140" : "151";;
        } else if (mUserType.equals("3")) {
            mType = Global.g_new_year ? "142" : "153";
        } else {
            mType = Global.g_new_year ? "141" : "152";
        }
        welink = "https://weblink.vendor.example/getPicByRoleIdAndType.action?roleid=" + "role_" + mType;
        // When offline no request is made, so the cached reply, which is read only in onJsonError,
        // is not used either.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
        } else {
            // The page-state overlay is hidden before the loading view shows; retries through
            // reLoading take the same path.
            commonPageState.setVisibility(View.GONE);
            showLoadingPage();
            OkHttpUtils.post(welink).tag(this).execute(homeCallBack);
        }
    }

    //解析数据
    private void initHomeDate(JSONObject jsonObj) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 4611, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        // Both "middle" and "top" must be arrays: getJSONArray throws JSONException otherwise, and
        // the callers only log it, leaving the grid untouched. Only "middle" becomes modules;
        // "top" is just logged.
        JSONArray middleJsonArray = jsonObj.getJSONArray("middle");
        BrcLog.e("更多top",jsonObj.getJSONArray("top").toString());
        BrcLog.e("更多middle",middleJsonArray.toString());
        mHomeInfoList = new ArrayList<>();
        // Elements are parsed in order, so grid position i matches middle[i]; optJSONObject yields
        // null for an entry that is not an object, and that null goes to HomeInfo.parse as is.
        for(int i=0;i<middleJsonArray.length();i++){
            mHomeInfoList.add(HomeInfo.parse(middleJsonArray.optJSONObject(i)));
        }
        initModules();
    }

    private void fixHomeInfo(HomeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4612, new Class[]{HomeInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // Rewrites img and url through fixUrl, then recurses into every sub item, so the whole
        // tree is normalized in place; a null item or empty subs ends that branch.
        if (info == null) {
            return;
        }

        info.setImg(fixUrl(info.getImg()));
        info.setUrl(fixUrl(info.getUrl()));

        List<HomeInfo> subs = info.getSubs();
        if (subs != null && subs.size() > 0) {
            for (HomeInfo sub : subs) {
                fixHomeInfo(sub);
            }
        }
    }

    private String fixUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4613, new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Returns null for an empty URL and leaves one starting with "http" (so also "https")
        // unchanged; any other URL gets the partner base prefixed. Example: "./img/a.png" becomes
        // "/img/a.png" and then has the base prepended.
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        if (!url.startsWith("http")) {
            if (url.startsWith("./")) {
                // replaceFirst takes a regex, and "." matches any character; the first character
                // is already the dot here, so exactly that dot is dropped.
                url = url.replaceFirst(".", "");
            }
            url = "https://pm.partner.example/xt" + url;
        }

        return url;
    }

    /**
     * 获取商家ID
     */
    public void getShopId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4614, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The result goes to mShopId and the "ShopId" preference: -1 on a request error or an r
        // other than "0", 0 when "shopping" is empty, and otherwise its integer value. For
        // example, {"r":"0","shopping":"12"} stores 12. A non-200 reply or an unparsable
        // "shopping" stores nothing.
        ApiClient.getInstance().getShopId(activity, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonError(boolean toast, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Byte(toast ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 4626, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported){
                    return;
                }
                hideLoading();
                mShopId = -1;
                sp.setValue("ShopId", mShopId);
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObj, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObj, request, response}, this, changeQuickRedirect, false, 4627, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported){
                    return;
                }
                hideLoading();
                BrcLog.e(TAG, String.valueOf(jsonObj));
                if (response.code() == 200 && jsonObj != null) {
                    try {
                        if ("0".equals(jsonObj.getString("r"))) {
                            if (TextUtils.isEmpty(jsonObj.optString("shopping"))) {
                                mShopId = 0;
                            } else {
                                mShopId = Integer.parseInt(jsonObj.optString("shopping"));
                            }
                        } else {
                            mShopId = -1;
                        }
                        sp.setValue("ShopId", mShopId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4615, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Retry hook that reruns the whole request path, including the choice of type code.
        initData();
    }


    /**
     * Runs on the main thread, so both calls may touch views directly. initData rereads userType,
     * so a changed stored value yields a new type code and URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4616, new Class[]{LoginEvent.class}, Void.TYPE).isSupported){
            return;
        }
        //登录成功后调取接口获得商家ID
        getShopId();

        //重新请求页面初始化UI
        initData();
    }

    @OnClick({R.id.tv_title, R.id.return_btn})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4617, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // Title clicks fall through with no action; only return_btn closes the screen.
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4618, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        // The null check covers an onCreate that returned early through PatchProxy before binding.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    private void initModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4619, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // A new five-column layout manager is set on every call.
        rvModules.setLayoutManager(new GridLayoutManager(this, 5));
        // The touch listener is added only on the first call, while no adapter exists yet, so
        // reloads don't stack listeners. It reads mModuleAdapter at tap time and so always uses
        // the latest adapter.
        if (mModuleAdapter == null) {
        rvModules.addOnItemTouchListener(new OnRecyclerItemClickListener(rvModules) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 4628, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported){
                    return;
                }
                int position = vh.getAdapterPosition();
                // NO_POSITION means the holder has no adapter position, for example while data is
                // being changed; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    moduleClicked(mModuleAdapter.getData().get(vh.getAdapterPosition()));
                }
            }
        });
        }

        // Always a fresh adapter over the newest list; setAdapter replaces the previous one.
        mModuleAdapter = new ModuleAdapter(this, R.layout.layout_item_module, mHomeInfoList);
        rvModules.setAdapter(mModuleAdapter);
    }

    private void jumpToRecharge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4620, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Opens RechargeWebView with rechargeJumpUrl; while that URL is still empty, it first
        // fetches it for the current user.
        if (!TextUtils.isEmpty(rechargeJumpUrl)) {
            Intent intent = new Intent(this, RechargeWebView.class);
            intent.putExtra("url", rechargeJumpUrl);
            startActivity(intent);
        } else {
            showLoading();
            OkHttpUtils.get("https://m.vendor.example/mix/news/api/v1/getYinXinYunUrl?userId=" + InitUtil.getUserId())
                    .tag(this)
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 4629, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported){
                                return;
                            }
                            // Base error handling runs first, then the loading indicator opened
                            // before the request is closed.
                            super.onError(isFromCache, call, response, e);
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObj, Request request, Response response) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObj, request, response}, this, changeQuickRedirect, false, 4630, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported){
                                return;
                            }
                            hideLoading();
                            try {
                                // Only stateCode "jb_000000" counts as success: data is kept in
                                // rechargeJumpUrl and opened. Any other code toasts "description".
                                // A missing key throws JSONException, which is only logged.
                                if (TextUtils.equals("jb_000000", jsonObj.getString("stateCode"))) {
                                    rechargeJumpUrl = jsonObj.getString("data");
                                    Intent intent = new Intent(AllHomeTabActivity.this, RechargeWebView.class);
                                    intent.putExtra("url", rechargeJumpUrl);
                                    startActivity(intent);
                                } else {
                                    toast(jsonObj.getString("description"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 主页模块点击事件
     */
    private void moduleClicked(HomeInfo homeInfo) {
        if (PatchProxy.proxy(new Object[]{homeInfo}, this, changeQuickRedirect, false, 4621, new Class[]{HomeInfo.class}, Void.TYPE).isSupported){
            return;
        }
        String enable = homeInfo.getEnable();
        // getModule must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        int module = Integer.parseInt(homeInfo.getModule());
        // Modules 4 and 13 open directly, skipping the disabled check and the update-flag reset
        // below.
        if (module == 4 || module == 13) {
            HomeInfo info = HomeInfo.CphomeInfo(homeInfo);
            fixHomeInfo(info);
            skipToActivity(info);
        } else {
            // A disabled module first needs a login; when checkLogin returns false the tap ends
            // here.
            if (enable != null && enable.equals("禁用")) {
                //模块禁用判断是否登录
                if (!AppUtils.checkLogin(activity)) return;

            }

            // Once past the login check, disabled modules other than 33 and 27 stay blocked:
            // userType "3" gets a coming-soon toast and others get the house-binding dialog.
            // Disabled 33 and 27 fall through to the normal dispatch.
            if (enable != null && enable.equals("禁用")
                    && 33 != module && 27 != module) {
                if (mUserType.equals("3")) {
                    toast(getString(R.string.string_coming_soon));
                } else {
                    showBoundHouseDialog();
                }
            } else {
                // Modules 1 and 10 open the item returned by CphomeInfo with a fixed URL in place
                // of their own. Module 79 opens recharge after a login check. All others open
                // their normalized item.
                if (module == 1) {
                    HomeInfo info = HomeInfo.CphomeInfo(homeInfo);
                    fixHomeInfo(info);
                    info.setUrl("https://shop.vendor.example/api/article/app/query/map");
                    skipToActivity(info);
                } else if (module == 10) {
                    HomeInfo info = HomeInfo.CphomeInfo(homeInfo);
                    fixHomeInfo(info);
                    info.setUrl("https://pm.partner.example/xt/app/listContent.app?contentType=1&amp;classId=8");
                    skipToActivity(info);
                } else if (module == 79) {
                    //充值
                    if (AppUtils.checkLogin(this)) {
                        jumpToRecharge();
                    }
                } else {
                    HomeInfo info = HomeInfo.CphomeInfo(homeInfo);
                    fixHomeInfo(info);
                    skipToActivity(info);
                }
                // Runs for every branch here, including 79 when login is refused: it clears the
                // tapped item's update flag and redraws the grid.
                homeInfo.setDisplayUpdateStatus(false);
                mModuleAdapter.notifyDataSetChanged();
            }
        }
    }
}
