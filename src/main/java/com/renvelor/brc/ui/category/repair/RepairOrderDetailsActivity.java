/*
 * Shows one repair order, fetched by repair id and service type, and lets the customer act on it
 * according to the order's status. onCreate binds the views, wires the listeners, then reads the
 * intent extras and posts the detail request. Each successful response fills the text fields, the
 * photo grid and the progress list, and setState then picks which bottom panel is shown: pay or
 * confirm, message input, or evaluation. The pay path opens a bottom popup, posts a payment
 * request and hands the returned fields to PayFeature together with mHandler, which receives the
 * outcome and schedules a refresh. Confirming, sending a message, a successful payment and an OK
 * result from the evaluation screen all fetch the details again; the last two also set
 * needRefresh, so leaving this screen reports RESULT_OK to the caller.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.RepairMessage;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairOrderDetailsActivity extends BaseActivity {

    /**
     * The what value that mHandler treats as a payment outcome, with the raw result string in
     * msg.obj; mHandler is passed to PayFeature.payFroResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The what value mHandler posts to itself one second after a successful payment, to mark the
     * order changed and start a pull-to-refresh.
     */
    private static final int REFRESH_FLAG = 2;
    private View return_btn;
    private ClassicPtrFrameLayout ptr_ll;
    private ScrollView main_scrollveiw;
    private ImageView icon;
    private ScrollViewGridView update_photo;
    private ListViewForScrollView progress_list;
    private EditText feedback;
    /**
     * Divider shown together with the address-remark row when the service type is "2".
     */
    private View line12;

    /**
     * Service type sent with every request and passed to the evaluation screen. initData replaces
     * this default with the "serviceType" extra, and the value "2" reveals the address-remark and
     * package sections.
     */
    private String mServiceType = "1";
    private String repairId;
    /**
     * Status string from the latest detail response; setState parses it to choose the panels, the
     * pay button checks it for "95", and it is passed on to the evaluation screen.
     */
    private String currentStatus;
    /**
     * Customer id and name come from the detail response; submitFeedback sends them as the message
     * author and the evaluation screen receives them.
     */
    private String customerId;
    private String customerName;
    /**
     * Image URLs from the latest response, read directly by UpdatePhotoAdapter and handed whole to
     * the picture viewer. They are replaced only when the response has a non-empty "imgs" array;
     * otherwise the grid is hidden and the old list is kept.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * The same list instance is held by ProcessAdapter, so responses clear and refill it in place
     * rather than assigning a new list; notifyDataSetChanged then picks up the new rows.
     */
    private ArrayList<RepairMessage> commentList = new ArrayList<>();
    private ProcessAdapter processAdapter;
    private UpdatePhotoAdapter photoAdapter;
    /**
     * Set after a payment succeeds or the evaluation screen returns RESULT_OK, and never reset;
     * the back button and back key then set RESULT_OK before finishing.
     */
    private boolean needRefresh;
    /**
     * Becomes true on the first pull-to-refresh and stays true, so later failed loads only show a
     * toast instead of replacing the screen with the error page.
     */
    private boolean isPullRefresh;
    private TextView state;
    private TextView service_type;
    private TextView service_content;
    private TextView appointment_cost;
    private TextView service_cost;
    private TextView total_cost;
    private TextView content;
    private TextView address;
    private TextView distance;
    private TextView time;
    private TextView contacts;
    private TextView contact_number;
    private TextView order_id;
    private TextView order_time;
    private TextView pay_time;
    private LinearLayout pay_ll;
    private LinearLayout send_message;
    private Button pay;
    private LinearLayout feedback_ll;
    private Button message_close;
    private Button submit_feedback;
    private LinearLayout comment_ll;
    private ImageView comment_iv;
    private TextView comment_hit;
    private LinearLayout ll_address_extra;
    private TextView tv_address_extra;
    private LinearLayout ll_iot_info;
    private TextView tv_order_id;
    private TextView tv_set_meal_name;
    private TextView tv_set_meal_des;
    private TextView tv_order_extra;
    private TextView tv_order_money;
    private TextView tv_attention;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners are attached and before initData's request
        // callbacks write into them, hence this order.
        setContentView(R.layout.activity_repair_order_details);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        ptr_ll = (ClassicPtrFrameLayout) findViewById(R.id.ptr_ll);
        main_scrollveiw = (ScrollView) findViewById(R.id.main_scrollveiw);
        state = (TextView) findViewById(R.id.state);
        service_type = (TextView) findViewById(R.id.service_type);
        icon = (ImageView) findViewById(R.id.icon);
        service_content = (TextView) findViewById(R.id.service_content);
        appointment_cost = (TextView) findViewById(R.id.appointment_cost);
        service_cost = (TextView) findViewById(R.id.service_cost);
        total_cost = (TextView) findViewById(R.id.total_cost);
        content = (TextView) findViewById(R.id.content);
        update_photo = (ScrollViewGridView) findViewById(R.id.update_photo);
        address = (TextView) findViewById(R.id.address);
        distance = (TextView) findViewById(R.id.distance);
        time = (TextView) findViewById(R.id.time);
        contacts = (TextView) findViewById(R.id.contacts);
        contact_number = (TextView) findViewById(R.id.contact_number);
        order_id = (TextView) findViewById(R.id.order_id);
        order_time = (TextView) findViewById(R.id.order_time);
        pay_time = (TextView) findViewById(R.id.pay_time);
        progress_list = (ListViewForScrollView) findViewById(R.id.progress_list);

        pay_ll = (LinearLayout) findViewById(R.id.pay_ll);
        send_message = (LinearLayout) findViewById(R.id.send_message);
        pay = (Button) findViewById(R.id.pay);

        feedback_ll = (LinearLayout) findViewById(R.id.feedback_ll);
        message_close = (Button) findViewById(R.id.message_close);
        feedback = (EditText) findViewById(R.id.feedback);
        submit_feedback = (Button) findViewById(R.id.submit_feedback);

        comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        comment_hit = (TextView) findViewById(R.id.comment_hit);
        // 地址备注信息
        ll_address_extra = (LinearLayout) findViewById(R.id.ll_address_extra);
        tv_address_extra = (TextView) findViewById(R.id.tv_address_extra);
        line12 = findViewById(R.id.line12);
        // iot设备相关信息
        ll_iot_info = (LinearLayout) findViewById(R.id.ll_iot_info);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_set_meal_name = (TextView) findViewById(R.id.tv_set_meal_name);
        tv_set_meal_des = (TextView) findViewById(R.id.tv_set_meal_des);
        tv_order_extra = (TextView) findViewById(R.id.tv_order_extra);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_attention = (TextView) findViewById(R.id.tv_attention);


    }

    private void initListener() {
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a changed order reports RESULT_OK; otherwise the activity finishes with the
                // default cancelled result.
                if (needRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        ptr_ll.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the refresh header is closed at once and no request is sent.
                if (!AppUtils.networkFilter(activity)) {
                    ptr_ll.refreshComplete();
                    return;
                }
                // Marks that loading now comes from a pull, so getOrderDetails keeps the current
                // content on failure.
                isPullRefresh = true;
                getOrderDetails();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The scroll view, not the frame's own content argument, decides whether a pull
                // may start.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, main_scrollveiw, header);
            }
        });
        // Pull tuning: resistance and refresh threshold ratio, close durations in milliseconds,
        // refresh on release rather than on reaching the threshold, and the header kept visible
        // until refreshComplete is called.
        ptr_ll.setResistance(1.7f);
        ptr_ll.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_ll.setDurationToClose(300);
        ptr_ll.setDurationToCloseHeader(600);
        ptr_ll.setPullToRefresh(false);
        ptr_ll.setKeepHeaderWhenRefresh(true);

        update_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PictureViewerActivity.class);
                // The viewer receives every URL plus a 1-based page index, so tapping the first
                // thumbnail (position 0) opens page 1.
                intent.putExtra("images", photos);
                intent.putExtra("page", position + 1);
                startActivity(intent);
            }
        });

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the bottom bar for the message input; message_close and a successful
                // submit swap it back.
                pay_ll.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.VISIBLE);
                comment_ll.setVisibility(View.GONE);
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //95:待确认
                if ("95".equals(currentStatus)) {
                    // The same button serves two statuses: in 95 setState labels it as a confirm
                    // button and a tap confirms the order; in 30, the only other status where
                    // setState shows it, a tap opens the payment popup.
                    confirmInsureOrder();
                } else {
                    showPayPopupWindow().showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    //背景颜色变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);

                }


            }
        });

        message_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the message input to the bottom bar without sending anything.
                pay_ll.setVisibility(View.VISIBLE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);

            }
        });

        submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation screen gets the order id, customer, status and service type;
                // onActivityResult does not check the 0x1111 request code and reacts to any
                // RESULT_OK.
                Intent intent = new Intent(RepairOrderDetailsActivity.this, RepairServiceEvaluationActivity.class);
                intent.putExtra("repairId", repairId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("customerName", customerName);
                intent.putExtra("state", currentStatus);
                intent.putExtra("serviceType", mServiceType);
                startActivityForResult(intent, 0x1111);
            }
        });
    }

    /**
     * 提交确认维修
     * <p>
     * 参数仅包含一个报修  id
     */
    private void confirmInsureOrder() {
        // A loading indicator covers the request and is hidden in both callbacks. On success ("r"
        // equal to "0") reLoading fetches the order again, so setState moves the bottom bar off
        // the confirm button; any other code shows the server's "m" message.
        showLoading();
        OkHttpUtils.get("https://repair.example/api/app/front/confirmInsureStatus")
                .tag(activity)
                .params("repairId", repairId)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                        // Unlike the other requests here, the error path also runs the base
                        // callback's own error handling before hiding the loading indicator.
                        super.onJsonError(isFromCache, call, response, error);
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        hideLoading();
                        try {
                            // 成功响应解析
                            if (jsonObject.optString("r").equals("0")) {
                                // Shows the full-page loader and fetches the details again, rather
                                // than using the pull-to-refresh header.
                                reLoading();
                            } else {
                                // 返回信息
                                toast(jsonObject.optString("m"));
                            }


                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds a new bottom popup on every call and returns it without showing it; the pay button's
     * listener shows it and dims the window.
     */
    private PopupWindow showPayPopupWindow() {
        View modalbox = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);

        // Created focusable; width is then widened to the full screen while height follows the
        // content.
        final PopupWindow mPopupWindow = new PopupWindow(modalbox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(modalbox);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background, so only the inflated layout is drawn.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Runs on every dismissal path (close icon, starting a payment, or any other dismissal)
        // and undoes the dimming set up by the pay button.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        TextView price_s = (TextView) modalbox.findViewById(R.id.tv_money);
        // Drops the first character, the "￥" prefix that getOrderDetails puts in front of
        // totalMoney; for example "￥120.00" is shown as "120.00".
        price_s.setText(total_cost.getText().toString().substring(1));
        ImageView close = (ImageView) modalbox.findViewById(R.id.image_close);
        LinearLayout alipay = (LinearLayout) modalbox.findViewById(R.id.zhifubao_pay);
        View line2 = modalbox.findViewById(R.id.line2);
        LinearLayout unionpay = (LinearLayout) modalbox.findViewById(R.id.yinlian_pay);
        View line3 = modalbox.findViewById(R.id.line3);
        LinearLayout wxpay = (LinearLayout) modalbox.findViewById(R.id.weixin_pay);
        // Three options from the shared layout are hidden, along with the dividers next to them,
        // leaving a single payment option.
        line2.setVisibility(View.GONE);
        unionpay.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        wxpay.setVisibility(View.GONE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment request is started first and the popup is closed right after;
                // payCast shows its own loading indicator.
                payCast();
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }


    /**
     * Reads the order id and service type from the launching intent; the full-page loader stays up
     * until the first response or error.
     */
    private void initData() {
        repairId = getIntent().getStringExtra("repairId");
        mServiceType = getIntent().getStringExtra("serviceType");
        showLoadingPage();
        getOrderDetails();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        showLoadingPage();
        getOrderDetails();
    }

    /**
     * Posts the order id, payment channel and service type. On "r" equal to "0" the "data" object
     * carries the signed payment fields, which are passed unchanged to PayFeature together with
     * mHandler, where the outcome arrives. A null response body only hides the loading indicator,
     * and a non-zero code shows the server's "m" message.
     */
    private void payCast() {
        try {
            showLoading();
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("repairId", repairId);//维修id
            jsonObject.putOpt("payType", "20");//支付渠道：20-支付宝
            jsonObject.putOpt("serviceType", mServiceType);
            OkHttpUtils
                    .post("https://repair.example/api/app/front/payAlipay")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                            hideLoading();
                            // A transport or parse failure only informs the user; the order is not
                            // fetched again.
                            toast("支付失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoading();
                            if (null != jsonObject) {
                                if ("0".equals(jsonObject.optString("r"))) {
                                    JSONObject retDataJSONObject = jsonObject
                                            .optJSONObject("data");
                                    String sign = retDataJSONObject.optString("sign");
                                    String body = retDataJSONObject.optString("body");
                                    String _input_charset = retDataJSONObject.optString("_input_charset");
                                    String it_b_pay = retDataJSONObject.optString("it_b_pay");
                                    String total_fee = retDataJSONObject.optString("total_fee");
                                    String subject = retDataJSONObject.optString("subject");
                                    String sign_type = retDataJSONObject.optString("sign_type");
                                    String service = retDataJSONObject.optString("service");
                                    String notify_url = retDataJSONObject.optString("notify_url");
                                    String seller_id = retDataJSONObject.optString("seller_id");
                                    String partner = retDataJSONObject.optString("partner");
                                    String out_trade_no = retDataJSONObject.optString("out_trade_no");
                                    String payment_type = retDataJSONObject.optString("payment_type");
                                    String show_url = retDataJSONObject.optString("show_url");
                                    if (!partner.equals(JSONObject.NULL)
                                            && !(seller_id.equals(JSONObject.NULL))
                                            && !(out_trade_no
                                            .equals(JSONObject.NULL))
                                            && !(sign.equals(JSONObject.NULL))) {
                                        // The order fields go to payFroResult in this exact order,
                                        // and mHandler is the handler that receives the outcome.
                                        PayFeature mPay = new PayFeature(activity);
                                        mPay.payFroResult(partner, seller_id,
                                                out_trade_no, subject, body,
                                                total_fee, notify_url, sign,
                                                sign_type, service, it_b_pay,
                                                _input_charset,
                                                payment_type, show_url, mHandler);
                                        // Confirms only that the payment flow was started; success
                                        // or failure is reported later through mHandler.
                                        toast("正在打开支付宝...");
                                    } else {
                                        toast(getString(R.string.str_zhifushibai));
                                    }
                                    // 错误提示信息
                                } else {
                                    toast(jsonObject.optString("m"));
                                }

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单详情请求
     */
    private void getOrderDetails() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is a JSON object with repairId and serviceType; a JSONException while
            // building it is caught below.
            jsonObject.putOpt("repairId", repairId);
            jsonObject.putOpt("serviceType", mServiceType);
            OkHttpUtils
                    .post("https://repair.example/api/jwx/repair/repairDetail")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                            toast("请求失败！请检查网络后重试");
                            if (!isPullRefresh) {
                                showCodeErrorPage();
                            }
                            ptr_ll.refreshComplete();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            // Hidden before the result is checked, so the loader also closes on a
                            // failed code or a null body.
                            hideLoadingPage();
                            ptr_ll.refreshComplete();
                            if (null != jsonObject) {
                                if ("0".equals(jsonObject.optString("r"))) {
                                    JSONObject infoObject = jsonObject.optJSONObject("data");
                                    // Stored before the fields are filled and read at the end by
                                    // setState.
                                    currentStatus = infoObject.optString("status");
                                    service_type.setText("服务类别：" + infoObject.optString("repairTypeName"));
                                    PhotoLoadUtil.loadImageView(infoObject.optString("faultTypeImgPath"), icon, R.drawable.tsby_load_pic);
                                    service_content.setText(infoObject.optString("faultTypeName"));
                                    content.setText(infoObject.optString("description"));
                                    // Project name and resource name are joined with no separator
                                    // between them.
                                    address.setText("地址：" + infoObject.optString("projectName") + infoObject.optString("resourceName"));
                                    time.setText("预约时间：" + infoObject.optString("appointmentTime"));
                                    customerId = infoObject.optString("customerId");
                                    customerName = infoObject.optString("customerName");
                                    contacts.setText("业主：" + customerName);
                                    contact_number.setText(infoObject.optString("customerPhone"));
                                    order_id.setText("订单编号：" + infoObject.optString("id"));
                                    order_time.setText("订单时间：" + infoObject.optString("fillTimeStr"));

                                    // 地址备注信息 and iot设备信息
                                    if (mServiceType.equals("2")) {
                                        ll_iot_info.setVisibility(View.VISIBLE);
                                        ll_address_extra.setVisibility(View.VISIBLE);
                                        line12.setVisibility(View.VISIBLE);
                                        tv_address_extra.setText("地址备注：" + infoObject.optString("addressRemark"));
                                        tv_order_id.setText("商城订单：" + infoObject.optString("commodityRepairNo"));
                                        tv_set_meal_name.setText("套餐用途：" + (infoObject.optString("useType").equals("1") ? "居家使用" : "商铺使用"));
                                        tv_set_meal_des.setText("所购套餐：" + infoObject.optString("goodsPackageName"));
                                        tv_order_extra.setText("加购产品：" + infoObject.optString("goodsAdditionalsName"));
                                        tv_order_money.setText("成交金额：" + infoObject.optString("receiveMoney"));
                                        tv_attention.setText("注意事项：" + infoObject.optString("remark"));
                                    }
                                    // An empty or "0" bookMoney shows "免预约费" (no booking fee); any
                                    // other value gets the yuan sign, so "30" becomes "￥30".
                                    if (!"".equals(infoObject.optString("bookMoney")) && !"0".equals(infoObject.optString("bookMoney"))) {
                                        appointment_cost.setText("￥" + infoObject.optString("bookMoney"));
                                    } else {
                                        appointment_cost.setText("免预约费");
                                    }

                                    // Written only when a channel description is present;
                                    // otherwise the row keeps its earlier text.
                                    if (!"".equals(infoObject.optString("payChannelDesc"))) {
                                        pay_time.setText("支付方式：" + infoObject.optString("payChannelDesc"));
                                    }

                                    // isFree decides the service-fee cell: empty shows "未生成" (not
                                    // generated) in grey, "2" shows the amount in orange (amount
                                    // "80" gives "￥80"), and any other value shows "无服务费" (no
                                    // service fee).
                                    if ("".equals(infoObject.optString("isFree"))) {
                                        service_cost.setText("未生成");
                                        service_cost.setTextColor(Color.parseColor("#999999"));
                                    } else if ("2".equals(infoObject.optString("isFree"))) {
                                        service_cost.setText("￥" + infoObject.optString("amount"));
                                        service_cost.setTextColor(Color.parseColor("#FF9515"));
                                    } else {
                                        service_cost.setText("无服务费");
                                        service_cost.setTextColor(Color.parseColor("#FF9515"));
                                    }
                                    // The "￥" prefix added here is removed again by
                                    // showPayPopupWindow when it shows the amount due.
                                    total_cost.setText("￥" + infoObject.optString("totalMoney"));

                                    // The photo list is rebuilt from each element's "imgUrl". The
                                    // adapter is created on the first non-empty response and only
                                    // notified afterwards.
                                    JSONArray photoArray = infoObject.optJSONArray("imgs");
                                    if (null != photoArray && photoArray.length() > 0) {
                                        photos.clear();
                                        for (int i = 0; i < photoArray.length(); i++) {
                                            JSONObject photoObject = photoArray.optJSONObject(i);
                                            photos.add(photoObject.optString("imgUrl"));
                                        }
                                        update_photo.setVisibility(View.VISIBLE);
                                        if (null == photoAdapter) {
                                            photoAdapter = new UpdatePhotoAdapter();
                                            update_photo.setAdapter(photoAdapter);
                                        } else {
                                            photoAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        update_photo.setVisibility(View.GONE);
                                    }

                                    //维修进度 评论
                                    JSONArray proArray = infoObject.optJSONArray("comments");
                                    if (null != proArray && proArray.length() > 0) {
                                        progress_list.setVisibility(View.VISIBLE);
                                        commentList.clear();
                                        // fastjson maps each comment object onto RepairMessage;
                                        // the list is refilled in place so the adapter, which
                                        // holds this same instance, sees the new rows.
                                        commentList.addAll(JSON.parseArray(proArray.toString(),RepairMessage.class));
                                        if (null == processAdapter) {
                                            processAdapter = new ProcessAdapter(commentList);
                                            progress_list.setAdapter(processAdapter);
                                        } else {
                                            processAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        progress_list.setVisibility(View.GONE);
                                    }
                                    // Runs last, after currentStatus is stored, so the bottom
                                    // panels match the freshly fetched status.
                                    setState();
                                } else {
                                    // A non-zero code shows the server's "m" message; the previous
                                    // content stays on screen after a pull-to-refresh.
                                    toast(jsonObject.optString("m"));
                                    if (!isPullRefresh) {
                                        showCodeErrorPage();
                                    }
                                }
                            }

                        }
                    });

        } catch (JSONException e) {
            // Reached only when building the request body fails; no request is sent in that case.
            e.printStackTrace();
            if (!isPullRefresh) {
                showCodeErrorPage();
            }
        }
    }

    /**
     * 设置相应的状态
     */
    private void setState() {
        // Each listed status sets the label, its background colour and the visibility of the four
        // bottom views. Statuses with no case leave the views as they were. Only 30 and 95 show
        // the pay button, and only 40 and 50 show the evaluation entry.
        switch (Integer.parseInt(currentStatus)) {
            case 10:
                // 10 and 20 keep the bottom bar but hide the pay button.
                state.setText("当前状态：待接单");
                state.setBackgroundColor(Color.parseColor("#F7B749"));
                pay_ll.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;
            case 20:
                state.setText("当前状态：处理中");
                state.setBackgroundColor(Color.parseColor("#2BB2C1"));
                pay_ll.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;

            case 30:
                // Awaiting payment: the pay button is shown and opens the payment popup.
                state.setText("当前状态：待付款");
                state.setBackgroundColor(Color.parseColor("#F7B749"));
                pay_ll.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;
            case 40:
                // Awaiting evaluation: the entry invites an evaluation ("去评价").
                state.setText("当前状态：待评价");
                state.setBackgroundColor(Color.parseColor("#2BB2C1"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.VISIBLE);
                comment_iv.setImageResource(R.drawable.ico_eval_go);
                comment_hit.setText("去评价");
                break;
            case 50:
                // Completed: the same entry switches to viewing the evaluation ("查看评价").
                state.setText("当前状态：已完成");
                state.setBackgroundColor(Color.parseColor("#2BB2C1"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.VISIBLE);
                comment_iv.setImageResource(R.drawable.ico_look_eval);
                comment_hit.setText("查看评价");
                break;
            case 60:
                state.setText("当前状态：已取消");
                state.setBackgroundColor(Color.parseColor("#999999"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                // The icon and label are set, but the entry stays hidden in this status.
                comment_iv.setImageResource(R.drawable.ico_look_eval);
                comment_hit.setText("查看评价");
                break;
            case 80:
                state.setText("当前状态：待分配");
                state.setBackgroundColor(Color.parseColor("#999999"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;

            case 90:
            // 90 and 100 share one grey "待确认" display with no actions; 95 has the same label but
            // the confirm button.
            case 100:
                state.setText("当前状态：待确认");
                state.setBackgroundColor(Color.parseColor("#999999"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;
            case 95:
                state.setText("当前状态：待确认");
                state.setBackgroundColor(Color.parseColor("#F7B749"));
                pay_ll.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                // The button text is set only here, so the same button becomes the confirm action
                // that the pay listener routes to confirmInsureOrder.
                pay.setText("立即确认");
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;

            case 110:
            // 110 and 120 share the "待发货" display with no actions.
            case 120:
                state.setText("当前状态：待发货");
                state.setBackgroundColor(Color.parseColor("#999999"));
                pay_ll.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                feedback_ll.setVisibility(View.GONE);
                comment_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 提交留言
     */
    private void submitFeedback() {
        // An empty message shows a prompt and sends nothing; text made only of spaces is not empty
        // and is sent.
        final String msg = feedback.getText().toString();
        if ("".equals(msg)) {
            toast("请填写留言内容！");
            return;
        }
        try {
            showLoading();
            AppUtils.hideSoftInputMethod(this, feedback);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("repairId", repairId);
            jsonObject.putOpt("message", msg);
            // The message is sent as the order's customer, using the id and name stored from the
            // last detail response.
            jsonObject.putOpt("peopleId", customerId);
            jsonObject.putOpt("people", customerName);
            jsonObject.putOpt("serviceType", mServiceType);
            OkHttpUtils
                    .post("https://repair.example/api/app/front/addRepairMessage")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                            hideLoading();
                            toast("请求失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoading();
                            if (null != jsonObject) {
                                if ("0".equals(jsonObject.optString("r"))) {
                                    // On success the input is cleared, the bottom bar comes back
                                    // and a pull-to-refresh reloads the details and progress list.
                                    toast(jsonObject.optString("m"));
                                    feedback.setText("");
                                    pay_ll.setVisibility(View.VISIBLE);
                                    feedback_ll.setVisibility(View.GONE);
                                    ptr_ll.autoRefresh();
                                } else {
                                    toast(jsonObject.optString("m"));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back key mirrors the return button: RESULT_OK only when needRefresh is set.
        if (needRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, marks the order changed and refreshes it so
        // the status and evaluation entry update.
        if (resultCode == RESULT_OK) {
            needRefresh = true;
            ptr_ll.autoRefresh();
        }
    }


    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * views. It receives the payment outcome and its own delayed refresh message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only its status code is used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        showLoading();
                        // The loading indicator stays up for one second until REFRESH_FLAG
                        // arrives, then a pull-to-refresh fetches the updated status.
                        mHandler.sendEmptyMessageDelayed(REFRESH_FLAG, 1000L);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case REFRESH_FLAG:
                    // Marks the order changed so leaving reports RESULT_OK, then starts the
                    // refresh and hides the indicator shown by the payment branch.
                    needRefresh = true;
                    ptr_ll.autoRefresh();
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * Reads the activity's photos list directly, so refilling that list and calling
     * notifyDataSetChanged is enough to update the grid.
     */
    private class UpdatePhotoAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getPhotoUrl(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        public String getPhotoUrl(int position) {
            return photos.get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Rows are inflated once and reused through the ViewHolder stored as the view tag.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_update_photo, null);
                ViewHolder vh = new ViewHolder();
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.img_close = (ImageView) convertView.findViewById(R.id.img_close);
                convertView.setTag(vh);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The layout's delete icon is always hidden, so the grid only displays images.
            holder.img_close.setVisibility(View.GONE);

            PhotoLoadUtil.loadImageView(getPhotoUrl(position), holder.img, R.drawable.tsby_load_pic);
            return convertView;
        }
    }

    private static class ViewHolder {
        public ImageView img;
        public ImageView img_close;
    }

    /**
     * Renders comment entries as a timeline. The first row has no connector line above it,
     * highlighted text colours and the highlighted icon variant; later rows are grey. msgType 30
     * and 40 share one icon, while 10 and 20 each have their own.
     */
    public class ProcessAdapter extends BaseAdapter {
        private ArrayList<RepairMessage> list;

        public ProcessAdapter(ArrayList<RepairMessage> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        public RepairMessage getMessage(int position) {
            // A null list gives a count of 0, so getView never asks for a row from it.
            return list != null ? list.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaints_praise_progess, null);
                MessageViewHolder holder = new MessageViewHolder();
                holder.up_line = convertView.findViewById(R.id.up_line);
                holder.progress_iv = (ImageView) convertView.findViewById(R.id.progress_iv);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                convertView.setTag(holder);
            }
            MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
            RepairMessage msg = getMessage(position);
            if (position == 0) {
                // INVISIBLE rather than GONE keeps the first row's layout aligned with the others
                // while hiding the line above it.
                holder.up_line.setVisibility(View.INVISIBLE);
                holder.title.setTextColor(Color.parseColor("#2BB2C1"));
                holder.time.setTextColor(Color.parseColor("#333333"));
                holder.message.setTextColor(Color.parseColor("#333333"));
                if ("30".equals(msg.msgType) || "40".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_kf1);
                } else if ("10".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_yz1);
                } else if ("20".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_xt1);
                }

            } else {
                holder.up_line.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#999999"));
                holder.time.setTextColor(Color.parseColor("#999999"));
                holder.message.setTextColor(Color.parseColor("#999999"));
                if ("30".equals(msg.msgType) || "40".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_kf);
                } else if ("10".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_yz);
                } else if ("20".equals(msg.msgType)) {
                    holder.progress_iv.setImageResource(R.drawable.byts_ico_xt);
                }
            }
            holder.title.setText(msg.title);
            holder.time.setText(msg.msgTimeStr);
            // An empty message collapses its text view, so the row shows only the title and time.
            if ("".equals(msg.message)) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setText(msg.message);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's views in the tag of each inflated progress row, so getView avoids repeated
     * lookups when rows are reused.
     */
    private static class MessageViewHolder {
        public View up_line;
        public ImageView progress_iv;
        public TextView title;
        public TextView time;
        public TextView message;
    }
}
