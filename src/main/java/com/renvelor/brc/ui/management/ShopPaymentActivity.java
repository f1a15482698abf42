/*
 * Shows a shop's bills for one chosen property and lets the user pay the selected pending bills
 * through Alipay. On create, initData posts a request for the user's bound houses. houseCallback
 * turns each entry into a TWShopHouseList or a ShopHouseList and makes the first one current.
 * refreshCurrentHouse then clears the totals and has both list fragments load that house. payType
 * decides which of currentYRHouse or currenttwHouse is in use, and which service name and endpoint
 * a payment request goes to. Every method first calls PatchProxy.proxy and returns early when an
 * installed patch handles the call.
 */
package com.renvelor.brc.ui.management;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.BillDetailsBean;
import com.renvelor.brc.bean.ShopHouseList;
import com.renvelor.brc.bean.TWBillDetailsBean;
import com.renvelor.brc.bean.TWShopHouseList;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.BoundPayHouseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding two ShopPaymentListFragment pages (pending at index 0, history at index 1) in a
 * ViewPager, a sliding indicator line, a totals bar and a pay button; the public setters below let
 * code outside the class update the totals bar, the select-all box and the pay button.
 */
public class ShopPaymentActivity extends BaseActivity {
    /**
     * onActivityResult compares this against the resultCode of any returning request, whatever its
     * requestCode, and then reloads the current house with behavior 2000.
     */
    public static final int PAY_DETAIL_COST_HOUSE = 2; //缴费完成后返回的resultCode
    private static final int CHANGE_PAY_HOUSE = 1; // 切换缴费房源界面的requestCode
    private static final int BOUND_PAY_HOUSE = 0; // 绑定房源界面的requestCode
    /**
     * mHandler acts only on messages whose what equals this value; the handler is passed to
     * PayFeature.payFroResult, and the payment result comes back to it as such a message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Patch hook that PatchProxy.proxy reads at the top of each method; when a patch is installed
     * here, the patch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShopHouseList currentYRHouse; // 当前房源(payType为"1"时)
    private TWShopHouseList currenttwHouse; // 当前房源(payType不为"1"时)
    /**
     * Only "1" selects the ShopHouseList path and the "x" payment service; any other value,
     * including null, takes the TW path and uses currenttwHouse.
     */
    private String payType; // 缴费类型
    private View return_btn, line;
    private RelativeLayout current_shop_rl, payment_fees;
    private LinearLayout select_all_layout, payment_amount_ll;
    private ViewPager content;
    private ShopPaymentPagerAdapter adapter;
    /**
     * Adapter source, in a fixed order: index 0 is the pending list and index 1 the history list,
     * matching the radio buttons and the cases in onPageSelected.
     */
    private ArrayList<ShopPaymentListFragment> list = new ArrayList<>();
    /**
     * Both are created in initView before any request is sent, so refreshCurrentHouse and the pay
     * click can call into them.
     */
    private ShopPaymentListFragment payingListFragment, historicalListFragment;
    private TextView project_tv, room_no_tv, payment_amount, payment_received;
    private RadioButton paying_bills, historical_bills;
    private RadioGroup type_selection;
    private CheckBox select_all;
    private Button pay;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Half the screen width in pixels, used both as the indicator line's width and as the largest
     * left margin it slides to.
     */
    private int width;
    /**
     * Holds a mix of TWShopHouseList and ShopHouseList objects, so entries are told apart with
     * instanceof.
     */
    private ArrayList<Object> shopHouseList = new ArrayList<>();
    /**
     * Set when the blank page's add-house button is pressed, forwarded to the house chooser, and
     * cleared once the chooser returns with the flag set.
     */
    private boolean isNewHouse;
    /**
     * Created on the activity's thread, so the payment result is handled there and can show toasts
     * and touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5714, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj carries the raw result string produced by the payment SDK; PayResult
                    // parses the status out of it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment both bill lists are reloaded, passing
                        // behavior 1000 to each fragment's loadList.
                        refreshCurrentHouse(1000);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000" 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 支付请求获取签名列表数据回调
     */
    private OkHttpJsonCallback payInfoCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Handles the reply to processPaymentMethod: on success it reads the signed order fields
        // and starts the Alipay flow.
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5716, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ends the loading indicator that processPaymentMethod showed, whatever the outcome.
            hideLoading();
            // optString returns "" for a missing key, so a reply without a resultCode counts as a
            // failure and shows its resultMessage.
            if (!"200".equals(jsonObject.optString("resultCode"))) { //失败
                Toast.makeText(activity, jsonObject.optString("resultMessage"), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Throws JSONException when resultData is missing or is not an object; the
                    // catch below only prints the stack trace.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("resultData");
                    // Each field is read with optString, so a missing key yields an empty string
                    // rather than an exception.
                    String sign = jsonObject1.optString("sign");
                    String body = jsonObject1.optString("body");
                    String _input_charset = jsonObject1.optString("_input_charset");
                    String it_b_pay = jsonObject1.optString("it_b_pay");
                    String total_fee = jsonObject1.optString("total_fee");
                    String subject = jsonObject1.optString("subject");
                    String sign_type = jsonObject1.optString("sign_type");
                    String service = jsonObject1.optString("service");
                    String notify_url = jsonObject1.optString("notify_url");
                    String seller_id = jsonObject1.optString("seller_id");
                    String partner = jsonObject1.optString("partner");
                    String out_trade_no = jsonObject1.optString("out_trade_no");
                    String payment_type = jsonObject1.optString("payment_type");
                    String show_url = jsonObject1.optString("show_url");
                    if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL) || out_trade_no.equals(JSONObject.NULL) || sign.equals(JSONObject.NULL)) {
                        toast(getString(R.string.str_zhifushibai));
                    } else {
                        PayFeature payFeature = new PayFeature(activity);
                        // mHandler is handed to PayFeature so that the SDK result arrives as an
                        // SDK_PAY_FLAG message.
                        payFeature.payFroResult(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type, service, it_b_pay, _input_charset, payment_type, show_url, mHandler);
                        toast("正在打开支付宝...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 5717, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hides the loading indicator so a network failure does not leave it on screen.
            hideLoading();
            toast("网络好像出问题啦！");
        }
    };
    private OkHttpJsonCallback houseCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Parses the bound-house list, picks the first house as current and loads its bills; an
        // empty list shows the add-house blank page instead.
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), jsonObject, request, response}, this, changeQuickRedirect, false, 5718, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("200".equals(jsonObject.optString("resultCode"))) {
                hideLoadingPage();
                try {
                    // The list is cleared first, so a reload through reLoading replaces the
                    // earlier houses instead of appending to them.
                    shopHouseList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                    // With no bound houses the blank page is shown and nothing is loaded; the
                    // current-house fields keep whatever they held before.
                    if (jsonArray.length() == 0) {
                        showBlankPagePage();
                        return;
                    } else
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Only "_payType" equal to "2" is parsed as TWShopHouseList; every
                            // other value, including a missing key, is parsed as ShopHouseList.
                            if ("2".equals(jsonObject1.optString("_payType"))) {
                                shopHouseList.add(JSON.parseObject(jsonObject1.toString(), TWShopHouseList.class));
                            } else {
                                shopHouseList.add(JSON.parseObject(jsonObject1.toString(), ShopHouseList.class));
                            }
                        }
                    // The first house returned becomes the current one, and its _payType is copied
                    // into payType so the later branches follow it.
                    Object object = shopHouseList.get(0);
                    if (object instanceof TWShopHouseList) {
                        currenttwHouse = (TWShopHouseList) object;
                        payType = currenttwHouse._payType;
                    } else {
                        currentYRHouse = (ShopHouseList) object;
                        payType = currentYRHouse._payType;
                    }
                    // behavior 0 is the value used for the first load and after picking a house,
                    // as opposed to 1000 and 2000 after a payment.
                    refreshCurrentHouse(0);
                } catch (JSONException e) {
                    // A missing or malformed resultData array or entry ends up here and shows the
                    // error page.
                    showCodeErrorPage();
                    e.printStackTrace();
                }
            } else { //失败
                showCodeErrorPage();
                Toast.makeText(activity, jsonObject.optString("resultMessage"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 5719, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Network or parse failures show the error page; that page's retry button goes through
            // reLoading.
            showCodeErrorPage();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5697, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_payment_layout);
        // initView must run before initData: the house callback calls refreshCurrentHouse, which
        // needs the fragments and text views that initView creates.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_btn = findViewById(R.id.return_btn); //返回
        current_shop_rl = (RelativeLayout) findViewById(R.id.current_shop_rl); //当前缴费房源
        project_tv = (TextView) findViewById(R.id.project_tv); //缴费项目
        room_no_tv = (TextView) findViewById(R.id.room_no_tv); //楼号-房间号
        payment_amount = (TextView) findViewById(R.id.payment_amount); //总缴费额
        type_selection = (RadioGroup) findViewById(R.id.type_selection); //缴费类型选择
        paying_bills = (RadioButton) findViewById(R.id.paying_bills); //待缴账单选择
        historical_bills = (RadioButton) findViewById(R.id.historical_bills); //历史账单选择
        payment_amount_ll = (LinearLayout) findViewById(R.id.payment_amount_ll);
        line = findViewById(R.id.line);
        // The same LayoutParams object is kept in a field and changed again in onPageScrolled to
        // move the line.
        layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // On a 1080 px wide screen, for example, width is 540, so the indicator covers one of the
        // two tabs.
        width = AppUtils.getWidth(activity) / 2;
        layoutParams.width = width;
        line.setLayoutParams(layoutParams);
        content = (ViewPager) findViewById(R.id.content); //账单列表
        payingListFragment = new ShopPaymentListFragment();
        Bundle bundle = new Bundle();
        // The ishistory argument tells each instance which list it shows; false marks the pending
        // list, whose selection drives the totals and payment.
        bundle.putBoolean("ishistory", false);
        payingListFragment.setArguments(bundle);
        historicalListFragment = new ShopPaymentListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("ishistory", true);
        historicalListFragment.setArguments(bundle2);
        list.add(payingListFragment);
        list.add(historicalListFragment);
        // The pager reads its pages from list through the inner adapter, so both fragments must be
        // added to list before setAdapter.
        adapter = new ShopPaymentPagerAdapter(getSupportFragmentManager());
        content.setAdapter(adapter);
        payment_fees = (RelativeLayout) findViewById(R.id.payment_fees);//总缴费额（需选择待缴账单才显示）
        select_all_layout = (LinearLayout) findViewById(R.id.select_all_layout);
        select_all = (CheckBox) findViewById(R.id.select_all);//全选、取消全选
        payment_received = (TextView) findViewById(R.id.payment_received); //应收
        pay = (Button) findViewById(R.id.pay); //缴费
        return_btn.setOnClickListener(new View.OnClickListener() { //返回
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5721, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        current_shop_rl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5722, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(activity, ChoosePaymentHoustActivity.class);
                // The chooser's result comes back to onActivityResult under CHANGE_PAY_HOUSE, and
                // there it replaces the current house.
                startActivityForResult(intent, CHANGE_PAY_HOUSE);
            }
        });
        select_all_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is taken on the surrounding layout, and the box's checked state is set
                // here by hand together with the matching fragment call.
                if (select_all.isChecked()) {//已是全选状态，则取消全选
                    if (payingListFragment != null) {
                        select_all.setChecked(false);
                        payingListFragment.uncheckAll();
                    }
                } else {//没有就全部选中
                    if (payingListFragment != null) {
                        select_all.setChecked(true);
                        payingListFragment.selectAll();
                    }
                }
            }
        });
        type_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { //待缴和历史账单列表选择监听
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 5724, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (checkedId) {
                    case R.id.paying_bills: //切换到待缴，显示待缴列表
                        paying_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        historical_bills.setTextColor(Color.parseColor("#666666"));
                        // Changing the page also fires onPageSelected, which sets the same colours
                        // again and updates the totals bar.
                        content.setCurrentItem(0);
                        break;
                    case R.id.historical_bills://切换到历史，显示历史账单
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
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (position) {
                    case 0:
                        paying_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        // Checking the radio button here keeps the tab selection in step when the
                        // user swipes instead of tapping.
                        paying_bills.setChecked(true);
                        historical_bills.setTextColor(Color.parseColor("#666666"));
                        // The text is written by setTotalPayment as "0.00" or as a number such as
                        // "12.5"; "0.00" parses to 0 and hides the totals bar, and any other
                        // amount shows it.
                        if (Float.parseFloat(payment_amount.getText().toString()) == 0) {
                            payment_fees.setVisibility(View.GONE);
                        } else {
                            payment_fees.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        paying_bills.setTextColor(Color.parseColor("#666666"));
                        historical_bills.setTextColor(Color.parseColor("#2BB2C1"));
                        historical_bills.setChecked(true);
                        // The totals bar is hidden on the history page, because only pending bills
                        // can be paid.
                        payment_fees.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 5726, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only offsets from page 0 move the line: positionOffset goes from 0 to 1 as page
                // 1 slides in, so halfway gives 0.5 × 540 = 270 px of left margin. On page 1 the
                // line is left where the last page-0 callback put it.
                if (position == 0) {
                    float ot = positionOffset * width;
                    layoutParams.leftMargin = (int) ot;
                    line.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pay.setOnClickListener(new View.OnClickListener() { //弹出支付方式选择窗口
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5727, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (payingListFragment != null) {
                    // The click does nothing when AppUtils.networkFilter returns false.
                    if (!AppUtils.networkFilter(activity)) {
                        return;
                    } else if ("1".equals(payType)) {
                        ArrayList<BillDetailsBean.Bill> payingList = payingListFragment.getYRPayingList();
                        showPayPopupWindow(payingList, payType).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ArrayList<TWBillDetailsBean.TWBill> payingList = payingListFragment.getTWPayingList();
                        showPayPopupWindow(payingList, payType).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    //手动设置背景色为半透明
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * Builds a full-width popup at the bottom of the screen that shows the receivable amount and
     * the payment choices; the caller is responsible for displaying it.
     */
    private PopupWindow showPayPopupWindow(final Object payingList, final String payType) {//Popupwindow展示支付方式
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payingList, payType}, this, changeQuickRedirect, false, 5699, new Class[]{Object.class, String.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        final PopupWindow mPopupWindow;
        View popupview = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);
        // The popup is focusable, so it takes input while it is shown.
        mPopupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupview);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so that, with focusable set, a touch outside the popup
        // dismisses it and runs the OnDismissListener.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(000000000));
        //添加pop窗口关闭事件，因为是在点击其他地方时所发生的操作，所以需要在OnDismisslistener中进行相关设置
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5728, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        TextView tv_money = (TextView) popupview.findViewById(R.id.tv_money);
        // Shows the same amount that setCurrentPayment last wrote to payment_received.
        tv_money.setText(payment_received.getText().toString());
        ImageView image_close = (ImageView) popupview.findViewById(R.id.image_close);
        LinearLayout zhifubao_pay = (LinearLayout) popupview.findViewById(R.id.zhifubao_pay);
        final View line2 = popupview.findViewById(R.id.line2);
        LinearLayout yinlian_pay = (LinearLayout) popupview.findViewById(R.id.yinlian_pay);
        final View line3 = popupview.findViewById(R.id.line3);
        LinearLayout weixin_pay = (LinearLayout) popupview.findViewById(R.id.weixin_pay);
        if (true) {
            // The yinlian_pay and weixin_pay rows and their dividers line2 and line3 are hidden,
            // so zhifubao_pay is the only choice left.
            line2.setVisibility(View.GONE);
            yinlian_pay.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            weixin_pay.setVisibility(View.GONE);
        }
        image_close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5729, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }
        });
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts the payment request, then dismisses the popup, which also removes the
                // window dimming.
                processPaymentMethod(payingList, payType);
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * Collects the checked bills into a JSON request and posts it to the payment service that
     * matches payType; the reply is handled by payInfoCallback.
     */
    private void processPaymentMethod(Object payingList, String payType) {
        if (PatchProxy.proxy(new Object[]{payingList, payType}, this, changeQuickRedirect, false, 5700, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This indicator is hidden only in payInfoCallback, once the request has finished or
        // failed.
        showLoading();
        try {
            JSONArray bills = new JSONArray();
            if ("1".equals(payType)) {
                // Unchecked cast: payingList must be the list type that matches payType, which the
                // pay click ensures by using the same payType for both.
                ArrayList<BillDetailsBean.Bill> yrPayingList = (ArrayList<BillDetailsBean.Bill>) payingList;
                for (BillDetailsBean.Bill bill : yrPayingList) {
                    // Only bills with billDetailsCheck set are sent; if none are checked, an empty
                    // bills array is still posted.
                    if (bill.billDetailsCheck) {
                        JSONObject jsonObject = BillDetailsBean.Bill.makeJSONObject(bill);
                        bills.put(jsonObject);
                    }
                }
            } else {
                ArrayList<TWBillDetailsBean.TWBill> twPayingList = (ArrayList<TWBillDetailsBean.TWBill>) payingList;
                for (TWBillDetailsBean.TWBill bill : twPayingList) {
                    if (bill.billDetailsCheck && "0".equals(bill.IsCharge)) {//只提交选中且IsCharge为"0"的账单
                        JSONObject jsonObject = TWBillDetailsBean.TWBill.makeJSONObject(bill);
                        bills.put(jsonObject);
                    }
                }
            }
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            // The service name depends on payType, and only the TW request also carries the
            // current house's _hash, read from currenttwHouse.
            if ("1".equals(payType)) {
                json.putOpt("service", "cn.vallevel.payservice-x~api~P_Pay_Ali");
            } else {
                json.putOpt("service", "cn.vallevel.payservice-tw~api~P_Pay_Ali");
                jsonObject.putOpt("hash", currenttwHouse._hash);
            }
            jsonObject.putOpt("manageType", AppConfig.APP_TYPE);
            jsonObject.putOpt("bills", bills);
            json.putOpt("args", jsonObject);
            // The endpoint is chosen by the same payType test; tag(this) lets onDestroy cancel the
            // request.
            OkHttpUtils
                    .post("1".equals(payType) ? "https://pay.example/api/v8" : "https://pay.example/apitw/v8")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(payInfoCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network the network-error page is shown, and no request is sent until
        // reLoading calls this method again.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
        } else {
            showLoadingPage();
            try {
                SpUtil sp = new SpUtil(this);
                JSONObject json = new JSONObject();
                json.putOpt("service", "cn.vallevel.payservice-tw~api~G_AlreadyBindHouse");
                JSONObject jsonObject = new JSONObject();
                // The user id is read from SpUtil under the key "contactId".
                jsonObject.putOpt("uid", sp.getStringValue("contactId"));
                jsonObject.putOpt("manageType", AppConfig.APP_TYPE);
                json.putOpt("args", jsonObject);
                OkHttpUtils
                        .post("https://pay.example/apitw/v8")
                        .tag(this)
                        .postJson(json.toString())
                        .execute(houseCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reLoading();
        initData();
    }

    /**
     * 刷新页面当前房源
     */
    private void refreshCurrentHouse(int behavior) {
        if (PatchProxy.proxy(new Object[]{new Integer(behavior)}, this, changeQuickRedirect, false, 5703, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The totals and the receivable amount are reset to zero, and the totals bar is hidden,
        // before the new lists load.
        setTotalPayment(0.00);
        payment_received.setText("0.00");
        showOrHidePaymentFees(View.GONE);
        if ("1".equals(payType)) {
            payingListFragment.loadList(currentYRHouse, behavior, payType);
            historicalListFragment.loadList(currentYRHouse, behavior, payType);
            // For "1" houses the project line joins area and project, and the room line joins
            // build, floor and houseName, each separated by a space.
            project_tv.setText(currentYRHouse.obj.area + " " + currentYRHouse.obj.project);
            room_no_tv.setText(currentYRHouse.obj.build + " " + currentYRHouse.obj.floor
                    + " " + currentYRHouse.obj.houseName);
        } else {
            payingListFragment.loadList(currenttwHouse, behavior, payType);
            historicalListFragment.loadList(currenttwHouse, behavior, payType);
            project_tv.setText(currenttwHouse.obj.CommName);
            room_no_tv.setText(currenttwHouse.obj.RoomSign);
        }
    }


    /**
     * 是否显示总缴费额
     */
    public void showOrHidePaymentFees(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (payment_fees != null) {
            payment_fees.setVisibility(visibility);
        }
    }

    /**
     * 设置总缴费额
     */
    public void setTotalPayment(double money) {
        if (PatchProxy.proxy(new Object[]{new Double(money)}, this, changeQuickRedirect, false, 5705, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (money == 0.00) {
            payment_amount_ll.setBackgroundColor(Color.parseColor("#2BB572"));
            payment_amount.setText("0.00");
        } else {
            payment_amount_ll.setBackgroundColor(Color.parseColor("#F7B749"));
            payment_amount.setText(money + "");
        }
    }

    /**
     * 全选、取消全选
     */
    public void setCheckAll(boolean isCheckAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCheckAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5706, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        select_all.setChecked(isCheckAll);
    }

    /**
     * 设置应收额
     */
    public void setCurrentPayment(Double currentPayment) {
        if (PatchProxy.proxy(new Object[]{currentPayment}, this, changeQuickRedirect, false, 5707, new Class[]{Double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentPayment == 0) {
            payment_received.setText("0.00");
            pay.setEnabled(false);
        } else {
            payment_received.setText(currentPayment + "");
            pay.setEnabled(true);
        }
    }

    /**
     * 展示空白页
     */
    @Override
    public View showBlankPagePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5708, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.empty_tips);
        loading_error_tip.setText("暂时没有数据"); //文字1说明
        reLoading_hit.setText("点击按钮添加房屋信息吧~"); //文字2说明
        reLoading.setText("添加房屋");
        reLoading.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5720, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag travels through the bind screen into the chooser, so on return
                // onActivityResult knows the blank page has to be hidden.
                isNewHouse = true;
                startActivityForResult(new Intent(ShopPaymentActivity.this, BoundPayHouseActivity.class), BOUND_PAY_HOUSE);
            }
        });
        return common_page_state;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5709, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A successful bind goes straight on to the house chooser, so the new house becomes
        // current through the CHANGE_PAY_HOUSE branch below.
        if (requestCode == BOUND_PAY_HOUSE) {//绑定房源成功后跳转到选择缴费房源
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(activity, ChoosePaymentHoustActivity.class);
                intent.putExtra("isNewHouse", isNewHouse);
                startActivityForResult(intent, CHANGE_PAY_HOUSE);
            }
        }
        if (requestCode == CHANGE_PAY_HOUSE) {
            if (resultCode == RESULT_OK && data != null) {
                // When the chooser reports a new house, the blank page is removed before the bills
                // load, and the flag is cleared.
                if (data.getBooleanExtra("isNewHouse", false)) {
                    hidePage();
                    isNewHouse = false;
                }
                // The chooser returns payType and the house object; the house is cast to the bean
                // type that payType selects.
                payType = data.getStringExtra("payType");
                if ("1".equals(payType)) {
                    currentYRHouse = (ShopHouseList) data.getSerializableExtra("currentHouse");
                } else {
                    currenttwHouse = (TWShopHouseList) data.getSerializableExtra("currentHouse");
                }
                refreshCurrentHouse(0);
            }
        }
        // Matches on resultCode alone, so any screen that returns PAY_DETAIL_COST_HOUSE triggers
        // the reload.
        if (resultCode == PAY_DETAIL_COST_HOUSE) {//完成缴费返回
            refreshCurrentHouse(2000);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels every request tagged with this activity, which covers the house-list and payment
        // requests.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * Serves the two fragments from list, so the page count and the page order follow that list.
     */
    class ShopPaymentPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShopPaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5730, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // position 0 returns the pending fragment and position 1 the history fragment, in the
            // order initView added them.
            return list.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return list.size();
        }

    }


}
