/*
 * Runs a utility-bill payment screen in which the user picks a charge type from a radio group, a
 * city and a payment company, types an account number, queries the amount owed and then pays it. A
 * charge-type change sets projectId and chargeType and re-runs the company lookup in chooseCity,
 * which fills units through setCityAndCompany and preselects the first unit; refreshCompany swaps
 * in another unit. The query in querBill fills coalBill and sets the isQuery and hitText flags.
 * Payment checks those flags, then runs payCost, showZhifubao, payZhifubao and payInfoCallback in
 * turn, and PayFeature reports back through mHandler. Each charge type keeps its own account
 * number, and any edit to the number clears the previous result.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.QMCityBean;
import com.renvelor.brc.bean.QMCoalBill;
import com.renvelor.brc.bean.QMUnitBean;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.QMCompanyChouseDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QMHydropowerCoalRechargeActivity extends BaseActivity {
    /**
     * The only msg.what value that mHandler reacts to; messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private View return_btn, record;
    private RadioGroup charge_rg;
    private LinearLayout area_layout, unit_layout, account_number_layout;

    private LinearLayout userLl, arrearsLl, amountLl;
    private TextView area, unit, user, arrears, amount, money, tv_call;
    private EditText account_number;
    private Button query_bill, payment;
    private TextView errorMessage;

    /**
     * 0, 1 and 2 follow the gas, electric and water radio buttons; it is read only in payCost to
     * choose billType.
     */
    private int chargeType = 0;
    /**
     * One list object is kept for the whole screen and handed to the company dialog;
     * setCityAndCompany refills it in place, and a rejected company lookup empties it.
     */
    private ArrayList<QMUnitBean> units = new ArrayList<>();
    /**
     * The company whose identifiers querBill and payCost send; it is set to the first loaded unit
     * or by refreshCompany, and nulled when the company lookup is rejected.
     */
    private QMUnitBean currentUnit;
    /**
     * Set only in onActivityResult; a charge-type change reuses it to fetch that city's companies
     * for the new type.
     */
    private String currentCity;

    /**
     * First bill from the last successful query; payCost reads its amount and contract number, and
     * a charge-type switch clears it.
     */
    private QMCoalBill coalBill;
    private SpUtil sp;

    /**
     * Must be true before the payment button reaches payCost; resetQuery clears it, so every edit
     * or new query needs a fresh answer.
     */
    private boolean isQuery;//是否已经执行了查询
    /**
     * Set when the bill amount parses to zero or when the server answers with a non-bill status;
     * payCost then only shows a toast.
     */
    private boolean hitText;//为true时无需缴费

    /**
     * Each charge type keeps its own account number, so switching types restores what was typed
     * for that type; afterTextChanged writes into the slot that matches projectId.
     */
    private String gasUID = "";
    private String electricUID = "";
    private String waterUID = "";

    /**
     * Sent with both the company lookup and the bill query; initData sets the default, and the
     * radio group changes it.
     */
    private String projectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hydropower_coal_recharge);
        // initData runs after the views are bound; until the radio group changes, every request
        // uses the default project id set there.
        initView();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        record = findViewById(R.id.record);
        charge_rg = (RadioGroup) findViewById(R.id.charge_rg);

        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        area_layout = (LinearLayout) findViewById(R.id.area_layout);
        area = (TextView) findViewById(R.id.area);

        unit_layout = (LinearLayout) findViewById(R.id.unit_layout);
        unit = (TextView) findViewById(R.id.unit);

        account_number_layout = (LinearLayout) findViewById(R.id.account_number_layout);
        account_number = (EditText) findViewById(R.id.account_number);

        errorMessage = (TextView) findViewById(R.id.errorMessage);

        query_bill = (Button) findViewById(R.id.query_bill);

        userLl = (LinearLayout) findViewById(R.id.userLl);
        user = (TextView) findViewById(R.id.user);

        arrearsLl = (LinearLayout) findViewById(R.id.arrearsLl);
        arrears = (TextView) findViewById(R.id.arrears);

        amountLl = (LinearLayout) findViewById(R.id.amountLl);
        amount = (TextView) findViewById(R.id.amount);

        money = (TextView) findViewById(R.id.money);

        payment = (Button) findViewById(R.id.payment);

        tv_call = (TextView) findViewById(R.id.tv_call);

        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each edit stores the number under the current type and hides any earlier result, so a
        // bill fetched for one number can't be paid under another.
        account_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The radio listener assigns projectId before it calls setText, so a restored
                // number is written back into the slot of the newly chosen type.
                if ("c2681".equals(projectId)) {
                    gasUID = account_number.getText().toString();
                } else if ("c2680".equals(projectId)) {
                    electricUID = account_number.getText().toString();
                } else if ("c2670".equals(projectId)) {
                    waterUID = account_number.getText().toString();
                }

                resetQuery();
            }
        });

        unit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInputMethod(activity, unit_layout);
                // Both checks are needed: currentCity can remain set after a rejected lookup has
                // cleared the area label.
                if (currentCity == null || "".equals(area.getText().toString())) {
                    activity.toast("请选择地区");
                    return;
                }
                // The dialog gets the shared units list; refreshCompany is the public method that
                // replaces the selected unit.
                new QMCompanyChouseDialog(QMHydropowerCoalRechargeActivity.this, units);
            }
        });
        account_number_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_number.setFocusable(true);
            }
        });

        query_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInputMethod(activity, query_bill);
                // Validation goes by the visible labels and the typed number, in the order city,
                // company, account, and stops at the first empty one.
                if (area.getText().length() <= 0) {
                    activity.toast("请选择城市");
                    return;
                }
                // An empty company label blocks the query while no unit is held.
                if (unit.getText().length() <= 0) {
                    if (currentUnit == null) {
                        activity.toast("请选择缴费公司");
                        return;
                    }
                }
                if (account_number.getText().length() <= 0) {
                    activity.toast("请输入户号");
                    return;
                }

                // Clearing isQuery before the request keeps payment blocked until this response
                // arrives, and a failed response leaves it blocked.
                resetQuery();
                querBill();

            }
        });

        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (area.getText().length() <= 0) {
                    activity.toast("请选择城市");
                    return;
                }
                if (unit.getText().length() <= 0) {
                    if (currentUnit != null) {
                        activity.toast("请选择缴费公司");
                        return;
                    }

                }
                if (account_number.getText().length() <= 0) {
                    activity.toast("请输入户号");
                    return;
                }
                // A completed query is required because payCost builds its request from coalBill
                // and currentUnit.
                if (!isQuery) {
                    activity.toast("请查询欠费信息");
                    return;
                }
                payCost();

            }
        });

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QMHydropowerCoalRechargeActivity.this, QMRechargeRecordActivity.class);
                startActivity(i);
            }
        });

        charge_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // projectId and chargeType change before setText, so the text watcher files the
                // restored number under the new type.
                switch (checkedId) {
                    case R.id.gas_cost:
                        projectId = "c2681";
                        chargeType = 0;
                        account_number.setText(gasUID);
                        break;
                    case R.id.electric_cost:
                        projectId = "c2680";
                        chargeType = 1;
                        account_number.setText(electricUID);
                        break;

                    case R.id.water_cost:
                        projectId = "c2670";
                        chargeType = 2;
                        account_number.setText(waterUID);
                        break;

                    default:
                        break;
                }
                // Old results belong to the previous type, so the shown fields, the bill and the
                // no-payment flag are cleared.
                errorMessage.setText("");
                userLl.setVisibility(View.GONE);
                arrearsLl.setVisibility(View.GONE);
                amountLl.setVisibility(View.GONE);
                money.setText("");
                coalBill = null;
                hitText = false;
                // Companies are looked up per projectId, so the lookup for the same city is
                // repeated; the area label is restored because a rejected lookup earlier may have
                // blanked it.
                if (currentCity != null && !"".equals(currentCity)) {
                    area.setText(currentCity);
                    chooseCity(new QMCityBean("", "","",currentCity,"",1));
                }
            }
        });

        // The hotline line is plain text followed by a span that covers the whole number; the
        // custom movement method is installed so touches reach that span.
        tv_call.append("3、客服热线：");
        SpannableString ss = new SpannableString("028-00000000");
        ss.setSpan(new TagClickableSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_call.setMovementMethod(new TagLinkMovementMethod());
        tv_call.append(ss);
    }

    /*重置查询结果显示*/
    private void resetQuery() {
        // Hides every result row, empties the texts and clears both flags, so payment must wait
        // for a new query.
        userLl.setVisibility(View.GONE);
        user.setText("");

        arrearsLl.setVisibility(View.GONE);
        arrears.setText("");

        amountLl.setVisibility(View.GONE);
        amount.setText("");

        errorMessage.setText("");

        money.setText("");

        isQuery = false;

        hitText = false;
    }

    private void initData() {
        sp = new SpUtil(this);
        // Matches the project id that the gas radio button sets.
        projectId = "c2681";//默认是气
    }

    /*支付*/
    private void payCost() {
        // Covers both zero-amount bills and non-bill statuses from querBill, where no bill is
        // created.
        if (hitText) {
            toast("暂无需缴费");
            return;
        }
        try {
            activity.showLoading();
            JSONObject json = new JSONObject();
            json.putOpt("rechargeAccount", account_number.getText().toString());
            json.putOpt("itemNum", coalBill.payAmount);
            json.putOpt("contractNo", coalBill.contractNo);
            // The unit's itemId and the bill's contract number tie the new bill to the company and
            // account that were queried.
            json.putOpt("itemId", currentUnit.itemId);
            // Maps chargeType to billType: 0 gives 40, 1 gives 30, anything else 20. chargeType is
            // set when the charge type radio button changes.
            json.putOpt("billType", chargeType == 0 ? 40 : (chargeType == 1 ? 30 : 20));
            // The user id comes from the value stored under "contactId" in SpUtil; the same key is
            // read in payZhifubao.
            json.putOpt("userId", sp.getStringValue("contactId"));
            OkHttpUtils.post("https://api.example/api/qianmi/waterCoal/createBill").tag(this)
                    .postJson(json.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    activity.hideLoading();
                    // Only an HTTP 200 response with a parsed body is handled; any other response
                    // just removes the loading view.
                    if (response.code() == 200 && json != null) {
                        try {
                            String r = json.getString("r");
                            // r equal to "0" marks success; the returned item amount, sale amount,
                            // fee and bill id go to the payment popup, and any other r shows the
                            // server's message m.
                            if ("0".equals(r)) {
                                JSONObject data = json.getJSONObject("data");
                                showZhifubao(data.getString("itemNum"), data.getString("saleAmount"), data.getString("counterFee"), data.getString("billId"));
                            } else {
                                Toast.makeText(QMHydropowerCoalRechargeActivity.this.activity, json.getString("m"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    activity.hideLoading();
                    activity.toast("请检查网络后再试！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet with one payment choice and a cost line; for example money "100",
     * counterFee "1" and saleAmount "101" give "订单金额：100元 + 1元(手续费) = 101元".
     */
    private void showZhifubao(String money, String saleAmount, String counterFee, final String billId) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);
        // The true argument makes the popup focusable from the start, so touches and the back key
        // go to it while it is open.
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        //设置弹出框的宽度和高度
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出框可聚焦
        mPopupWindow.setFocusable(true);

        //设置弹出框进入和退出的动画
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        //软键盘弹出时调整弹出框大小
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //给弹出框设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set before the popup is shown, so the window alpha and the dim flag added at the end are
        // undone however the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        LinearLayout money_ll = contentView.findViewById(R.id.money_ll);
        LinearLayout qm_ll = contentView.findViewById(R.id.qm_ll);
        // The shared layout has two amount areas; this screen shows the one that holds the
        // itemised cost.
        money_ll.setVisibility(View.GONE);
        qm_ll.setVisibility(View.VISIBLE);
        TextView qm_money = contentView.findViewById(R.id.qm_money);
        qm_money.setText("订单金额：" + money + "元 + " + counterFee + "元(手续费) = " + saleAmount + "元");
        ImageView image_close = contentView.findViewById(R.id.image_close);
        LinearLayout zhifubao_pay = contentView.findViewById(R.id.zhifubao_pay);
        View line2 = contentView.findViewById(R.id.line2);
        LinearLayout yinlian_pay = contentView.findViewById(R.id.yinlian_pay);
        View line3 = contentView.findViewById(R.id.line3);
        LinearLayout weixin_pay = contentView.findViewById(R.id.weixin_pay);


        // Only the first payment row stays visible; the other rows and their dividers are hidden.
        line2.setVisibility(View.GONE);
        yinlian_pay.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        weixin_pay.setVisibility(View.GONE);

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay request starts first; dismissing then restores the dimmed window while
                // the request runs.
                payZhifubao(billId);
                mPopupWindow.dismiss();
            }
        });

        // The payment button only supplies the window; the popup sits at the bottom centre with no
        // offset.
        mPopupWindow.showAtLocation(payment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the screen behind the popup to alpha 0.7; onDismiss sets it back to 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * Sends only the bill id from createBill and the stored user id; the reply goes to the shared
     * payInfoCallback.
     */
    private void payZhifubao(String billId) {
        activity.showLoading();
        try {
            JSONObject json = new JSONObject();
            json.putOpt("billId", billId);
            json.putOpt("userId", sp.getStringValue("contactId"));
            OkHttpUtils.post("https://api.example/api/alipay/pay/preparePay").tag(this)
                    .postJson(json.toString()).execute(payInfoCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the signed order fields from data with optString, so a missing field becomes an empty
     * string, and hands them all to PayFeature together with mHandler.
     */
    private OkHttpJsonCallback payInfoCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
            activity.hideLoading();
            String r = json.optString("r");
            if ("0".equals(r)) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    String sign = data.optString("sign");
                    String body = data.optString("body");
                    String inputCharset = data.optString("_input_charset");
                    String itBPay = data.optString("it_b_pay");
                    String totalFee = data.optString("total_fee");
                    String subject = data.optString("subject");
                    String signType = data.optString("sign_type");
                    String service = data.optString("service");
                    String notifyUrl = data.optString("notify_url");
                    String selletId = data.optString("seller_id");
                    String partner = data.optString("partner");
                    String outTradeNo = data.optString("out_trade_no");
                    String paymentType = data.optString("payment_type");
                    String showUrl = data.optString("show_url");
                    if (partner.equals(JSONObject.NULL) || selletId.equals(JSONObject.NULL) || outTradeNo.equals(JSONObject.NULL)
                            || sign.equals(JSONObject.NULL)) {
                        activity.toast(getString(R.string.str_zhifushibai));
                    } else {
                        // mHandler is passed along with the order fields, and mHandler is where
                        // the payment status is turned into a toast.
                        PayFeature pay = new PayFeature(activity);
                        pay.payFroResult(partner, selletId, outTradeNo, subject, body, totalFee, notifyUrl, sign, signType, service,
                                itBPay, inputCharset, paymentType, showUrl, mHandler);
                        activity.toast("正在打开支付宝...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(QMHydropowerCoalRechargeActivity.this.activity, json.optString("m"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            activity.hideLoading();
            activity.toast("网络好像出问题啦！");
        }
    };

    /*欠费查询*/
    private void querBill() {
        // Sends the account number, projectId and every identifying field of currentUnit, so the
        // query always uses the unit selected at the moment of the tap.
        try {
            activity.showLoading();
            JSONObject json = new JSONObject();
            json.putOpt("itemId", currentUnit.itemId);
            json.putOpt("account", account_number.getText().toString());
            json.putOpt("projectId", projectId);
            json.putOpt("unitId", currentUnit.unitId);
            json.putOpt("province", currentUnit.province);
            json.putOpt("city", currentUnit.city);
            json.putOpt("unitName", currentUnit.unitName);
            json.putOpt("cityId", currentUnit.cityId);
            json.putOpt("modeType", currentUnit.modeType);
            json.putOpt("modeId", currentUnit.modeId);
            json.putOpt("supUserId", currentUnit.supUserId);
            OkHttpUtils.post("https://api.example/api/qianmi/waterCoal/getAccountInfo").tag(this)
                    .postJson(json.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    // isQuery is set only when the server returns a bill or a status for the
                    // account; a rejected query leaves it false.
                    activity.hideLoading();
                    if (response.code() == 200 && json != null) {
                        try {
                            String r = json.getString("r");
                            if ("0".equals(r)) {
                                JSONObject data = json.getJSONObject("data");
                                String status = data.optString("status");
                                // status "1" means a bill came back; any other status shows the
                                // server message and sets both isQuery and hitText, so the pay
                                // button then only reports that nothing is due.
                                if ("1".equals(status)) {
                                    JSONArray list = data.getJSONArray("waterCoalBill");
                                    // Only the first bill is used; an empty array makes
                                    // getJSONObject throw JSONException, which the catch below
                                    // prints, and isQuery stays false.
                                    coalBill = JSON.parseObject(list.getJSONObject(0).toString(), QMCoalBill.class);
                                    isQuery = true;
                                    errorMessage.setText("");
                                    userLl.setVisibility(View.VISIBLE);
                                    arrearsLl.setVisibility(View.VISIBLE);
                                    amountLl.setVisibility(View.VISIBLE);
                                    user.setText(coalBill.customerName);
                                    arrears.setText("￥" + coalBill.payAmount);
                                    amount.setText("￥" + coalBill.balance);
                                    money.setText("￥" + coalBill.payAmount);
                                    // The amount string is compared numerically, so "0", "0.0" and
                                    // "0.00" all set hitText, while "12.5" leaves it false and
                                    // allows payment.
                                    if (Float.parseFloat(coalBill.payAmount) == 0){
                                        hitText = true;
                                    }

                                } else {
                                    errorMessage.setText(data.optString("message"));
                                    hitText = true;
                                    isQuery = true;
                                }

                            } else {
                                // A non-zero r only shows the message; isQuery stays false from
                                // the resetQuery call made before the request.
                                Toast.makeText(QMHydropowerCoalRechargeActivity.this.activity, json.getString("m"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    // A transport error also clears isQuery, so payment stays blocked until a
                    // later query succeeds.
                    isQuery = false;
                    activity.hideLoading();
                    activity.toast("请检查网络后再试！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the companies for the bean's province and city under the current projectId; on
     * success the data array goes to setCityAndCompany as a string.
     */
    private void chooseCity(QMCityBean bean) {
        try {
            showLoading();
            JSONObject json = new JSONObject();
            json.putOpt("provinceVid", bean.provinceVid);
            json.putOpt("province", bean.province);
            json.putOpt("cityVid", bean.cityVid);
            json.putOpt("city", bean.city);
            json.putOpt("projectId", projectId);
            OkHttpUtils.post("https://api.example/api/qianmi/waterCoal/queryItem").tag(this)
                    .postJson(json.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    hideLoading();
                    if (response.code() == 200 && json != null) {
                        try {
                            String r = json.getString("r");
                            if ("0".equals(r)) {
                                JSONArray list = json.getJSONArray("data");
                                setCityAndCompany(list.toString());
                            } else {
                                // A rejected lookup blanks the area and company labels and drops
                                // the units, which blocks both the company picker and the bill
                                // query until a city is chosen again.
                                area.setText("");
                                unit.setText("");
                                units.clear();
                                currentUnit = null;
                                Toast.makeText(QMHydropowerCoalRechargeActivity.this.activity, json.getString("m"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    hideLoading();
                    toast("请检查网络后再试！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result with RESULT_OK is read as a city pick, with the city name in "city" and the
     * company list as a JSON array string in "data".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (BaseActivity.RESULT_OK == resultCode) {
            currentCity = data.getStringExtra("city");
            area.setText(currentCity);
            setCityAndCompany(data.getStringExtra("data"));
        }
    }

    /**
     * A null or empty string leaves units and the selection as they were; otherwise the list is
     * replaced and its first unit is preselected.
     */
    private void setCityAndCompany(String dataStr) {
        if (dataStr != null && !"".equals(dataStr)) {
            units.clear();
            units.addAll(JSON.parseArray(dataStr, QMUnitBean.class));
            // When the array is empty the list ends up empty, but the previous currentUnit and its
            // label are kept.
            if (units.size() > 0) {
                currentUnit = units.get(0);
                unit.setText(currentUnit.unitName);
            }
        }
    }

    /**
     * The parameter hides the list field of the same name; it holds one unit, and only the
     * selection and its label change, never the list.
     */
    public void refreshCompany(QMUnitBean units) {
        if (units != null) {
            currentUnit = units;
            unit.setText(currentUnit.unitName);
        }
    }

    /**
     * Created during construction, so it uses the looper of the thread that builds the activity;
     * each payment result comes back here as a status string.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result string; PayResult parses the status out of
                    // it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than the two checked above is reported as a failure.
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public String getPageCode() {
        // Page code for this screen; getFullPathCode appends it to its parent path.
        return "00046";
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getFullPathCode() {
        // For example, with page code "00046" this gives "/00/00000/00009/00046".
        return "/00/00000/00009/" + getPageCode();
    }

    /**
     * Gives touch feedback on the hotline span: a press on the span highlights it, moving off
     * cancels the press, and super, which fires the click, is called only if the finger is lifted
     * while the press is still active.
     */
    private static class TagLinkMovementMethod extends LinkMovementMethod {
        private TagClickableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // On touch down the span under the finger is remembered, marked pressed and selected,
            // so its colour changes.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(widget, buffer, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                            buffer.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TagClickableSpan touchedSpan = getPressedSpan(widget, buffer, event);
                // Sliding away from the pressed span cancels the press, so lifting elsewhere does
                // not dial.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // Up and cancel events end here; the press state and the selection are cleared
                // whether or not a span was pressed.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // Returning true consumes every touch on this TextView, including touches outside the
            // span.
            return true;
        }

        /**
         * Maps a touch point to a character offset: subtract the total left and top padding, add
         * the scroll, find the line for y, then the offset for x; with x=50, paddingLeft 10 and
         * scrollX 0, the lookup uses x=40.
         */
        private TagClickableSpan getPressedSpan(TextView tv, Spannable text, MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();

            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans that cover that offset; if several match, the
            // first is taken.
            TagClickableSpan[] links = text.getSpans(off, off, TagClickableSpan.class);
            TagClickableSpan touchedSpan = null;

            if (links.length > 0) {
                touchedSpan = links[0];
            }
            return touchedSpan;
        }
    }

    /**
     * An inner class because onClick needs the activity to start the dialer; updateDrawState reads
     * the pressed flag that the movement method sets, to choose between the two colours.
     */
    private class TagClickableSpan extends ClickableSpan {

        private boolean mIsPressed;
        private int mNormalTextColor = Color.parseColor("#2bb2c1");
        private int mPressedTextColor = Color.parseColor("#1c7680");

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            // The link keeps its custom colour and has no underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Uri uri = Uri.parse("tel:" + "028-00000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

}
