/*
 * Drives the account tab of MainTabActivity. It fills the profile header (nickname, address,
 * avatar, bean count and verification label) from shared preferences and two server calls, and
 * wires each menu row to a screen. initContentView reads the ids from SpUtil and registers a
 * red-dot receiver. initData then shows the cached nickname and, when a contact id exists, shows
 * the refresh spinner and requests the bean total and the user info. refreshData runs on every
 * resume and un-hide: it retries the load until one succeeds or two tries have been made, then
 * reapplies login-dependent text and row visibility. The message row, the unread-cancel callback
 * and the receiver share the "mseeageReddot" preference to keep the red dot in step.
 */
package com.renvelor.brc.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.activity.LinliActivityActivity;
import com.belsalin.community.activity.LinliSquareActivity;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.mvp.ui.activity.MyHouseActivity;
import com.renvelor.brc.ui.boundhouse.MyHouseListActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.fragment.EventBaseFragment;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.JiadouRecordListActivity;
import com.renvelor.brc.ui.category.LotteryRecordActivity;
import com.renvelor.brc.ui.life.MovieWebView;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends EventBaseFragment {
    /**
     * Set only when the host is a MainTabActivity. The rest of the class calls skip,
     * registerReceiver and the API client through it without a null check, so the fragment must be
     * hosted there.
     */
    private MainTabActivity context;
    @ViewInject(R.id.menu_name)
    private TextView menu_name;
    @ViewInject(R.id.menu_address)
    private TextView menu_address;
    @ViewInject(R.id.menu_user_pic)
    private RoundImageView headCircleImg;
    @ViewInject(R.id.user_info_ll)
    private View user_info_ll;
    @ViewInject(R.id.my_house_approve)
    private TextView my_house_approve;

    @ViewInject(R.id.ll_merchant)
    private LinearLayout ll_merchant;
    @ViewInject(R.id.ll_package)
    private LinearLayout ll_package;
    @ViewInject(R.id.my_info)
    private LinearLayout my_info;
    @ViewInject(R.id.my_note)
    private LinearLayout my_note;
    @ViewInject(R.id.my_activity)
    private LinearLayout my_activity;
    @ViewInject(R.id.my_lottery)
    private LinearLayout my_lottery;
    @ViewInject(R.id.my_house_sale)
    private LinearLayout my_house_sale;
    @ViewInject(R.id.my_house_manage)
    private LinearLayout my_house_manage;
    @ViewInject(R.id.my_suggestion)
    private LinearLayout my_suggestion;
    @ViewInject(R.id.my_suggestion_line)
    private View my_suggestion_line;
    @ViewInject(R.id.red_dot)
    private ImageView red_dot;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipe_refresh_layout;
    @ViewInject(R.id.my_about)
    private LinearLayout my_about;
    @ViewInject(R.id.menu_setting)
    private View menu_setting;
    private String userId;
    private String userType;
    private String contactID;
    private SpUtil sp;
    /**
     * Static flag read by refreshData. When true, the next visible refresh re-reads userId,
     * userType and contactId from preferences, resets the bean count to 0 and reloads, then clears
     * the flag.
     */
    public static boolean sIsNeedRefresh = false;
    /**
     * Static copy of sAddress from the last fully parsed user-info response; this class only
     * writes it.
     */
    public static String sAddress;
    @ViewInject(R.id.my_exchange_code)
    private LinearLayout my_exchange_code;
    @ViewInject(R.id.my_jiadou)
    private LinearLayout my_jiadou;
    @ViewInject(R.id.my_shopping_mall)
    private LinearLayout my_shopping_mall;
    @ViewInject(R.id.tv_jiadou_num)
    private TextView tv_jiadou_num;//嘉豆数量
    @ViewInject(R.id.user_jiadou_info)
    private LinearLayout user_jiadou_info;//嘉豆
    @ViewInject(R.id.line_exchange)
    private View line_exchange;
    @ViewInject(R.id.line_jiadou)
    private View line_jiadou;
    @ViewInject(R.id.house_line)
    private View house_line;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Becomes true only after a user-info response is parsed to the end. While it is false,
     * refreshData keeps calling initData, up to the limit kept by loadDataTimes.
     */
    private boolean isLoadInfoSuccess = false;
    /**
     * True when the last parsed user-info response had sRelation "fz". It is passed as the "isFz"
     * extra when the house list opens.
     */
    private boolean isFz = false;
    /**
     * Cleared after the first automatic load, so the nickname is blanked only before that load.
     */
    private boolean isFirstLoad = true;
    /**
     * Counts the loads started from refreshData, with a limit of 2. A first load that fails is
     * retried on the next resume; after that, each resume only refreshes the bean count.
     */
    private int loadDataTimes = 0;//加载用户信息的次数

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainTabActivity) {
            context = (MainTabActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageCode = "00037";
    }

    @Override
    public boolean isLifeTime() {
        // Reports the fragment as active only while the host's current page index is 4. The cast
        // assumes mActivity is a MainTabActivity.
        return ((MainTabActivity) mActivity).getCurrentPage() == 4;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void initContentView(View view) {
        // Injection must run first, because every @ViewInject field is null until it runs and
        // setListenner dereferences them.
        ViewUtils.inject(this, view);
        setListenner();
        // The ids are cached in fields here and are re-read later only in the sIsNeedRefresh
        // branch of refreshData.
        sp = new SpUtil(context);
        userId = sp.getStringValue("userId");
        userType = sp.getStringValue("userType");
        contactID = sp.getStringValue("contactId");
        // The initial red-dot state comes from the stored flag, which UnreadEventCallBack sets to
        // false.
        if (sp.getDFBoolValue("mseeageReddot")) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }
        swipe_refresh_layout.setEnabled(true);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only when logged in. Otherwise it stops the spinner at
                // once, since no callback would run to stop it.
                if (AppUtils.isLogin(context)) {
                    queryJiadou();
                    ApiClient.getInstance().getUserInfo(context, contactID, userInfoCallback);
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.updatemepage.action");
        // An extra of "clear" hides the dot. Any other extra is parsed as JSON and its reddot.csds
        // value decides the result. Example: {"reddot":{"csds":"3"}} shows the dot, while "0" or
        // an empty string leaves the current visibility as it is.
        RedDotReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent intent) {
                if (intent.getAction().equals("com.renvelor.brc.updatemepage.action")) {
                    String extra = intent.getStringExtra("extra");
                    if (extra != null) {
                        if ("clear".equals(extra)) {
                            red_dot.setVisibility(View.GONE);
                        }
                        try {
                            JSONObject reddot = new JSONObject(extra).getJSONObject("reddot");

                            if ("0".equals(reddot.getString("csds"))) {

                            } else if ("".equals(reddot.getString("csds"))) {

                            } else {
                                red_dot.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Extras that are not JSON, including the plain "clear", end here;
                            // they only log the stack trace and leave the dot unchanged.
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
        // Registered on the activity context, which is also where UnreadEventCallBack sends its
        // broadcast; onDestroy unregisters it.
        context.registerReceiver(RedDotReceiver, filter);


        // App type "2" hides every bean and exchange-code row; queryJiadou also skips its request
        // for this type.
        if ("2".equals(AppConfig.APP_TYPE)) {
            my_jiadou.setVisibility(View.GONE);
            my_exchange_code.setVisibility(View.GONE);
            user_jiadou_info.setVisibility(View.GONE);
            line_exchange.setVisibility(View.GONE);
            line_jiadou.setVisibility(View.GONE);

        }


    }

    @Override
    public void initData() {
        // Shows the cached nickname through loadData. It asks the server only when the stored
        // contact id is not empty.
        super.initData();
        loadData(userId, userType);
        if (!contactID.equals("")) {
            getUerInfo(contactID);
        }
    }

    /**
     * Shared by getUerInfo and pull-to-refresh, it stops the spinner before anything else. With
     * HTTP 200, a non-null body and success true, it reads the fields of "Item". Each getString
     * throws on a missing key; the catch then shows a toast and leaves isLoadInfoSuccess false, so
     * such a response counts as a failed load.
     */
    OkHttpJsonCallback userInfoCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject ret, Request request, Response response) {
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
            int code = response.code();
            try {
                if (code == 200 && ret != null) {
                    boolean success = ret.optBoolean("success");
                    if (success) {
                        // Item is read as a string and parsed again; org.json's getString returns
                        // an object's text, so this works whether Item arrives as nested JSON or
                        // as JSON text.
                        JSONObject object = new JSONObject(ret.getString("Item"));
                        String url = object.getString("sHeadImg");
                        String sNickName = object.getString("sNickName");

                        sAddress = object.getString("sAddress");
                        String sResourcetype = object.getString("sProjectName");
                        String sResourceName = object.getString("sResourceName");
                        String sRelation = object.getString("sRelation");
                        if (sRelation.equals("fz")) {
                            isFz = true;
                        } else {
                            isFz = false;
                        }

                        // The logged-out branch of refreshData makes the same call with a null url
                        // and the same drawable.
                        PhotoLoadUtil.loadImageView(url, headCircleImg, R.drawable.my_head);

                        // The nickname cached under "nichen" is what loadData and refreshData show
                        // before a server response arrives.
                        sp.setValue("nichen", sNickName);
                        menu_name.setText(sNickName);

                        // Set last, so an exception on any earlier line leaves it false and keeps
                        // retries possible.
                        isLoadInfoSuccess = true;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();

            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call arg0, Response arg1, Exception arg2) {
            // On a network or parse error the spinner stops and a toast shows. isLoadInfoSuccess
            // is not touched, so refreshData may try again.
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
            Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();
        }
    };
    private BroadcastReceiver RedDotReceiver;


    private void getUerInfo(final String ID) {
        // Posted to the view's message queue, so the spinner turns on after the current call
        // returns on the UI thread. Only userInfoCallback turns it off; the bean-count callback
        // never touches it.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(true);
            }
        });

        queryJiadou();
        ApiClient.getInstance().getUserInfo(context, ID, userInfoCallback);


    }

    private void loadData(String userId, String userType) {
        // Does nothing unless userType is non-empty. A missing userId triggers queryInfo, which
        // stores the fetched id in preferences but not in this method's argument or the field.
        // Every userType branch shows the same stored nickname.
        if (!StringUtils.isEmpty(userType)) {
            if (StringUtils.isEmpty(userId)) {
                queryInfo();
            }

            String loginName = sp.getStringValue("nichen");
            if ("3".equals(userType)) {
                menu_name.setText(loginName);
            } else if ("4".equals(userType)) {
                menu_name.setText(loginName);
            } else {
                menu_name.setText(loginName);
            }

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any screen opened here reapplies the login
        // state.
        refreshData();

    }

    private void refreshData() {
        if (AppUtils.isLogin(context)) {
            // Trace for a failing server: on the first resume loadDataTimes is 0, so initData runs
            // and the count becomes 1; the second resume runs it again and the count becomes 2.
            // From the third resume on, only the bean count refreshes, unless sIsNeedRefresh is
            // set.
            if (isFirstLoad) {
                menu_name.setText("");
            }
            if (!isLoadInfoSuccess && loadDataTimes < 2) {
                initData();
                loadDataTimes++;
                isFirstLoad = false;
            } else if (sIsNeedRefresh) {
                // The count shows 0 until the new bean request answers; that request leaves the
                // text unchanged when the answer has no total.
                tv_jiadou_num.setText("0");
                sp = new SpUtil(context);
                userId = sp.getStringValue("userId");
                userType = sp.getStringValue("userType");
                contactID = sp.getStringValue("contactId");
                sIsNeedRefresh = false;
                menu_name.setText("");
                initData();
            } else {
                // Already loaded and no forced refresh, so each visit only re-fetches the bean
                // total.
                queryJiadou();
            }
            // Whatever branch ran, the header is filled from cached preferences; the user-info
            // callback later overwrites the name with the server value.
            menu_name.setText(sp.getStringValue("nichen"));
            // The address joins the stored projectName and resourceName with no separator.
            menu_address.setText(sp.getStringValue("projectName") + sp.getStringValue("resourceName"));
            if ("1".equals(AppConfig.APP_TYPE)) {
                user_jiadou_info.setVisibility(View.VISIBLE);
            }
        } else {
            // Logged out: placeholder texts, the bean row hidden and the avatar reset.
            menu_name.setText("立即登录");
            menu_address.setText("生活家，让生活更美好~");
            //隐藏嘉豆数量
            user_jiadou_info.setVisibility(View.GONE);
            PhotoLoadUtil.loadImageView(null, headCircleImg, R.drawable.my_head);

        }

        //隐藏房屋管理

        if ("1".equals(sp.getStringValue("tenancyId", AppConfig.APP_TYPE))) {
            house_line.setVisibility(View.VISIBLE);
            my_house_sale.setVisibility(View.VISIBLE);
            my_suggestion.setVisibility(View.VISIBLE);
            my_suggestion_line.setVisibility(View.VISIBLE);
        } else {
            house_line.setVisibility(View.GONE);
            my_house_sale.setVisibility(View.GONE);
            my_suggestion.setVisibility(View.GONE);
            my_suggestion_line.setVisibility(View.GONE);
        }
        // Only a stored userType of "3" counts as verified; any other value, empty included, shows
        // the unverified label.
        if ("3".equals(sp.getStringValue("userType"))) {
            my_house_approve.setText("已认证");
        } else {
            my_house_approve.setText("未认证");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions from the tab host do not call onResume, so showing the tab
        // refreshes here instead.
        if (!hidden) {
            refreshData();
        }
    }


    @Override
    public void onDestroy() {
        // Both unregistrations share one try; the empty catch ignores any exception so that
        // super.onDestroy still runs.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            context.unregisterReceiver(RedDotReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void queryInfo() {
        // On r "0" it parses the "mo" object into a Model and stores the first data item's content
        // as userId in preferences. Errors and other r values are ignored.
        ApiClient.getInstance().queryInfo(context, new OkHttpJsonCallback() {

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject ret, Request request, Response response) {
                int code = response.code();
                if (code == 200 && ret != null) {
                    String obj = ret.optString("r");
                    if ("0".equals(obj)) {
                        JSONObject map = ret.optJSONObject("mo");
                        Model model = Model.parse(map);
                        sp.setValue("userId", model.getDataItemList().get(0).getContent());
                    }
                }

            }

            @Override
            public void onJsonError(boolean isFromCache, Call arg0, Response arg1, Exception arg2) {

            }
        });

    }

    private void queryJiadou() {
        if (!"2".equals(AppConfig.APP_TYPE)) {
            // Reads resultData.total into the bean label. An empty total, a missing object or an
            // error leaves the previous number on screen.
            ApiClient.getInstance().queryJiadou(context, new OkHttpJsonCallback() {

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject ret, Request request, Response response) {
                    int code = response.code();
                    if (code == 200 && ret != null) {
                        JSONObject json = ret.optJSONObject("resultData");
                        if (json != null) {
                            String num = json.optString("total");
                            if(!TextUtils.isEmpty(num)){
                                tv_jiadou_num.setText(num);
                            }
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call arg0, Response arg1, Exception arg2) {

                }
            });
        }
    }

    private void setListenner() {

        // Most rows open their screen only when AppUtils.checkLogin returns true; the merchant and
        // about rows open without that check.
        menu_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.skip(SettingActivity.class);
                }

            }
        });
        user_info_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only runs the login check; its result is not used.
                AppUtils.checkLogin(context);
            }
        });
        user_jiadou_info.setOnClickListener(new View.OnClickListener() {//积分列表

            @Override
            public void onClick(View v) {
                if (AppUtils.checkLogin(context)) {
                    startActivity(new Intent(context, JiadouRecordListActivity.class));
                }
            }
        });

        headCircleImg.setOnClickListener(new View.OnClickListener() {//更换头像点击事件
            @Override
            public void onClick(View view) {

                if (AppUtils.checkLogin(context)) {
                    // A fresh SpUtil is read here, so the contact id is current even if the cached
                    // field is stale.
                    SpUtil sp = new SpUtil(context);
                    String contactId = sp.getStringValue("contactId");
                    Intent intent = new Intent(context, MemberSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("0", contactId);
                    intent.putExtras(bundle);
                    // Request code 0 is the one onActivityResult watches, and the contact id
                    // travels under the extra key "0".
                    startActivityForResult(intent, 0);

                }

            }
        });
        my_shopping_mall.setOnClickListener(new View.OnClickListener() {//我的商城

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    Intent intent = new Intent(context, MyShopMallActivity.class);
                    startActivity(intent);
                }

            }
        });

        my_info.setOnClickListener(new View.OnClickListener() {//我的消息

            @Override
            public void onClick(View v) {
                if (AppUtils.checkLogin(context)) {
                    // The unread event is cancelled only while the stored flag is set; the message
                    // page opens either way.
                    if(sp.getDFBoolValue("mseeageReddot")){
                    ApiClient.getInstance().cancelUnreadEvent(context, "csds", UnreadEventCallBack);
                    }
                    Intent intent = new Intent(context,MyShopMallInfoWebView.class);
                    intent.putExtra("url","http://mall.brand.example/m/my-message.html");
                    startActivity(intent);
                }
            }
        });

        my_note.setOnClickListener(new View.OnClickListener() {//我的日记

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.skip(LinliSquareActivity.class);
                }
            }
        });

        my_activity.setOnClickListener(new View.OnClickListener() {//我的活动

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.skip(LinliActivityActivity.class);
                }
            }
        });

        my_lottery.setOnClickListener(new View.OnClickListener() {//我的抽奖

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.skip(LotteryRecordActivity.class);
                }
            }
        });
        my_house_manage.setOnClickListener(new View.OnClickListener() {//房屋管理

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    Intent intent = new Intent(context, MyHouseListActivity.class);
                    // Passes the relation read from the last user-info response, false if none has
                    // been parsed yet.
                    intent.putExtra("isFz", isFz);
                    startActivity(intent);
                }
            }
        });

        my_house_sale.setOnClickListener(new View.OnClickListener() {//房屋出租

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.skip(MyHouseActivity.class);
                }
            }
        });
        ll_merchant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(context, EmptyWebView.class);
                it.putExtra("title", "商家入驻");
                it.putExtra("url", "http://opendoor.brand.example/merchants/index/index");
                context.startActivity(it);
            }
        });
        ll_package.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    context.startActivity(new Intent(context, PackageWebView.class));
                }

            }
        });

        my_suggestion.setOnClickListener(new View.OnClickListener() {//我的投诉

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    // Logs an analytics event before opening the feedback list.
                    MobclickAgent.onEvent(context, "settings_feedback");
                    context.skip(FeedbackListActivity.class);
                }
            }
        });

        my_about.setOnClickListener(new View.OnClickListener() {//关于

            @Override
            public void onClick(View arg0) {
                context.skip(AboutActivity.class);
            }
        });


        my_exchange_code.setOnClickListener(new View.OnClickListener() {//兑换优惠券码

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    Intent intent1 = new Intent(context, MovieWebView.class);
                    intent1.putExtra("url", "http://movie.brand.example/webapp/token/cdk/my/movie?backUrl=APP");
                    startActivity(intent1);
                }

            }
        });
        my_jiadou.setOnClickListener(new View.OnClickListener() {//我的嘉豆

            @Override
            public void onClick(View arg0) {
                if (AppUtils.checkLogin(context)) {
                    Intent intent1 = new Intent(context, JiadouRecordListActivity.class);
                    startActivity(intent1);
                }

            }
        });

    }

    /**
     * On r "0" it clears the stored red-dot flag and broadcasts the update action with extra
     * "clear", which the receiver registered in initContentView uses to hide the dot. Errors are
     * ignored, so the flag stays set and the next message tap tries again.
     */
    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback(){
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject ret, Request request, Response response) {
            if ("0".equals(ret.optString("r"))) {
                JSONObject map = ret.optJSONObject("data");
                sp.setValue("mseeageReddot",false);
                Intent it = new Intent();
                it.putExtra("extra","clear");
                it.setAction("com.renvelor.brc.updatemepage.action");
                context.sendBroadcast(it);

            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call arg0, Response arg1, Exception arg2) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0, from the avatar screen, is handled. A RESULT_OK reloads the name,
        // avatar and bean count through initData; any other result changes nothing.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    initData();
                }

                break;

            default:
                break;
        }
    }
}
