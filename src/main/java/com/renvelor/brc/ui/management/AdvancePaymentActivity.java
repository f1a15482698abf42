/*
 * Tops up the pre-deposit balance of the house passed in the launch intent and refreshes the shown
 * balance after a successful payment. initView registers a broadcast receiver, wires every
 * listener and then reads the intent extras that all later requests depend on. The pay button
 * either places an order through LianhuaOrderCallBack and opens a payment activity via
 * skipToPayPage, or opens a popup whose choice is sent by commitData to UnionPay, Alipay or
 * WeChat. The broadcast receiver, the Alipay handler and onActivityResult each call requestBalance
 * on success and set needRefresh, which makes leaving the screen return RESULT_OK. A separate card
 * branch sends an SMS code with a 60-second countdown, verifies the card with queryCard and moves
 * on to AdvancePaymentInsureActivity.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.utils.SoftKeyboardUtil;
import com.google.gson.Gson;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PaymentCardBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.icbcPay.ICBCPayActivity;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.boundhouse.viewUtils.SingleWheelPopWindow;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:预存款充值
 */
public class AdvancePaymentActivity extends BaseActivity2 {
    /**
     * Wheel options for tvMonth. Indices 0 to 11 become month counts 1 to 12 through
     * queryPeriodArrears(index + 1); index 12, the final entry, switches to an amount the user
     * types in.
     */
    private static final String MONTHS[] = {"1个月", "2个月", "3个月", "4个月", "5个月",
            "6个月", "7个月", "8个月", "9个月", "10个月", "11个月", "12个月", "自定义"};
    /**
     * Container for the cash amount form. rb_ready_money shows it and rb_card hides it, and
     * pay_immediately is toggled along with it.
     */
    @BindView(R.id.rl_pre_store_cash)
    protected RelativeLayout mRelativeLayoutCash;
    @BindView(R.id.rb_card)
    RadioButton rbCard;
    @BindView(R.id.rb_ready_money)
    RadioButton rbReadyMoney;
    /**
     * The three card-branch inputs are read by getCode and queryCard. initView dereferences them
     * when attaching watchers, so they must be bound before initView runs.
     */
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    /**
     * etMoney and amount both refer to the R.id.et_money view, so text set through either one
     * fires the amount TextWatcher.
     */
    @BindView(R.id.et_money)
    EditText etMoney;
    /**
     * Bound here, and assigned again by findViewById in initView with the same id.
     */
    @BindView(R.id.tv_month)
    TextView tvMonth;
    /**
     * Enabled and recoloured by the three card-field watchers once card number, phone and a code
     * of at least six characters are all present.
     */
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Requests an SMS code for the typed phone and card number, scoped to currentHouse.projectId,
     * so initView must already have run. On status "0" it starts the 60-second countdown on
     * tvGetCode; any other status shows the server message.
     */
    public void getCode() {
        // The loading indicator shown here is hidden in both callbacks, so it is cleared whether
        // the request succeeds or fails.
        showLoading();
        ApiClient.getInstance().getCode(activity, etPhoneNum.getText().toString(), etCardNum.getText().toString(), currentHouse.projectId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean status, Call call, Response response, Exception e) {
                hideLoading();

            }

            @Override
            public void onJsonResponse(boolean status, JSONObject object, Request request, Response response) {
                hideLoading();
                // Only an HTTP 200 reply with a non-null body is looked at. Every other reply only
                // clears the loading indicator.
                if (response.code() == 200) {
                    if (object != null) {
                        try {
                            if ("0".equals(object.getString("status"))) {
                                // tvGetCode is disabled from the first tick until onFinish, so it
                                // cannot start a second overlapping countdown. onDestroy cancels
                                // the timer held in time.
                                time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                                time.start();//开始计时
                                tvGetCode.setTextColor(Color.parseColor("#FF9515"));
                                toast(getString(R.string.str_dengdaijieshouduanxin));
                            } else {
                                showError(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends card number, phone, code and project id for verification. On status "0" it decodes the
     * card details and opens AdvancePaymentInsureActivity, passing the house, balance, balanceId
     * and the decoded PaymentCardBean as extras.
     */
    public void queryCard() {
        showLoading();
        ApiClient.getInstance().queryCard(activity, etPhoneNum.getText().toString(), etCardNum.getText().toString(), etCode.getText().toString(), currentHouse.projectId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean status, Call call, Response response, Exception e) {
                hideLoading();

            }

            @Override
            public void onJsonResponse(boolean status, JSONObject object, Request request, Response response) {
                hideLoading();
                if (response.code() == 200) {
                    if (object != null) {
                        try {
                            if ("0".equals(object.getString("status"))) {
                                JSONObject data = object.optJSONObject("data");
                                // The card details come back as a JSON string inside data.result.
                                // Gson decodes that string a second time into PaymentCardBean.
                                String result = data.getString("result");
                                mPaymentCardBean = new Gson().fromJson(result, PaymentCardBean.class);
                                Intent intent = new Intent(AdvancePaymentActivity.this, AdvancePaymentInsureActivity.class);
                                intent.putExtra("currentHouse", currentHouse);
                                intent.putExtra("balance", balance);
                                intent.putExtra("balanceId", balanceId);
                                intent.putExtra("paymentCardBean", mPaymentCardBean);
                                startActivity(intent);
                            } else {
                                showError(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Drives the resend countdown on tvGetCode. onTick shows the remaining whole seconds and keeps
     * the view disabled; onFinish restores the grey colour and the default label and enables the
     * view again.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#666666"));
            tvGetCode.setText(getString(R.string.text_get_verify_code));
            tvGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setEnabled(false);
            // Integer division truncates. For example, 59999 ms left gives 59 and 45300 ms gives
            // 45, each followed by the seconds-suffix string.
            tvGetCode.setText((millisUntilFinished / 1000) + getString(R.string.str_miao));
        }
    }

    /**
     * Asks the cycle endpoint for the amount due over month months (1 to 12 from the wheel).
     * Status "0" writes the returned data into etMoney. Status "1" shows a single-button dialog
     * with msg, and any other status shows msg through showError.
     */
    public void queryPeriodArrears(int month) {
        try {
            JSONObject param = new JSONObject();
            // putOpt does nothing when the value is null, so a missing accountId extra leaves that
            // key out of the request body.
            param.putOpt("projectId", currentHouse.projectId);
            param.putOpt("resourceId", currentHouse.resourceId);
            param.putOpt("accountId", accountId);
            param.putOpt("month", month);
            showLoading();
            OkHttpUtils.post("http://gateway.example/v1/api/cycle")
                    .tag(this)
                    .postJson(param.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean status, Call call, Response response, Exception e) {
                            hideLoading();

                        }

                        @Override
                        public void onJsonResponse(boolean status, JSONObject object, Request request, Response response) {
                            hideLoading();
                            try {
                                if ("0".equals(object.optString("status"))) {
                                    // Setting this text fires the amount watcher, which formats
                                    // the value and updates the pay button label and state.
                                    etMoney.setText(object.optString("data"));
                                } else if ("1".equals(object.optString("status"))) {
                                    new CommonDialog.noIconBuilder(activity)
                                            .setTitle("温馨提示")
                                            .setMessage(object.optString("msg"))
                                            .setMode(CommonDialog.SINGLE)
                                            .setButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                            }).create();
                                } else {
                                    // getString throws JSONException when msg is absent. The catch
                                    // below only logs it, so nothing is shown.
                                    showError(object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private View return_btn;
    private TextView house_info;
    private TextView pre_deposit_balance;
    private EditText amount;
    private Button pay_immediately;
    /**
     * Channel code that commitData reads both when sending the request and when handling the
     * reply: 1 UnionPay plugin, 2 web pay activity, 3 Alipay, 4 WeChat. The popup sets 1, 3 or 4;
     * the default is 3.
     */
    private int paymentMethod = 3;
    /**
     * The only msg.what value mHandler acts on. Messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set after any successful payment path. return_btn and the back key then finish with
     * RESULT_OK so the caller can reload.
     */
    private boolean needRefresh;

    /**
     * When true, the next non-empty edit of amount skips initMoney once and clears the flag.
     */
    private boolean needInit;

    /**
     * balance, lastDate, balanceId and accountId are copied from intent extras in initView.
     * balance is displayed and forwarded to the card confirmation screen.
     */
    private String balance;
    /**
     * Supplies projectId and resourceId to every request and extra. It must be non-null before any
     * listener fires.
     */
    private PropertyHouseList currentHouse;
    private String balanceId;
    private String accountId;
    private String lastDate;
    /**
     * Read from the "lianhua" extra. It selects the order flow, the balance endpoint and the
     * status field billCallback checks.
     */
    private boolean mIsLanhua;
    /**
     * Built on the first tvMonth tap and reused afterwards, so the callback registered on it is
     * attached only once.
     */
    private SingleWheelPopWindow areaPopupWindow;
    /**
     * Makes skipToPayPage open ICBCPayActivity instead of PaymentActivity.
     */
    private boolean mIsICBC;
    private String id;
    /**
     * Created on first use in processPaymentMethod and reused on later taps.
     */
    private LianhuaOrderCallBack mLianhuaOrderCallBack;
    PaymentCardBean mPaymentCardBean;
    private TimeCount time;//计时器

    @Override
    public IPresenter createPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.advance_payment_layout;
    }

    /**
     * Order matters here: the receiver is registered, views are looked up, listeners are attached,
     * and the intent extras are read last. None of the listeners runs until user input, so
     * currentHouse is set by the time they use it.
     */
    @Override
    public void initView() {

        // Listens for the payment result broadcast. When the isSuccess extra is true it marks
        // needRefresh and reloads the balance.
        wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent
                        .getAction())) {
                    if (intent.getBooleanExtra("isSuccess", false)) {
                        needRefresh = true;
                        requestBalance();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // Paired with unregisterReceiver in onDestroy. Dropping that call would leak the receiver
        // past the activity.
        registerReceiver(wxReceiver, filter);

        return_btn = findViewById(R.id.return_btn);
        house_info = (TextView) findViewById(R.id.house_info);
        pre_deposit_balance = (TextView) findViewById(R.id.pre_deposit_balance);
        amount = (EditText) findViewById(R.id.et_money);
        pay_immediately = (Button) findViewById(R.id.pay_immediately);
        tvMonth = findViewById(R.id.tv_month);

        // Behaves like the back key: it returns RESULT_OK only if a payment succeeded, then
        // finishes.
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needRefresh) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers checks the other two fields, so whichever field is
                // filled last enables btnNext.
                if (s.length() > 0 && !TextUtils.isEmpty(etPhoneNum.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString())) {
                    btnNext.setBackgroundColor(Color.parseColor("#F7B749"));
                    btnNext.setEnabled(true);
                }
            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !TextUtils.isEmpty(etCardNum.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString())) {
                    btnNext.setBackgroundColor(Color.parseColor("#F7B749"));
                    btnNext.setEnabled(true);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code must be longer than five characters. For example, "12345" does not
                // enable the button and "123456" does.
                if (s.length() > 5 && !TextUtils.isEmpty(etPhoneNum.getText().toString()) && !TextUtils.isEmpty(etCardNum.getText().toString())) {
                    btnNext.setBackgroundColor(Color.parseColor("#F7B749"));
                    btnNext.setEnabled(true);
                }
            }
        });
        // All formatting runs in onTextChanged. Every amount.setText call below re-enters this
        // watcher, so each corrected text is processed again from the top.
        amount.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Empty text resets the button to the disabled zero-amount label.
                    pay_immediately.setText("立即支付：0.00元");
                    pay_immediately.setBackgroundColor(Color.parseColor("#dfdfdf"));
                    pay_immediately.setEnabled(false);
                } else {
                    if (needInit) {
                        needInit = false;
                    } else {
                        initMoney();
                    }
                    pay_immediately.setBackgroundColor(Color.parseColor("#F7B749"));
                    pay_immediately.setEnabled(true);
                    if (s.toString().contains(".")) {

                        // For example, "12.345" has length 6 and the dot at index 2, so 6 - 1 - 2
                        // = 3 > 2. The text is cut to subSequence(0, 5), which is "12.34", and the
                        // cursor moves to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {

                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);

                            amount.setText(s);

                            amount.setSelection(s.length());
                        }

                    }

                    // substring(0) returns the whole trimmed string, so this matches only when the
                    // text is exactly ".". It becomes "0." with the cursor after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {

                        s = "0" + s;

                        amount.setText(s);

                        amount.setSelection(2);

                    }

                    // For example, "05" starts with "0" and its second character is not ".", so
                    // the text is reset to "0" and processing stops. "0.5" passes through
                    // unchanged.
                    if (s.toString().startsWith("0")

                            && s.toString().trim().length() > 1) {

                        if (!s.toString().substring(1, 2).equals(".")) {

                            amount.setText(s.subSequence(0, 1));

                            amount.setSelection(1);

                            return;

                        }

                    }
                    // A value above 100000 clears the field. That setText("") re-enters the
                    // watcher, which then shows the disabled zero label.
                    if (Float.parseFloat(s.toString()) > 100000) {
                        toast("预存款充值范围为0.01-1000000!请重新填写");
                        amount.setText("");
                        return;
                    }
                    // The label uses amount's current text rather than s, so after a re-entrant
                    // correction it shows the corrected value.
                    pay_immediately.setText("立即支付：" + amount.getText().toString() + "元");
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
            }
        });
        // Rejects empty or negative amounts; a value that fails to parse returns after logging.
        // With mIsLanhua set, it goes straight to processPaymentMethod. Otherwise it opens the
        // method popup and dims the window, and the popup's dismiss listener undoes the dimming.
        pay_immediately.setOnClickListener(v -> {
            String edt = amount.getText().toString();
            if (edt.equals("")) {
                toast("充值为空");
                return;
            }
            // Zero passes this check. processPaymentMethod applies its own <= 0 check on the
            // mIsLanhua path.
            try {
                if (Float.parseFloat(edt) < 0) {
                    toast("预存款充值范围为0.01-1000000!请重新填写");
                    amount.setText("");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (mIsLanhua) {
                processPaymentMethod(edt);
            } else {
                //处理支付方式
                View cityView = v;
                // A fresh popup is built on every tap, so tv_money always shows the amount current
                // at that moment.
                PopupWindow popupWindow = createAreaPopupWindow(this);
                popupWindow.showAtLocation(cityView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams params;
                params = this.getWindow().getAttributes();
                params.alpha = 0.7f;
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.getWindow().setAttributes(params);
            }
        });
        tvMonth.setOnClickListener(v -> {
            if (areaPopupWindow == null) {
                ArrayList<String> areas = new ArrayList<>();
                for (int i = 0; i < MONTHS.length; i++) {
                    areas.add(MONTHS[i]);
                }
                areaPopupWindow = new SingleWheelPopWindow(activity, areas);
                areaPopupWindow.setCallBack((index, area) -> {
                    // etMoney is editable only for the custom entry. For 1 to 12 months the amount
                    // comes from queryPeriodArrears.
                    etMoney.setEnabled(index == 12);
                    tvMonth.setTextColor(getResources().getColorStateList(R.color.color_333333));
                    if (index == 12) {
                        etMoney.requestFocus();
                        // Clearing the text fires the amount watcher, which disables the pay
                        // button until an amount is typed.
                        etMoney.setText("");
                    } else {
                        queryPeriodArrears(index + 1);
                    }
                    tvMonth.setText(area);
                });
            }
            areaPopupWindow.bottomToShow(v);
        });
        // A launch without the currentHouse extra fails at house_info.setText below, because
        // currentHouse is dereferenced there and in every request.
        currentHouse = (PropertyHouseList) getIntent().getSerializableExtra("currentHouse");
        balance = getIntent().getStringExtra("balance");
        lastDate = getIntent().getStringExtra("lastDate");
        balanceId = getIntent().getStringExtra("balanceId");
        accountId = getIntent().getStringExtra("accountId");
        mIsLanhua = getIntent().getBooleanExtra("lianhua", false);
        mIsICBC = getIntent().getBooleanExtra("icbc", false);
        id = getIntent().getStringExtra("id");
        house_info.setText(currentHouse.projectName + currentHouse.resourceName);
        pre_deposit_balance.setText(balance);
    }

    //选择支付方法
    private PopupWindow createAreaPopupWindow(Context context) {
        final PopupWindow mPopupWindow;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(R.layout.pay_popup_window,
                null);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mPopupWindow = new PopupWindow(popupWindow,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupWindow);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0x0000000);
        mPopupWindow.setBackgroundDrawable(cd);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params;
                params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        TextView tv_money = (TextView) popupWindow.findViewById(R.id.tv_money);
        tv_money.setText(amount.getText().toString());
        // 初始化popupwindow资源
        ImageView image_close = (ImageView) popupWindow.findViewById(R.id.image_close);

        LinearLayout yinlian = (LinearLayout) popupWindow.findViewById(R.id.yinlian_pay);
        LinearLayout zhifubao = (LinearLayout) popupWindow.findViewById(R.id.zhifubao_pay);
        LinearLayout weixin = (LinearLayout) popupWindow.findViewById(R.id.weixin_pay);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        yinlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paymentMethod must be assigned before commitData, which reads it when building
                // the request and again in its asynchronous callback.
                paymentMethod = 1;
                commitData();
                mPopupWindow.dismiss();

            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = 3;
                commitData();
                mPopupWindow.dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = 4;
                commitData();
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * 处理支付方式
     */
    public void processPaymentMethod(String edt) {
        if (edt.equals("")) {
            toast("充值为空");
            return;
        } else {
            try {
                if (Double.parseDouble(edt) <= 0) {
                    toast("充值金额错误");
                    return;
                }
            } catch (Exception e) {
                toast("充值金额错误");
                return;
            }
        }
        // When reached from the pay button, this method runs only with mIsLanhua true.
        if (mIsLanhua) {
            showLoading();
            JSONArray pa = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.putOpt("balanceId", balanceId);
                obj.putOpt("payMoney", edt);
                obj.putOpt("balTypeId", "29975716");//预存款类型ID设置
                pa.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is created once and captures this activity. Later taps reuse the same
            // callback object.
            if (mLianhuaOrderCallBack == null) {
                mLianhuaOrderCallBack = new LianhuaOrderCallBack(new LianhuaOrderCallBack.IOrderStatusListener() {
                    @Override
                    public void orderOk(OrderInfo order) {
                        hideLoading();
                        skipToPayPage(order);
                    }

                    @Override
                    public void orderFailed(Object errorTip) {
                        hideLoading();
                        // A null errorTip falls back to the generic network-failure toast.
                        if (errorTip != null) {
                            toast(errorTip);
                        } else {
                            toast("加载失败！请检查网络后重新再试！");
                        }
                    }

                    @Override
                    public void reOrder(int times) {
                    }

                    // Re-login only refreshes the token. loginOk only hides the loading indicator,
                    // so the order is not sent again until the user taps pay again.
                    @Override
                    public void tokenExpired() {
                        showLoading();
                        reLoginToRefreshToken();
                    }
                });
            }
            mLianhuaOrderCallBack.order(activity, 2, currentHouse, new JSONArray(), pa, id);
        } else {//调用支付接口
            skipToPayPage(null);
        }
    }

    /**
     * Calls login and hides the loading indicator that tokenExpired showed, whether login succeeds
     * or fails; failure also shows a toast.
     */
    private void reLoginToRefreshToken() {
        new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
            @Override
            public void loginOk() {
                hideLoading();
            }

            @Override
            public void loginFailed() {
                hideLoading();
                toast("加载失败！请检查网络后重新再试！");
            }
        }).login();
    }

    /**
     * 跳转到选择支付方式
     */
    private void skipToPayPage(OrderInfo order) {
        // Picks ICBCPayActivity or PaymentActivity, attaches the order with projectId filled in,
        // and adds type 2, the mIsLanhua flag, the house, the typed amount and balanceId. Request
        // code 10001 is the code onActivityResult checks in mIsLanhua mode.
        Intent intent = null;
        if (mIsICBC) {
            intent = new Intent(this, ICBCPayActivity.class);
        } else {
            intent = new Intent(this, PaymentActivity.class);
        }
        if (order != null) {
            order.setProjectId(currentHouse.projectId);
            intent.putExtra("data", order);
        }
        intent.putExtra("type", 2);
        intent.putExtra("lianhua", mIsLanhua);
        intent.putExtra("currentHouse", currentHouse);
        intent.putExtra("payMoney", amount.getText().toString());
        intent.putExtra("balanceId", balanceId);
        startActivityForResult(intent, 10001);
    }

    /**
     * Assigned in initView and unregistered in onDestroy when non-null.
     */
    BroadcastReceiver wxReceiver;

    /**
     * Sends paymentMethod, the amount, balanceId, projectId and resourceId to createPayInfo. On r
     * == 0 with p present, it hands p to the channel-specific SDK or activity; otherwise it shows
     * the server's m field.
     */
    private void commitData() {
        String edt = amount.getText().toString();
        if (edt.equals("")) {
            toast("充值为空");
            return;
        }
        showLoading();

        ApiClient.getInstance().createPayInfo(activity, paymentMethod, edt,
                balanceId, currentHouse.projectId, currentHouse.resourceId, new OkHttpJsonCallback() {

                    @Override
                    public void onJsonError(boolean status, Call call, Response response, Exception e) {
                        hideLoading();
                        // When the failure has no HTTP response, the generic network-failure text
                        // is shown instead of the response message.
                        toast(response != null ? response.message() : "加载失败！请检查网络后重新再试！");
                    }

                    @Override
                    public void onJsonResponse(boolean status, JSONObject object, Request request, Response response) {
                        hideLoading();
                        // optInt defaults to 1, so a reply with no r field is handled as a failure
                        // and falls to the m toast.
                        if (object.optInt("r", 1) == 0 && object.opt("p") != null) {

                            JSONObject zhifubao_info = null;
                            String p_code = null;
                            // For channels 1 and 2, p is cast to String and throws
                            // ClassCastException if the server sends anything else. For channels 3
                            // and 4, optJSONObject yields null when p is not an object.
                            if (paymentMethod == 1 || paymentMethod == 2) {
                                p_code = (String) object.opt("p");//数字代码
                            } else {
                                zhifubao_info = object.optJSONObject("p");
                            }
                            if (paymentMethod == 1) {
                                if (!"".equals(p_code)) {
                                    int ret = UPPayAssistEx.startPay(activity, null, null, p_code, "00"); // 银联支付
                                    if (ret == -1) {//银联支付控件未找到
                                        // 需要重新安装控件
                                        UPPayAssistEx.installUPPayPlugin(activity);
                                    }
                                } else {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            } else if (paymentMethod == 2) {
                                if (p_code != null) {
                                    // The web pay result returns to onActivityResult, where its
                                    // pay_result extra is read like the UnionPay result.
                                    Intent intent = new Intent(activity, CftWebpayActivity.class);

                                    intent.putExtra("token_id", p_code);

                                    startActivityForResult(intent, 0);
                                }
                            } else if (paymentMethod == 3) {
                                if (zhifubao_info != null) {

                                    // optString returns an empty string for missing keys, so
                                    // absent fields reach PayFeature as "".
                                    String PARTNER = zhifubao_info.optString("partner");

                                    String SELLER = zhifubao_info.optString("seller_id");

                                    String ORDER_NO = zhifubao_info.optString("out_trade_no");

                                    String subject = zhifubao_info.optString("subject");

                                    String body = zhifubao_info.optString("body");

                                    String total_fee = zhifubao_info.optString("total_fee");

                                    String notify_url = zhifubao_info.optString("notify_url");

                                    String sign = zhifubao_info.optString("sign");

                                    String sign_type = zhifubao_info.optString("sign_type");

                                    String service = zhifubao_info.optString("service");

                                    String it_b_pay = zhifubao_info.optString("it_b_pay");

                                    String _input_charset = zhifubao_info.optString("_input_charset");

                                    String payment_type = zhifubao_info
                                            .optString("payment_type");

                                    String show_url = zhifubao_info.optString("show_url");

                                    if (!PARTNER.equals(JSONObject.NULL)
                                            && !SELLER.equals(JSONObject.NULL)
                                            && !ORDER_NO.equals(JSONObject.NULL)
                                            && !sign.equals(JSONObject.NULL)) {

                                        PayFeature wryhPayFeature = new PayFeature(
                                                activity);

                                        // mHandler is passed along here. Its SDK_PAY_FLAG case is
                                        // where the result string is parsed and the balance
                                        // refreshed.
                                        wryhPayFeature.payFroResult(
                                                PARTNER, SELLER, ORDER_NO, subject, body,
                                                total_fee, notify_url, sign,
                                                sign_type, service, it_b_pay,
                                                _input_charset, payment_type,
                                                show_url, mHandler);

                                        toast("正在打开支付宝...");

                                    } else {
                                        toast(getString(R.string.str_zhifushibai));
                                    }

                                }
                            } else if (paymentMethod == 4) {
                                if (!"".equals(zhifubao_info)) {
                                    new WXPayFeature(activity).pay(zhifubao_info);
                                    toast("正在打开微信...");
                                } else {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            toast(object.opt("m"));

                        }
                    }
                });

    }

    /**
     * Acts only on SDK_PAY_FLAG, and msg.obj must be the result String. Status 9000 toasts
     * success, sets needRefresh and reloads the balance; 8000 toasts that the result is being
     * confirmed; any other value toasts failure.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                        needRefresh = true;
                        requestBalance();

                    } else if (TextUtils.equals(resultStatus, "8000")) {

                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }

        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Caps billCallback at one re-login retry per failure chain. It is reset to 0 on success, on
     * login failure and on any other error.
     */
    private int mRefreshTime = 0;

    @Override
    public void reLoading() {
        super.reLoading();
        showLoadingPage();
        requestBalance();
    }

    /**
     * In mIsLanhua mode it sends a GET with resourceId, projectId and the stored contactId as
     * query parameters; otherwise it POSTs the same three values as JSON. Both requests end in
     * billCallback.
     */
    private void requestBalance() {
        SpUtil spUtil = new SpUtil(activity);
        if (mIsLanhua) {
            OkHttpUtils.get("http://gateway.example/v1/api/arrear?resourceId=" + currentHouse.resourceId +
                    "&projectId=" + currentHouse.projectId + "&contactId=" + spUtil.getStringValue("contactId"))
                    .tag(this)
                    .execute(billCallback);
        } else {

            try {
                JSONObject params = new JSONObject();
                params.putOpt("contactId", spUtil.getStringValue("contactId"));
                params.putOpt("resourceId", currentHouse.resourceId);
                params.putOpt("projectId", currentHouse.projectId);
                OkHttpUtils.post("https://pm-service.example/xt/app/queryArrearByResourceId.app")
                        .tag(this)
                        .postJson(params.toString())
                        .execute(billCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success is status "0" in mIsLanhua mode and r "0" otherwise. On success it reads
     * data.balanceInfo.balance into pre_deposit_balance, and a missing key shows the error page.
     */
    private OkHttpJsonCallback billCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean status, Call call, Response response, Exception e) {
            showCodeErrorPage();
        }

        @Override
        public void onJsonResponse(boolean status, JSONObject object, Request request, Response response) {
            hideLoadingPage();
            // hideLoadingPage runs before the checks, so every branch below starts with the
            // loading page gone.
            if (mIsLanhua ? "0".equals(object.optString("status")) : "0".equals(object.optString("r"))) {
                mRefreshTime = 0;
                try {
                    JSONObject d2 = object.getJSONObject("data");
                    JSONObject d3;
                    d3 = d2.getJSONObject("balanceInfo");
                    pre_deposit_balance.setText(d3.getString("balance"));
                } catch (JSONException e) {
                    showCodeErrorPage();
                    e.printStackTrace();
                }
            } else if (mIsLanhua && object.optString("status").equals("100") && mRefreshTime++ < 1) {
                //登录
                new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
                    @Override
                    public void loginOk() {
                        requestBalance();
                    }

                    @Override
                    public void loginFailed() {
                        mRefreshTime = 0;
                        toast("加载失败！请检查网络后重新再试！");
                    }
                }).login();
            } else {
                mRefreshTime = 0;
                showCodeErrorPage();
                Toast.makeText(activity, object.optString("m"), Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mIsLanhua) {
            if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
                needRefresh = true;
                requestBalance();
                return;
            }
        }

        if (data == null) {
            return;
        }

		/*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */

        String str = data.getExtras().getString("pay_result");

        if (str != null) {

            // Matching ignores case. Any other pay_result value is ignored without a toast.
            if (str.equalsIgnoreCase("success")) {
                toast("支付成功！");
                needRefresh = true;
                requestBalance();
            } else if (str.equalsIgnoreCase("fail")) {

                toast("支付失败！");
            } else if (str.equalsIgnoreCase("cancel")) {

                toast("用户取消了支付");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first back press, not auto-repeats, and finishes with RESULT_OK when
        // needRefresh is set, matching return_btn.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (needRefresh) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @OnClick({R.id.tv_get_code, R.id.btn_next, R.id.rb_card, R.id.rb_ready_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_card:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                AppUtils.hideSoftInputMethod(this, etCardNum);
                mRelativeLayoutCash.setVisibility(View.GONE);
                rlCard.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                pay_immediately.setVisibility(View.GONE);
                break;
            case R.id.rb_ready_money:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                mRelativeLayoutCash.setVisibility(View.VISIBLE);
                rlCard.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                pay_immediately.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etCardNum.getText().toString())) {
                    showMsg(R.string.input_card_num);
                    etCardNum.requestFocus();
                } else if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    showMsg(R.string.str_shurushoujihaomatishi);
                    etPhoneNum.requestFocus();
                } else if (!isPhoneNum(etPhoneNum.getText().toString())) {
                    toast(getString(R.string.str_shuruzhengquehaoma));
                    etPhoneNum.requestFocus();
                } else {
                    getCode();
                }
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(etCardNum.getText().toString())) {
                    showMsg(R.string.input_card_num);
                } else if (!isPhoneNum(etPhoneNum.getText().toString())) {
                    toast(getString(R.string.str_shuruzhengquehaoma));
                    etPhoneNum.requestFocus();
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showMsg(R.string.please_input_vericode);
                } else {
                    queryCard();
                }
                break;
        }
    }

    /**
     * Requires text that parses as a long, starts with "1" and has a trimmed length of 11. For
     * example, "10000000000" passes, the ten-digit "1000000000" fails on length, and "+1000000000"
     * fails startsWith("1") although parseLong accepts it.
     */
    private boolean isPhoneNum(String num) {
        try {
            Long.parseLong(num);
        } catch (Exception e) {
            return false;
        }
        return !TextUtils.isEmpty(num) && num.startsWith("1") && num.trim().length() == 11;
    }
    private void initMoney() {
    }
}
