/*
 * Runs the property-fee screen for one selected house. It fetches the contact's houses, picks a
 * current house, asks which payment mode that house's project uses, and then has two
 * PropertyPaymentListFragment pages load the unpaid and the historical bills. The fragments report
 * totals, selection and balance back through the public setters, which drive the bottom fee bar
 * and the prestore text. Paying either places an order through LianhuaOrderCallBack, or lets the
 * user pick a method in a popup and calls managementPaied. Results come back through mHandler,
 * wxReceiver, onActivityResult and onNewIntent, and each of these reloads the current house's
 * bills.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.PayPageClose;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PhoneInfo;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.icbcPay.ICBCPayActivity;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.BoundHouseActivity;
import com.renvelor.brc.ui.category.ListPhoneActivity;
import com.renvelor.brc.ui.category.PayRecordListActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.RoundImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits activity, mIsPush, mId, toast, skip, the loading helpers and the error-page views from
 * JpushActivity. None of these are declared in this class.
 */
public class PropertyPaymentActivity extends JpushActivity {
    /**
     * Hot-patch hook for Robust. Most methods first pass their arguments to PatchProxy.proxy with
     * this field and a fixed method number. When the result reports isSupported, the method
     * returns at once, or returns the patched result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created and registered in initView and unregistered in onDestroy. It lives exactly as long
     * as the activity's view setup.
     */
    BroadcastReceiver wxReceiver;
    private View return_btn,line;
    private RelativeLayout current_shop_rl;
    private TextView project_tv, room_no_tv,payment_amount;
    private RadioGroup type_selection;
    private RadioButton paying_bills, historical_bills;
    private ViewPager content;

    private LinearLayout payment_amount_ll,wuye_select_all_layout,panel1;
    /**
     * Half the screen width in pixels, set in initView. onPageScrolled multiplies it by the scroll
     * fraction to slide the tab indicator under the two tabs.
     */
    private int width;
    /**
     * The same LayoutParams object as the indicator view `line`. onPageScrolled changes its
     * leftMargin and sets it back on the view, so it must stay the object taken in initView.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Backs ShopPaymentPagerAdapter. Index 0 must hold the unpaid-bills fragment and index 1 the
     * history fragment, because the tab listeners and onPageSelected address pages by those
     * positions.
     */
    private ArrayList<PropertyPaymentListFragment> list = new ArrayList<PropertyPaymentListFragment>();

    private ShopPaymentPagerAdapter adapter;
    private RelativeLayout wuye_payment_fees;
    private CheckBox wuye_select_all;
    private TextView wuye_payment_received;
    private Button prestore_btn,wuye_pay;
    private TextView wuye_prestore;
    private RelativeLayout rl_my_not_pay;
    /**
     * Both are created once in initView. Later code calls them directly (loadList, preLoadList,
     * getPayingList, selectAll), so initView must run before any house or payment callback
     * arrives.
     */
    private PropertyPaymentListFragment payingListFragment,historicalListFragment;
    /**
     * balance, balanceId and accountId are written only by setBalanceInfo and are read by the
     * prestore button. id and remark are written by queryFeeForJiadou's response. id is then
     * passed to both bill lists, the Lianhua order and AdvancePaymentActivity.
     */
    private String balance,balanceId,accountId,id,remark;
    /**
     * Rebuilt from the house query response in houseCallback. It is cleared first, so a reload
     * replaces the entries rather than appending to them.
     */
    private ArrayList<PropertyHouseList> propertyHouseList = new ArrayList<>();
    /**
     * Stays null until houseCallback or a house-chooser result sets it. refreshCurrentHouse,
     * preLoadList, the prestore dialogs and the order paths dereference it without a null check.
     */
    private PropertyHouseList currentHouse;
    private TextView tv_jiadou_info;
    /**
     * Set to true when the empty page sends the user to bind a house. It is forwarded to the
     * chooser and cleared once the chooser returns with isNewHouse.
     */
    private boolean isNewHouse;
    /**
     * BOUND_PAY_HOUSE and CHANGE_PAY_HOUSE are request codes for startActivityForResult.
     * PAY_DETAIL_COST_HOUSE is sent only as the chooser's chooseType extra. PAY_BALANCE_FLAG is
     * the request code for AdvancePaymentActivity.
     */
    private static final int BOUND_PAY_HOUSE = 0;
    private static final int CHANGE_PAY_HOUSE = 1;
    public static final int PAY_DETAIL_COST_HOUSE = 2;
    public static final int PAY_BALANCE_FLAG = 3;
    /**
     * The method code chosen in the popup: 1, 3, 4 or 5 depending on the button. The
     * managementPaied response reads this field when the reply arrives, not when the request was
     * sent, so it must not change between the click and the reply.
     */
    private int paymentMethod = 3;


    /**
     * The message `what` that mHandler accepts. Any other value falls into the empty default
     * branch.
     */
    private final static int SDK_PAY_FLAG = 1;
    private ArrayList<PhoneInfo> phoneInfoList = new ArrayList<>();
    /**
     * Created as a field during construction, so it binds to the thread that builds the activity,
     * which on Android is the main thread. Its handleMessage can therefore show toasts and refresh
     * views. It is passed to PayFeature.payFroResult.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5385, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result String. The cast throws ClassCastException
                    // for any other type, and PayResult extracts resultStatus from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Reloads both bill lists with tag 1000 so the paid items leave the unpaid
                        // list and show in the history list.
                        refreshCurrentHouse(1000);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果仍在确认中
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Whether the fee bar may show on the unpaid tab. The fragment sets it through
     * showOrHidePaymentFees(boolean). onPageSelected applies it when the user returns to page 0. A
     * house change resets it to false.
     */
    private boolean mPayShow  = false;
    /**
     * Set from the getPayType reply in refreshProjectLianhuaOpenStauts. When it is true, paying
     * places an order without the method popup and the "my unpaid" entry is shown. When it is
     * false, the popup and managementPaied are used.
     */
    private boolean mIsLanhua = false;
    /**
     * True only when the pay-type reply carries flag "2". It selects ICBCPayActivity over
     * PaymentActivity and is forwarded to the bill lists and the pay-record screen.
     */
    private boolean mIsICBC = false;
    /**
     * Both flags are read from the launching intent in initData. They decide which screen the
     * return button and the back key open before this one finishes.
     */
    private boolean mIsFromNotify;
    private boolean mIsFromDeductibleActivity;
    /**
     * The resource id from a push or notification intent. When it is non-empty and mIsFromNotify
     * is set, houseCallback picks the house with this resourceId instead of the default house.
     */
    private String mPushResourceId = "";
    /**
     * Built lazily on the first Lianhua payment and reused for all later ones. Its listener is
     * therefore created only once per activity.
     */
    private LianhuaOrderCallBack mLianhuaOrderCallBack;
    /**
     * Handles the house list reply. On success it chooses currentHouse and starts the pay-type
     * query. An empty list shows the blank page with an "add house" button. A failure shows the
     * code-error page.
     */
    private OkHttpJsonCallback houseCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5405, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // The server marks success with "r" equal to "0". Any other value, including a missing
            // field, takes the error branch and toasts the server's "m" text.
            if ("0".equals(jsonObject.optString("r"))) {
                // Removes the full-page loading state before any branch, so the blank page or a
                // normal screen can replace it.
                hideLoadingPage();
                try {
                    propertyHouseList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Zero houses means the contact has nothing to pay for. showBlankPagePage
                    // offers binding one, and the chooser result then continues in
                    // onActivityResult.
                    if (jsonArray.length() == 0) {
                        showBlankPagePage();
                    } else {
                        propertyHouseList.addAll(JSON.parseArray(jsonArray.toString(), PropertyHouseList.class));
                        // Picks the current house in order of preference. For example, with houses
                        // [A defRes "0", B] and push resource B, B is chosen. Without a push, A is
                        // chosen. currentHouse is not cleared first, so a house chosen earlier
                        // stays when no entry matches.
                        if (mIsFromNotify && !TextUtils.isEmpty(mPushResourceId)) {
                            for (PropertyHouseList propertyHousea : propertyHouseList) {
                                if (mPushResourceId.equals(propertyHousea.resourceId)) {
                                    currentHouse = propertyHousea;
                                    break;
                                }
                            }
                        } else {
                            for (PropertyHouseList propertyHouse : propertyHouseList) {
                                if ("0".equals(propertyHouse.defRes)) {
                                    currentHouse = propertyHouse;
                                    break;
                                }
                            }
                        }
                        // Falls back to the first house when neither the push id nor a defRes "0"
                        // entry matched. The list is known to be non-empty here.
                        if (currentHouse == null) {
                            currentHouse = propertyHouseList.get(0);
                        }
                        // Continues the start-up chain: the pay mode decides how the bills are
                        // loaded, so the lists are refreshed only from that reply.
                        refreshProjectLianhuaOpenStauts();
                    }
                } catch (JSONException e) {
                    showCodeErrorPage();
                    e.printStackTrace();
                }
            } else {
                showCodeErrorPage();
                Toast.makeText(activity, jsonObject.optString("m"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean b, Call call, Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5406, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any transport or parse failure of the house request shows the code-error page. Its
            // retry goes through reLoading and initData.
            showCodeErrorPage();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must create the
        // fragments before initData's callbacks use them.
        setContentView(R.layout.shop_payment_layout);
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listens for the payment broadcast with this action. Only an extra isSuccess of true
        // triggers a reload. A missing extra reads as false and does nothing.
        wxReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5416, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())) {
                    if (intent.getBooleanExtra("isSuccess", false)) {
                        refreshCurrentHouse(1000);
                    }
                }
            }
        };
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // Registered without permission or handler arguments. onDestroy unregisters it, because a
        // receiver left registered on a finished activity is reported as leaked.
        registerReceiver(wxReceiver, localIntentFilter);
        return_btn = findViewById(R.id.return_btn);
        current_shop_rl = findViewById(R.id.current_shop_rl);
        project_tv = findViewById(R.id.project_tv);
        room_no_tv = findViewById(R.id.room_no_tv);
        payment_amount = findViewById(R.id.payment_amount);
        wuye_prestore = findViewById(R.id.wuye_prestore);
        // The prestore balance line is always shown on this screen. Its text starts at
        // setBalanceInfo's placeholder until a fragment reports the real balance.
        wuye_prestore.setVisibility(View.VISIBLE);
        type_selection = findViewById(R.id.type_selection);
        paying_bills = findViewById(R.id.paying_bills);
        historical_bills = findViewById(R.id.historical_bills);
        payment_amount_ll = findViewById(R.id.payment_amount_ll);
        line = findViewById(R.id.line);
        // Sizes the tab indicator to half the screen. For example, a 1080-pixel screen gives width
        // 540, and the indicator can slide from margin 0 to 540.
        layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        int screenWidth = AppUtils.getWidth(activity);
        width = screenWidth / 2;
        layoutParams.width = screenWidth/2;
        line.setLayoutParams(layoutParams);
        content = findViewById(R.id.content);
        // Two instances of the same fragment class are told apart only by the ishistory argument:
        // false for unpaid bills, true for paid history.
        payingListFragment = new PropertyPaymentListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("ishistory", false);
        payingListFragment.setArguments(bundle1);
        historicalListFragment = new PropertyPaymentListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("ishistory", true);
        historicalListFragment.setArguments(bundle2);
        list.add(payingListFragment);
        list.add(historicalListFragment);
        // Uses the activity's support FragmentManager, so the ViewPager holds both fragments and
        // getItem returns the prebuilt instances from list.
        adapter = new ShopPaymentPagerAdapter(getSupportFragmentManager());
        content.setAdapter(adapter);
        wuye_payment_fees = findViewById(R.id.wuye_payment_fees);
        panel1 = findViewById(R.id.panel1);
        wuye_select_all_layout = findViewById(R.id.wuye_select_all_layout);
        wuye_select_all = findViewById(R.id.wuye_select_all);
        wuye_payment_received = findViewById(R.id.wuye_payment_received);
        prestore_btn = findViewById(R.id.prestore_btn);
        wuye_pay = findViewById(R.id.wuye_pay);
        rl_my_not_pay = findViewById(R.id.rl_my_not_pay);
        tv_jiadou_info = findViewById(R.id.tv_jiadou_info);
        // The pay button's label is set in code, overriding whatever the layout declares.
        wuye_pay.setText("立即缴费");

        return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5417,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Opens MainTabActivity only when the screen came from a notification and
                // AppManager has no MainTabActivity open. The user then lands in the app instead
                // of leaving it.
                if (mIsFromNotify && AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                    skip(MainTabActivity.class);
                }
                if (mIsFromDeductibleActivity) {
                    skip(LivingPaymentActivity.class);
                }
                // Finishes after any skip, so the screen opened above replaces this one.
                finish();
            }
        });
        current_shop_rl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5418, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // chooseType 2 has the same value as PAY_DETAIL_COST_HOUSE. The chosen house
                // returns through onActivityResult under CHANGE_PAY_HOUSE.
                Intent intent = new Intent(activity, ChoosePaymentHoustActivity.class);
                intent.putExtra("chooseType", 2);
                startActivityForResult(intent, CHANGE_PAY_HOUSE);
            }
        });
        wuye_select_all_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flips the select-all box and pushes the change to the unpaid fragment. The
                // checkbox's own state decides which way to flip, so it must match the fragment's
                // selection, which setCheckAll keeps in step.
                if (wuye_select_all.isChecked()) {
                    if (payingListFragment != null) {
                        wuye_select_all.setChecked(false);
                        payingListFragment.uncheckAll();
                    }
                } else {
                    if (payingListFragment != null) {
                        wuye_select_all.setChecked(true);
                        payingListFragment.selectAll();
                    }
                }

            }
        });
        type_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (PatchProxy.proxy(new Object[]{radioGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 5420, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // `i` is the id of the newly checked RadioButton. Moving the pager also fires
                // onPageSelected, which sets the same colours and checked state again.
                switch (i) {
                    case R.id.paying_bills:
                        paying_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        historical_bills.setTextColor(Color.parseColor("#666666"));
                        content.setCurrentItem(0);
                        break;
                    case R.id.historical_bills:
                        paying_bills.setTextColor(Color.parseColor("#666666"));
                        historical_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        content.setCurrentItem(1);
                        break;
                }
            }
        });

        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Float.valueOf(v), Integer.valueOf(i1)}, this, changeQuickRedirect, false, 5422, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Moves the indicator only while the left page is the one scrolling. For example,
                // halfway (v = 0.5, width 540) gives leftMargin 270. When settled on page 1 the
                // last page-0 offset is kept, which is close to width.
                if (i == 0) {
                    layoutParams.leftMargin = (int) (v * width);
                    line.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5421, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the RadioGroup, tab colours and fee bar in step with swipes. Page 0
                // restores the fee bar according to mPayShow. Page 1 always hides it.
                switch (position) {
                    case 0:
                        paying_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        paying_bills.setChecked(true);
                        historical_bills.setTextColor(Color.parseColor("#666666"));
                        wuye_payment_fees.setVisibility(mPayShow ? View.VISIBLE : View.GONE);
                        // Reads back the text written by setTotalPayment. For example, "0.00"
                        // parses to 0 and hides panel1, while "125.5" shows it. Any text that is
                        // not a number throws NumberFormatException here.
                        if (Float.parseFloat(payment_amount.getText().toString()) == 0) {
                            panel1.setVisibility(View.GONE);
                        } else {
                            panel1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        paying_bills.setTextColor(Color.parseColor("#666666"));
                        historical_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        historical_bills.setChecked(true);
                        // Paid history has nothing to pay, so the fee bar is hidden regardless of
                        // mPayShow.
                        wuye_payment_fees.setVisibility(View.GONE);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        prestore_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // refreshCurrentHouse and preLoadList reset balanceId to "0". Until a fragment
                // reports a real balance, this branch is taken and offers to contact the house's
                // staff instead of prestoring.
                if ("0".equals(balanceId)) {
                    new CommonDialog.iconBuilder(PropertyPaymentActivity.this)
                            .iamgeType(1)
                            .setTitle("当前房屋暂未开通物业费预存款账户")
                            .setMessage("请联系你的专属管家开通")
                            .setLeftButtonText("取消")
                            .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onClick(CommonDialog commonDialog) {
                                    if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5427, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    commonDialog.cancel();
                                }
                            })
                            .setRightButtonText("联系管家")
                            .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onClick(CommonDialog commonDialog) {
                                    if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5426, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    commonDialog.cancel();
                                    // Looks up staff for the current house's project.
                                    // showCallAlert reads contactId and resourceId from SpUtil,
                                    // not from currentHouse.
                                    showCallAlert(activity, currentHouse.projectId);
                                }
                            }).create();

                } else {
                    new CommonDialog.iconBuilder(PropertyPaymentActivity.this)
                            .setTitle("请确认当前预存物业费房屋信息")
                            .setMessage(currentHouse.projectName + currentHouse.resourceName)
                            .setLeftButtonText("取消")
                            .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onClick(CommonDialog commonDialog) {
                                    if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5425, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    commonDialog.cancel();
                                }
                            })
                            .setRightButtonText("确定")
                            .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onClick(CommonDialog commonDialog) {
                                    if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5424, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    commonDialog.cancel();
                                    // Hands the balance account data, the pay mode flags and the
                                    // current id to AdvancePaymentActivity. A RESULT_OK under
                                    // PAY_BALANCE_FLAG triggers a bill reload.
                                    Intent intent = new Intent(PropertyPaymentActivity.this, AdvancePaymentActivity.class);
                                    intent.putExtra("currentHouse", currentHouse);
                                    intent.putExtra("balance", balance);
                                    intent.putExtra("balanceId", balanceId);
                                    intent.putExtra("accountId", accountId);
                                    intent.putExtra("lianhua", mIsLanhua);
                                    intent.putExtra("icbc",mIsICBC);
                                    intent.putExtra("id",id);
                                    startActivityForResult(intent, PAY_BALANCE_FLAG);
                                }
                            }).create();
                }

            }
        });

        wuye_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5386, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (payingListFragment != null) {
                    // Stops here when AppUtils.networkFilter returns false, before any loading
                    // indicator or order starts.
                    if(!AppUtils.networkFilter(activity)) return;
                    // Takes the bills currently selected in the unpaid fragment. Both payment
                    // paths build their request from this list.
                    ArrayList<PropertyBillBean.Bill> list = payingListFragment.getPayingList();
                    if (mIsLanhua) {
                        // The Lianhua mode skips the method popup, so paymentMethod keeps its last
                        // value and is not used on this path.
                        processPaymentMethod(list);
                    } else {
                        showPayPopupWindow(activity, list).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // Dims the activity window while the popup shows. The popup's
                        // OnDismissListener restores alpha 1 and clears FLAG_DIM_BEHIND on any
                        // dismissal.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.7f;
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                }
            }
        });

        // This entry is visible only after a successful pay-type reply. It opens the pay records
        // for the current house, and does nothing while no house is loaded.
        rl_my_not_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5387, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (currentHouse != null) {
                    Intent intent = new Intent(PropertyPaymentActivity.this, PayRecordListActivity.class);
                    intent.putExtra("projectId", currentHouse.projectId);
                    intent.putExtra("resourceId", currentHouse.resourceId);
                    intent.putExtra("icbc", mIsICBC);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Shows the info line only when both the id and the text from queryFeeForJiadou are non-empty.
     * The text is set even when the line is hidden. For example, ("", "") hides it.
     */
    private void showJiadouInfo(String hydrotypeId, final String zkbl) {
        if (PatchProxy.proxy(new Object[]{hydrotypeId, zkbl}, this, changeQuickRedirect, false, 5353, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isShow = !TextUtils.isEmpty(zkbl) && !TextUtils.isEmpty(hydrotypeId);
        tv_jiadou_info.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_jiadou_info.setText(zkbl);
    }

    /**
     * Fetches the staff list for a project and shows the first entry in a call dialog, with links
     * to the full list and to the dialer. showLoading here is balanced by hideLoading in every
     * callback and in the JSON catch.
     */
    public void showCallAlert(Context context, String projectID) {
        if (PatchProxy.proxy(new Object[]{context, projectID}, this, changeQuickRedirect, false, 5354, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            showLoading();
            JSONObject json = new JSONObject();
            JSONObject paramsJson = new JSONObject();
            //传参
            SpUtil sp = new SpUtil(activity);
            // contactId and resourceId come from stored preferences, so the staff looked up follow
            // the stored resource even when another house is selected on screen.
            String contactId = sp.getStringValue("contactId");
            String resourceId = sp.getStringValue("resourceId");
            paramsJson.putOpt("projectId", projectID);
            paramsJson.putOpt("contactId", contactId);
            paramsJson.putOpt("resourceId", resourceId);
            json.put("params", paramsJson);
            // The request body wraps the parameters under "params" next to the session token from
            // getTokenString.
            json.put("token", getTokenString());
            OkHttpUtils.post("https://team.service.example/api/team/getTeam")
                    .tag(context)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onJsonResponse(boolean success, JSONObject object, Request request, Response response) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), object, request, response}, this, changeQuickRedirect, false, 5388, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoading();
                            // Shows nothing unless the HTTP code is 200, the body parsed and
                            // "status" is 1. Other replies only clear the loading indicator.
                            if (response.code() == 200 && object != null) {
                                if (1 == object.optInt("status")) { //正常请求
                                    try {
                                        JSONArray array = object.getJSONArray("data");
                                        // An empty staff array shows the no-managers text and no
                                        // dialog, so later code can assume phoneInfoList has at
                                        // least one entry.
                                        if (array.length() == 0) {
                                            toast(getString(R.string.no_managers));
                                            return;
                                        }
                                        int leng = array.length();
                                        PhoneInfo item;
                                        // Cleared before filling so the dialog never mixes entries
                                        // from an earlier lookup. Each array element becomes one
                                        // PhoneInfo.
                                        phoneInfoList.clear();
                                        for (int i = 0; i < leng; i++) {
                                            JSONObject json = (JSONObject) array.get(i);
                                            item = new PhoneInfo(json);
                                            phoneInfoList.add(item);
                                        }
                                    } catch (JSONException e) {
                                        toast(getString(R.string.no_managers));
                                        e.printStackTrace();
                                        return;
                                    }

                                    // The content view is set after show(). Views from
                                    // activity_alert_call can only be found on the dialog once it
                                    // is showing with that layout.
                                    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                    dialog.show();
                                    dialog.setContentView(R.layout.activity_alert_call);
                                    dialog.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5390, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    ((TextView) dialog.findViewById(R.id.tv_name)).setText(phoneInfoList.get(0).name);
                                    ((TextView) dialog.findViewById(R.id.tv_address)).setText(phoneInfoList.get(0).projectName);
                                    RoundImageView image = (RoundImageView) dialog.findViewById(R.id.image);
                                    // Loads the icon from its value only when it is non-null and
                                    // longer than 10 characters. Otherwise the default user icon
                                    // is used as the background.
                                    if (phoneInfoList.get(0).icon != null && phoneInfoList.get(0).icon.length() > 10) {
                                        PhotoLoadUtil.loadImageView(phoneInfoList.get(0).icon, image, R.drawable.login_user_icon);
                                    } else {
                                        image.setBackgroundResource(R.drawable.login_user_icon);
                                    }
                                    TextView another_call = (TextView) dialog.findViewById(R.id.another_call);
                                    // Adds the underline flag to the link text's paint.
                                    another_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    another_call.setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5391, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Intent intent = new Intent(activity, ListPhoneActivity.class);
                                            // Passes the whole staff response as a JSON string to
                                            // ListPhoneActivity, which gets every entry rather
                                            // than only the first.
                                            intent.putExtra("contactList", object.toString());
                                            startActivity(intent);
                                        }
                                    });
                                    Button btn_call = (Button) dialog.findViewById(R.id.btn_call);
                                    btn_call.setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5392, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // ACTION_DIAL opens the dialer with the first entry's
                                            // number filled in but does not place the call, so no
                                            // call permission is needed.
                                            Uri telPhone = Uri.parse("tel:" + phoneInfoList.get(0).telephone);
                                            Intent intent = new Intent(Intent.ACTION_DIAL, telPhone);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 5389, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoading();
                            Toast.makeText(context, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Builds the payment-method popup for the given bills and returns it without showing it. The
     * pay button shows it at the bottom. A new popup, with new listeners bound to this list, is
     * built on each pay click.
     */
    private PopupWindow showPayPopupWindow(Context context, final ArrayList<PropertyBillBean.Bill> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, list}, this, changeQuickRedirect, false, 5355, new Class[]{Context.class, ArrayList.class}, PopupWindow.class);
        if (patchProxyResult.isSupported) {
            return (PopupWindow) patchProxyResult.result;
        }
        View popupWindow = null;
        LayoutInflater inflaterOrder = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow = inflaterOrder.inflate(R.layout.pay_popup_window, null);


        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        // Created focusable so it takes touch and key input from the window behind it. Width is
        // then widened to match the parent and height stays wrap-content.
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupWindow);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Runs on every dismissal, whether from the close button, a method choice or an outside
        // touch, and undoes the dimming the pay button applied.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5393, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        final TextView tv_money = (TextView) popupWindow.findViewById(R.id.tv_money);
        // Copies the selected amount shown in the fee bar at build time. Later selection changes
        // do not update an open popup.
        tv_money.setText(wuye_payment_received.getText().toString());
        ImageView image_close = (ImageView) popupWindow.findViewById(R.id.image_close);
        LinearLayout yinlian_pay = (LinearLayout) popupWindow.findViewById(R.id.yinlian_pay);
        LinearLayout zhifubao_pay = (LinearLayout) popupWindow.findViewById(R.id.zhifubao_pay);
        LinearLayout weixin_pay = (LinearLayout) popupWindow.findViewById(R.id.weixin_pay);
        LinearLayout zhaoshang_pay = (LinearLayout) popupWindow.findViewById(R.id.zhaoshang_pay);
        zhaoshang_pay.setVisibility(View.VISIBLE);
        image_close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5394, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }
        });

        yinlian_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5395, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field must be set before processPaymentMethod, because the managementPaied
                // reply reads paymentMethod to choose a branch. Each button sets its own code (1,
                // 3, 4 or 5). No button here sets 2.
                paymentMethod = 1;
                processPaymentMethod(list);
                // Dismissed after the request is sent. The activity's loading indicator, not the
                // popup, shows progress from here on.
                mPopupWindow.dismiss();
            }
        });

        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 3;
                processPaymentMethod(list);
                mPopupWindow.dismiss();
            }
        });

        weixin_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5397, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 4;
                processPaymentMethod(list);
                mPopupWindow.dismiss();
            }
        });
        zhaoshang_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5398, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 5;
                processPaymentMethod(list);
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * Starts payment for the selected bills. The Lianhua mode orders through LianhuaOrderCallBack
     * and opens a pay page. Otherwise managementPaied is called with paymentMethod, and its reply
     * launches the matching SDK or page. The showLoading here is closed by each reply branch.
     */
    private void processPaymentMethod(final ArrayList<PropertyBillBean.Bill> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5356, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        if (mIsLanhua) {
            // Builds one object per bill. For example, two bills give
            // [{"arrearId":a1,"payMoney":f1},{"arrearId":a2,"payMoney":f2}]. putOpt leaves out a
            // key whose value is null instead of throwing.
            JSONArray bill = new JSONArray();
            for (PropertyBillBean.Bill item : list) {
                JSONObject json = new JSONObject();
                try {
                    json.putOpt("arrearId", item.arrearId);
                    json.putOpt("payMoney",item.fee);
                    bill.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Created once and reused. Its listener is tied to this activity instance, so every
            // later order reports back to the same handlers.
            if (mLianhuaOrderCallBack == null) {
                mLianhuaOrderCallBack = new LianhuaOrderCallBack(new LianhuaOrderCallBack.IOrderStatusListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void reOrder(int status) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 5399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        new CommonDialog.noIconBuilder(PropertyPaymentActivity.this)
                                .setMessage(getResources().getString(R.string.not_pay_info))
                                .setRightButtonText(getResources().getString(R.string.right_now))
                                .setLeftButtonText(getResources().getString(R.string.wait_for_a_moment))
                                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onClick(CommonDialog commonDialog) {
                                        if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5404, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        commonDialog.dismiss();
                                    }
                                })
                                .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onClick(CommonDialog commonDialog) {
                                        if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 5403, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        commonDialog.dismiss();
                                        if (currentHouse != null) {
                                            Intent intent = new Intent(PropertyPaymentActivity.this, PayRecordListActivity.class);
                                            intent.putExtra("projectId", currentHouse.projectId);
                                            intent.putExtra("resourceId", currentHouse.resourceId);
                                            intent.putExtra("icbc", mIsICBC);
                                            startActivity(intent);
                                        }
                                    }
                                }).create();
                    }

                    @Override
                    public void orderOk(OrderInfo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5400, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        skipToPayPage(data);
                    }

                    @Override
                    public void orderFailed(Object desc) {
                        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 5401, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // Shows the description the order callback supplied, or the shared error
                        // toast when it is null.
                        if(desc!=null) {
                            toast(desc);
                        }else{
                            AppUtils.requestErrToast();
                        }
                    }

                    @Override
                    public void tokenExpired() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5402, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showLoading();
                        reLoginToRefreshToken();
                    }
                });
            }
            // Sends the bill array, an empty second array and the current id, which comes from
            // queryFeeForJiadou and may still be "".
            mLianhuaOrderCallBack.order(activity,1, currentHouse, bill,new JSONArray(), id);

        } else {
            // Joins the arrear ids with commas. For example, a1 and a2 give ",a1,a2", and
            // substring(1) removes the leading comma to give "a1,a2".
            String arrearID = "";
            for (PropertyBillBean.Bill item : list) {
                arrearID += "," + item.arrearId;
            }
            ApiClient.getInstance().managementPaied(activity,paymentMethod,4, currentHouse.resourceId, arrearID.substring(1, arrearID.length()), new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onJsonError(boolean b, Call call, Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5407, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                    toast("加载失败！请检查网络后重新再试！");
                }

                @Override
                public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5408, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                    // Code 5 expects "data" to hold a page URL, opened in ZhaoHangPayActivity
                    // under request 1111. onActivityResult reloads the bills when that returns
                    // RESULT_OK. Errors toast the "message" field.
                    if (paymentMethod == 5) {
                        if (jsonObject.optInt("r") == 0) {
                            String url = jsonObject.optString("data");
                            Intent intent = new Intent(activity, ZhaoHangPayActivity.class);
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 1111);
                        } else {
                            toast(jsonObject.opt("message"));
                        }
                    } else {
                        // A missing "r" defaults to 1 and counts as failure. A reply also needs a
                        // non-null "p". Otherwise the "m" text is toasted.
                        if (jsonObject.optInt("r", 1) == 0 && jsonObject.opt("p") != null) {
                            JSONObject p = null;
                            String xmlPayInfo = null;
                            // Codes 1 and 2 receive "p" as a String payload. The other codes read
                            // it as a JSON object, which optJSONObject returns as null when it is
                            // not one.
                            if (paymentMethod == 1 || paymentMethod == 2) {
                                xmlPayInfo = (String) jsonObject.opt("p");
                            } else {
                                p = jsonObject.optJSONObject("p");
                            }
                            if (paymentMethod == 1) {
                                // 银联跳转
                                if (!"".equals(xmlPayInfo)) {
                                    // startPay returns -1 when the UPPayAssistEx plugin cannot be
                                    // used, and the install prompt is shown instead. The payment
                                    // outcome arrives in onActivityResult as the "pay_result"
                                    // extra.
                                    int v = UPPayAssistEx.startPay(activity, null, null, xmlPayInfo, "00");
                                    if (v == -1) {
                                        UPPayAssistEx.installUPPayPlugin(activity);
                                    }
                                } else {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }

                            } else if (paymentMethod == 2) {
                                if (xmlPayInfo != null) {
                                    // Uses request code 0. That result lands in onActivityResult's
                                    // final branch, unless its resultCode is 2.
                                    Intent intent = new Intent(activity, CfpayActivity.class);
                                    intent.putExtra("xml", xmlPayInfo);
                                    intent.putExtra("istest", "0");
                                    startActivityForResult(intent, 0);
                                }

                            } else if (paymentMethod == 3) {
                                if (p != null) {
                                    // Copies each field of "p" into the arguments of
                                    // PayFeature.payFroResult. optString returns "" for a missing
                                    // key. The outcome is posted to mHandler and handled as
                                    // SDK_PAY_FLAG.
                                    String partner = p.optString("partner");
                                    String seller_id = p.optString("seller_id");
                                    String out_trade_no = p.optString("out_trade_no");
                                    String subject = p.optString("subject");
                                    String body = p.optString("body");
                                    String total_fee = p.optString("total_fee");
                                    String notify_url = p.optString("notify_url");
                                    String sign = p.optString("sign");
                                    String sign_type = p.optString("sign_type");
                                    String service = p.optString("service");
                                    String it_b_pay = p.optString("it_b_pay");
                                    String _input_charset = p.optString("_input_charset");
                                    String payment_type = p.optString("payment_type");
                                    String show_url = p.optString("show_url");
                                    if (!partner.equals(JSONObject.NULL)
                                            && !seller_id.equals(JSONObject.NULL)
                                            && !out_trade_no.equals(JSONObject.NULL)
                                            && !sign.equals(JSONObject.NULL)) {
                                        PayFeature payFeature = new PayFeature(activity);
                                        payFeature.payFroResult(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type, service, it_b_pay, _input_charset, payment_type, show_url, mHandler);
                                        toast("正在打开支付宝...");
                                    } else {
                                        toast(getString(R.string.str_zhifushibai));
                                    }
                                }

                            } else if (paymentMethod == 4) {
                                if (!"".equals(p)) {
                                    // Passes the whole "p" object to WXPayFeature. wxReceiver
                                    // reloads the bills when a broadcast with its action arrives
                                    // carrying isSuccess true.
                                    WXPayFeature payfeature = new WXPayFeature(activity);
                                    payfeature.pay(p);
                                    toast("正在打开微信...");

                                } else {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            toast(jsonObject.opt("m"));
                        }
                    }
                }
            });
        }
    }
    /**
     * Opens ICBCPayActivity when mIsICBC is set, and PaymentActivity otherwise. The order is
     * stamped with the current project id. A missing order still opens the page, just without the
     * "data" extra.
     */
    private void skipToPayPage(OrderInfo orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 5357, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        if (mIsICBC){
            intent = new Intent(this, ICBCPayActivity.class);
        }else {
            intent = new Intent(this, PaymentActivity.class);
        }
        if (orderInfo != null) {
            orderInfo.setProjectId(currentHouse.projectId);
            intent.putExtra("data", orderInfo);
        }
        intent.putExtra("type", 1);
        intent.putExtra("lianhua", mIsLanhua);
        intent.putExtra("currentHouse", currentHouse);
        // Request code 10001 has no branch of its own in onActivityResult. A RESULT_OK with no
        // data reloads the bills in the Lianhua mode, and resultCode 2 reloads them in any mode.
        startActivityForResult(intent, 10001);
    }

    /**
     * Entry point for loading, also used by reLoading. It reads how the screen was opened, shows
     * the loading page and requests the contact's houses. houseCallback continues from there.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network connection the net-error page is shown and nothing is requested. Its
        // retry calls reLoading, which runs this method again.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        // When the inherited mIsPush is set, the house comes from the inherited mId. Otherwise the
        // intent's "notification" and "resouceId" extras are used, with the key spelled exactly as
        // written.
        if (mIsPush) {
            mIsFromNotify = mIsPush;
            mPushResourceId = mId;
            mIsFromDeductibleActivity = getIntent().getBooleanExtra("is_from_deductibleActivity", false);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mIsFromNotify = intent.getBooleanExtra("notification", false);
                mPushResourceId = intent.getStringExtra("resouceId");
                mIsFromDeductibleActivity = intent.getBooleanExtra("is_from_deductibleActivity", false);
            }
        }
        showLoadingPage();
        SpUtil sp = new SpUtil(this);
        // Houses are looked up by the contactId stored in SpUtil, and the reply goes to the shared
        // houseCallback.
        ApiClient.getInstance().getHouse(this, sp.getStringValue("contactId"), houseCallback);
    }

    /**
     * Logs in again after an expired token. On success it re-runs the payment with the fragment's
     * current selection, which may have changed since the first attempt. On failure it clears the
     * loading indicator and shows the shared error toast.
     */
    private void reLoginToRefreshToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void loginOk() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5409, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                processPaymentMethod(payingListFragment.getPayingList());
            }

            @Override
            public void loginFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                AppUtils.requestErrToast();
            }
        }).login();
    }

    /**
     * 刷新联华开关状态标志
     */
    private void refreshProjectLianhuaOpenStauts() {
        // Disables the fee bar and hides the pay-records entry until the project's pay mode is
        // known. getPayType and queryFeeForJiadou are started back to back without waiting on each
        // other.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wuye_payment_fees.setEnabled(false);
        rl_my_not_pay.setVisibility(View.INVISIBLE);
        showLoading();
        ApiClient.getInstance().getPayType(this, currentHouse.projectId, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5411, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Status "0" switches on the Lianhua mode and re-enables the bar, and flag "2"
                // additionally selects ICBC. refreshCurrentHouse(0) then passes whatever id holds
                // at that moment, which may still be the value from before queryFeeForJiadou
                // replies.
                if ("0".equals(jsonObject.optString("status"))) {
                    mIsLanhua = true;
                    rl_my_not_pay.setVisibility(View.VISIBLE);
                     if ("2".equals(jsonObject.optString("flag"))){
                         mIsICBC = true;
                     }else {
                         mIsICBC = false;
                     }
                    refreshCurrentHouse(0);//刷新当前项目中的缴费信息
                    wuye_payment_fees.setEnabled(true);
                } else {
                    // Any other status leaves the lists unloaded by this call and keeps the bar
                    // disabled. The server's "m" text is toasted.
                    mIsLanhua = false;
                    toast(jsonObject.opt("m"));
                    wuye_payment_fees.setEnabled(false);
                }
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5412, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                wuye_payment_fees.setEnabled(false);
                toast("加载失败！请检查网络后重新再试！");
                // refreshCurrentHouse will not run on this path, so the house labels are filled
                // here so the header still shows which house was selected.
                if (currentHouse != null) {
                    project_tv.setText(currentHouse.projectName);
                    room_no_tv.setText(currentHouse.resourceName);
                }
            }
        });
        // Requests the info line for the current project in parallel with the pay-type query
        // above. It returns early when currentHouse is null.
        queryFeeForJiadou();
    }

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reLoading();
        initData();
    }

    /**
     * True until the first refreshCurrentHouse. It makes that first call load the history list
     * with tag 1000 whatever tag the caller passed.
     */
    private boolean mIsFirst = true;

    /**
     * 房屋被切换的时候刷新当前房屋的账单信息
     */
    private void refreshCurrentHouse(int tag) {
        // Clears the fee bar, balance and received amount to zero placeholders, then has both
        // fragments reload for currentHouse. For example, the first call refreshCurrentHouse(0)
        // loads the unpaid list with tag 0 and the history list with 1000. Later calls pass the
        // same tag to both. currentHouse must be non-null.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tag)}, this, changeQuickRedirect, false, 5362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTotalPayment(0);
        setBalanceInfo("0.00", "0", "");
        wuye_payment_received.setText("0.00");
        // Forwards the current pay mode flags and id, so callers must set mIsLanhua and mIsICBC
        // before calling.
        payingListFragment.loadList(currentHouse, tag, mIsLanhua,mIsICBC,id);//刷新待交账单信息
        historicalListFragment.loadList(currentHouse, mIsFirst?1000:tag, mIsLanhua,mIsICBC,id);//刷新历史账单信息
        mIsFirst = false;
        project_tv.setText(currentHouse.projectName);
        room_no_tv.setText(currentHouse.resourceName);
    }


    /**
     * 房屋被切换的时候刷新当前房屋的账单信息
     */
    private void preLoadList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTotalPayment(0);
        setBalanceInfo("0.00", "0", "");
        wuye_payment_received.setText("0.00");
        payingListFragment.preLoadList();
        historicalListFragment.preLoadList();
        project_tv.setText(currentHouse.projectName);
        room_no_tv.setText(currentHouse.resourceName);
    }


    /**
     * Serves the two prebuilt fragments from list by position, so there are two pages in list
     * order.
     */
    class ShopPaymentPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ShopPaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5428, new Class[]{Integer.TYPE}, Fragment.class);
            return patchProxyResult.isSupported ? (Fragment) patchProxyResult.result : list.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5429, new Class[0], Integer.TYPE);
            return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : list.size();
        }
    }

    /**
     * Applies the visibility only while the unpaid page (item 0) is current, so a fragment cannot
     * show the fee bar over the history page.
     */
    public void showOrHidePaymentFees(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 5364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wuye_payment_fees != null) {
            if (content.getCurrentItem() == 0) {
                wuye_payment_fees.setVisibility(visibility);
            }
        }
    }

    /**
     * Only records the wish to show the bar. onPageSelected applies it the next time page 0 is
     * selected.
     */
    public void showOrHidePaymentFees(boolean status) {
        mPayShow = status;
    }

    /**
     * No-op until initView has found panel1.
     */
    public void showPanle(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 5365, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (panel1 != null) {
            panel1.setVisibility(visibility);
        }
    }

    /**
     * No-op until initView has found wuye_pay. setCurrentPayment also sets the same enabled state,
     * so the last of the two calls wins.
     */
    public void payEnable(boolean status) {
        if (PatchProxy.proxy(new Object[]{Boolean.valueOf(status)}, this, changeQuickRedirect, false, 5366, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wuye_pay != null) {
            wuye_pay.setEnabled(status);
        }
    }

    /**
     * Zero shows "0.00" on one background colour. Any other total shows Java's double text on
     * another, for example 125.5 as "125.5" rather than "125.50". onPageSelected parses this text
     * back to a number.
     */
    public void setTotalPayment(double total) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(total)}, this, changeQuickRedirect, false, 5367, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (total == 0) {
            payment_amount_ll.setBackgroundColor(Color.parseColor("#2BB572"));
            payment_amount.setText("0.00");
        } else {
            payment_amount_ll.setBackgroundColor(Color.parseColor("#F7B749"));
            payment_amount.setText(total + "");
        }
    }

    /**
     * Sets only the checkbox. The select-all click listener sits on the surrounding layout, so
     * this does not call selectAll or uncheckAll on the fragment.
     */
    public void setCheckAll(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{Boolean.valueOf(isChecked)}, this, changeQuickRedirect, false, 5368, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        wuye_select_all.setChecked(isChecked);
    }

    /**
     * total must not be null, because comparing the Double with 0 unboxes it. Zero shows "0.00"
     * and disables the pay button. Any other value shows its double text and enables it.
     */
    public void setCurrentPayment(Double total) {
        if (PatchProxy.proxy(new Object[]{total}, this, changeQuickRedirect, false, 5369, new Class[]{Double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (total == 0) {
            wuye_payment_received.setText("0.00");
            wuye_pay.setEnabled(false);
        } else {
            wuye_payment_received.setText(total + "");
            wuye_pay.setEnabled(true);
        }
    }

    /**
     * Stores the account values the prestore button reads, and shows the balance in the prestore
     * line. refreshCurrentHouse and preLoadList call it with ("0.00", "0", "") as the reset state.
     */
    public void setBalanceInfo (String balance, String balanceId, String accountId) {
        if (PatchProxy.proxy(new Object[]{balance, balanceId, accountId}, this, changeQuickRedirect, false, 5370, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.balance = balance;
        this.balanceId = balanceId;
        this.accountId = accountId;
        wuye_prestore.setText("物业预存款余额：" + balance + "元");
    }

    @Override
    public View showBlankPagePage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5371, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.empty_tips);
        loading_error_tip.setText("暂时没有数据");
        reLoading_hit.setText("点击按钮添加房屋信息吧~");
        reLoading.setText("添加房屋");
        reLoading.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                isNewHouse = true;
                Intent intent = new Intent(PropertyPaymentActivity.this, BoundHouseActivity.class);
                startActivityForResult(intent,BOUND_PAY_HOUSE);
            }
        });
        return common_page_state;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5372, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        if(intent != null) {
            PayPageClose data = (PayPageClose) intent.getSerializableExtra("data");
            if (data != null) {
                if (data.mPayStatus == OrderStatus.PAY_SUCCEED || data
                        .mPayStatus == OrderStatus.PAY_CONFIRMING) {
                    refreshCurrentHouse(0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 5373, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // After binding a house, the chooser opens with isNewHouse and chooseType
        // PAY_DETAIL_COST_HOUSE, and its choice returns under CHANGE_PAY_HOUSE.
        if (requestCode == BOUND_PAY_HOUSE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(activity, ChoosePaymentHoustActivity.class);
            intent.putExtra("isNewHouse", isNewHouse);
            intent.putExtra("chooseType", PAY_DETAIL_COST_HOUSE);
            startActivityForResult(intent,CHANGE_PAY_HOUSE);
        }else if (requestCode == CHANGE_PAY_HOUSE && resultCode == Activity.RESULT_OK) {
            if(data != null){
                // A new house replaces the blank page, so hidePage clears it and isNewHouse is
                // reset.
                if (data.getBooleanExtra("isNewHouse",false)) {
                    hidePage();
                    isNewHouse = false;
                }
                PropertyHouseList propertyHouseList = (PropertyHouseList) data.getSerializableExtra("currentHouse");
                // Switches only when no house was set or the resourceId differs. For example,
                // choosing the same house again only resets the tabs to the unpaid page. A switch
                // also clears mPayShow and restarts the pay-mode query.
                if (currentHouse == null || !currentHouse.resourceId.equals(propertyHouseList.resourceId)) {
                    mPayShow  = false;
                    currentHouse = propertyHouseList;
                    preLoadList();
                    refreshProjectLianhuaOpenStauts();
                }
                paying_bills.setTextColor(Color.parseColor("#2BB2C1"));
                historical_bills.setTextColor(Color.parseColor("#666666"));
                content.setCurrentItem(0);
            }

        }else if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            refreshCurrentHouse(1000);
        } else if (resultCode == 2) {
            refreshCurrentHouse(1000);
        } else if (requestCode == PAY_BALANCE_FLAG && resultCode == Activity.RESULT_OK) {
            refreshCurrentHouse(1000);
        }else{
            // A result without data still reloads the bills with tag 0 in the Lianhua mode when it
            // is RESULT_OK. All other results without data are ignored.
            if (data == null) {
                if (mIsLanhua && resultCode == Activity.RESULT_OK){
                    refreshCurrentHouse(0);
                }
                return;
            }
            /**
             * 支付的返回码
             */
            String str = data.getExtras().getString("pay_result");
            if (str != null) {
                if (str.equalsIgnoreCase("success")) {
                    toast("支付成功！");
                    refreshCurrentHouse(1000);
                } else if (str.equalsIgnoreCase("fail")) {
                    toast("支付失败！");
                } else if (str.equalsIgnoreCase("cancel")) {
                    toast("用户取消了支付");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        if (mIsFromNotify && AppManager.getAppManager().getActivity("MainTabActivity") == null) {
            skip(MainTabActivity.class);
        }
        if (mIsFromDeductibleActivity) {
            skip(LivingPaymentActivity.class);
        }

        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if(wxReceiver!=null)
        unregisterReceiver(wxReceiver);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Fetches the info line for the current project using the stored contactId and an empty last
     * argument. The reply sets the id and remark fields that later orders and bill loads read.
     */
    private void queryFeeForJiadou() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentHouse == null) {
            return;
        }
        final SpUtil spUtil = new SpUtil(this);
        ApiClient.getInstance()
                .queryFeeForJiadou(this,spUtil.getStringValue("contactId") , currentHouse.projectId,"",
                        new OkHttpJsonCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5414, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A failed request hides the line but leaves id and remark as they
                                // were.
                                showJiadouInfo("", "");
                            }

                            @Override
                            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5415, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Cleared on every reply before parsing, so a failed or empty
                                // reply cannot leave the previous project's id in place.
                                remark = "";
                                id = "";
                                if (jsonObject.optString("status").equals("0")) {
                                    try {
                                        // getJSONObject throws when "data" is missing or is not an
                                        // object. The catch then leaves id and remark as "".
                                        JSONObject obj = jsonObject.getJSONObject("data");
                                        if (obj != null) {
                                            remark = obj.optString("remark");
                                            id = obj.optString("id");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                showJiadouInfo(id, remark);
                            }
                        });
    }

    @Override
    public String getFullPathCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "/00/00000/00009/" + getPageCode();
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getPageCode() {
        return "00041";
    }
}
