/*
 * Lets the user enter or pick a mobile number, look up where it belongs, choose a face value and
 * pay for a top-up. The number field formats itself into 3-4-4 groups, and only a complete
 * 13-character entry sets phoneNum and fires the lookup. Choosing an amount then queries the
 * actual price into currentBean, and the pay button opens a bottom sheet whose one visible payment
 * option posts createBill and hands the returned fields to PayFeature. The boolean mIsQianmiPhone,
 * read from the launching intent, picks between two sets of endpoints and request bodies at each
 * of these steps. The steps must run in that order: reset and resetAmount drop currentBean
 * whenever the number or amount changes, so payment is refused until a fresh price answer arrives.
 */
package com.renvelor.brc.ui.management;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the six amount buttons itself through onClick, while the other controls get their own
 * anonymous listeners in initListener.
 */
public class QMPhoneRechargeActivity extends PermissionActivity implements OnClickListener {

    private View return_btn, record;
    private EditText phone_number;
    private TextView phone_location;
    private ImageView other_contacts;
    private RadioButton rb10, rb20, rb30, rb50, rb100, rb500;
    private LinearLayout payAmountLl;
    private TextView payAmount;
    private Button payment;

    /**
     * Chooses the endpoint and request shape in loadHome, requestActualPrice and payImmediately.
     * It defaults to true when the launching intent has no qianmi_phone extra, and is passed on
     * unchanged to the record screen.
     */
    private boolean mIsQianmiPhone;

    /**
     * Used as the request code for the contact picker and matched against requestCode in
     * onActivityResult.
     */
    public static final int RESULT_CODE_CONTACTS = 4369; // 联系人

    private TextView tv_call;

    /**
     * The only message code mHandler acts on; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private SpUtil sp;

    /**
     * Holds the eleven digits without spaces once the field contains a complete number, otherwise
     * an empty string, which the amount buttons and the pay button treat as no number.
     */
    private String phoneNum = "";

    /**
     * Price quote for one face value, filled field by field from the data object of the price
     * answer. All values stay strings as received, and only advicePrice, rechargeAmount and itemId
     * are read later in this class.
     */
    public class AmountBean {

        public String advicePrice;
        public String city;
        public String inPrice;
        public String itemId;
        public String itemName;
        public String mobileNo;
        public String numberChoice;
        public String operator;
        public String province;
        public String rechargeAmount;
    }

    /**
     * Non-null only between a successful price answer and the next resetAmount; the pay button and
     * showPayPopupWindow depend on it being set.
     */
    private AmountBean currentBean;

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread and can show
     * toasts. It is the handler passed to PayFeature together with the order fields.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast to the raw result string, which PayResult parses. The status
                    // then picks one of three toasts: 9000 success, 8000 still being confirmed,
                    // anything else failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three init steps must run in this order. initListener needs the views found by
        // initView, and the setText in initData relies on the text watcher already being attached
        // so the stored number gets formatted and checked.
        setContentView(R.layout.activity_phone_recharge);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        record = findViewById(R.id.record);
        phone_number = (EditText) findViewById(R.id.phone_number);
        phone_location = (TextView) findViewById(R.id.phone_location);
        other_contacts = (ImageView) findViewById(R.id.other_contacts);
        rb10 = (RadioButton) findViewById(R.id.rb10);
        rb20 = (RadioButton) findViewById(R.id.rb20);
        rb30 = (RadioButton) findViewById(R.id.rb30);
        rb50 = (RadioButton) findViewById(R.id.rb50);
        rb100 = (RadioButton) findViewById(R.id.rb100);
        rb500 = (RadioButton) findViewById(R.id.rb500);

        payAmountLl = (LinearLayout) findViewById(R.id.payAmountLl);
        payAmount = (TextView) findViewById(R.id.payAmount);

        payment = (Button) findViewById(R.id.payment);
        tv_call = (TextView) findViewById(R.id.tv_call);
    }

    private void initListener() {
        return_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        record.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(QMPhoneRechargeActivity.this, QMRechargeRecordActivity.class);
                i.putExtra("qianmi_phone", mIsQianmiPhone);
                startActivity(i);
            }
        });

        phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no formatting; afterTextChanged still runs and clears
                // phoneNum.
                if (s == null || s.length() == 0)
                    return;
                // Rebuilds the text as groups of 3, 4 and 4 digits. Spaces are dropped except at
                // positions 3 and 8, and whenever the result reaches length 4 or 9 ending in a
                // non-space, a space is slipped in before that last character. Tracing 13812345678
                // gives 138 1, then 138 1234 5, and ends as 138 1234 5678, 13 characters.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    }
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
                // Only rewrites when the text differs. setText re-enters this watcher, and the
                // second pass finds the text already formatted, which ends the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // Places the caret one past the edited position. It moves one further when a
                    // character was typed where a space now sits, and one back on a deletion.
                    // Typing the fourth digit of 1381 gives start 3, before 0 and sb 138 1, so the
                    // caret lands at 5, after the new digit.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    phone_number.setText(sb.toString());
                    phone_number.setSelection(index);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the nested one caused by the setText above.
                // It moves the caret to the end and clears the location and any chosen amount,
                // since those belonged to the previous number.
                String phone = phone_number.getText().toString();
                phone_number.setSelection(phone.length());
                reset();

                // 13 characters means eleven digits plus the two group spaces, so only then is the
                // number accepted and looked up; any other length leaves phoneNum empty.
                if (phone.length() == 13) {
                    phoneNum = phone.replaceAll(" ", "");
                    loadHome(phoneNum);
                    AppUtils.hideSoftInputMethod(activity, phone_number);
                } else {
                    phoneNum = "";
                }
            }
        });
        other_contacts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When allPermissionsRequired returns true, the picker opens at once; otherwise
                // the permission request goes through PermissionActivity with code 1.
                if (allPermissionsRequired(new String[]{Manifest.permission.READ_CONTACTS})) {
                    goAhead(1);
                } else {
                    requestPermissions(1, new String[]{Manifest.permission.READ_CONTACTS});
                }
            }
        });

        // The six amount buttons share the activity's own onClick, which works out the price from
        // the view id.
        rb10.setOnClickListener(this);
        rb20.setOnClickListener(this);
        rb30.setOnClickListener(this);
        rb50.setOnClickListener(this);
        rb100.setOnClickListener(this);
        rb500.setOnClickListener(this);

        payment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both checks guard showPayPopupWindow, which reads currentBean.advicePrice.
                if ("".equals(phoneNum)) {
                    toast(R.string.err_owner_tel_tip);
                    return;
                }

                if (currentBean == null) {
                    toast("请选择充值金额！");
                    return;
                }

                PopupWindow popupWindow = showPayPopupWindow();
                // The popup is shown first, and then the activity window is dimmed to 0.7 alpha.
                // The popup's dismiss listener undoes both settings, so closing it either way
                // restores the screen.
                popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f; // 透明度
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);


            }
        });

        tv_call.append("4、客服热线：");

        // The whole number string is one clickable span. TagLinkMovementMethod has to be set on
        // the TextView or the span would not receive touches.
        SpannableString contentSp = new SpannableString("028-00000000");
        contentSp.setSpan(new TagClickableSpan(), 0, contentSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_call.setMovementMethod(new TagLinkMovementMethod());
        tv_call.append(contentSp);
    }

    private void initData() {
        mIsQianmiPhone = getIntent().getBooleanExtra("qianmi_phone", true);
        sp = new SpUtil(this);
        phoneNum = sp.getStringValue("loginPhone");
        // setText runs the text watcher synchronously, which formats the saved number and rewrites
        // phoneNum to the eleven digits or to an empty string, so loadHome below receives that
        // result.
        phone_number.setText(phoneNum);
        loadHome(phoneNum);
    }

    /**
     * Posts the number to one of two lookup endpoints and shows the location on success. The
     * loading indicator shown here is hidden in both callbacks of loadHomeCallback.
     */
    private void loadHome(String phoneNum) {
        showLoading();
        try {
            JSONObject json = new JSONObject();
            json.putOpt("mobileNo", phoneNum);

            if (!mIsQianmiPhone) {
                // The non-qianmi lookup goes to the same queryItem endpoint that
                // requestActualPrice uses, with a fixed amount of 10.
                json.putOpt("rechargeAmount", "10");
            }

            OkHttpUtils.post(mIsQianmiPhone ? "https://api.example/api/qianmi/area/vendor/mobileInfo" :
                    "https://api.example/api/fulu/mobile/queryItem")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(loadHomeCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private OkHttpJsonCallback loadHomeCallback = new OkHttpJsonCallback() {

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
            hideLoading();
            // An r value of "0" marks success in the lookup and price answers; otherwise the
            // server text in m is shown.
            if ("0".equals(jsonObject.optString("r"))) {
                JSONObject resJson = jsonObject.optJSONObject("data");

                // The location text is province and city run together, then a space, then the sp
                // field. A missing key adds nothing, because optString gives an empty string for
                // it.
                phone_location.setText(resJson.optString("province") + resJson.optString("city") + " " + resJson.optString("sp"));

            } else {
                toast(jsonObject.optString("m"));
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            hideLoading();
            // A failed lookup also clears any chosen amount, so no price stays selected after the
            // failure.
            resetAmount();
            toast("请检查网络是否连接！");
        }
    };

    /**
     * Asks for the price of one face value for phoneNum. The answer fills currentBean and reveals
     * the amount to pay, and a refusal or network failure clears the selection through
     * resetAmount.
     */
    private void requestActualPrice(int price) {
        showLoading();
        try {
            JSONObject json = new JSONObject();
            json.putOpt("rechargeAmount", price);
            json.putOpt("mobileNo", phoneNum);
            OkHttpUtils.post(mIsQianmiPhone ? "https://api.example/api/qianmi/mobile/queryItem" :
                    "https://api.example/api/fulu/mobile/queryItem")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(actualPriceCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private OkHttpJsonCallback actualPriceCallback = new OkHttpJsonCallback() {

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
            hideLoading();
            if ("0".equals(jsonObject.optString("r"))) {
                // currentBean is only created on success, so a refused or failed quote leaves it
                // null and blocks the pay button.
                currentBean = new AmountBean();
                JSONObject resJson = jsonObject.optJSONObject("data");
                currentBean.advicePrice = resJson.optString("advicePrice");
                currentBean.city = resJson.optString("city");
                currentBean.inPrice = resJson.optString("inPrice");
                currentBean.itemId = resJson.optString("itemId");
                currentBean.mobileNo = resJson.optString("mobileNo");
                currentBean.numberChoice = resJson.optString("numberChoice");
                currentBean.operator = resJson.optString("operator");
                currentBean.province = resJson.optString("province");
                currentBean.rechargeAmount = resJson.optString("rechargeAmount");

                // 显示实际支付的金额
                if (currentBean != null) {
                    payAmountLl.setVisibility(View.VISIBLE);
                    // Shows advicePrice, the same value the pay sheet displays, rather than the
                    // face value that was clicked.
                    payAmount.setText("￥" + currentBean.advicePrice);
                }
            } else {
                resetAmount();
                toast(jsonObject.optString("m"));
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            hideLoading();
            resetAmount();
            toast("请检查网络是否连接！");
        }
    };

    /**
     * Clears everything tied to the current number; afterTextChanged calls it on every edit.
     */
    public void reset() {
        phone_location.setText("");
        resetAmount();
    }

    /**
     * Works as a manual radio group: all six buttons are unchecked, and the price row is hidden
     * with INVISIBLE, so the layout keeps its space. currentBean is dropped, while mCurrentPrice
     * is left as it was.
     */
    private void resetAmount() {
        rb10.setChecked(false);
        rb20.setChecked(false);
        rb30.setChecked(false);
        rb50.setChecked(false);
        rb100.setChecked(false);
        rb500.setChecked(false);
        payAmount.setText("");
        payAmountLl.setVisibility(View.INVISIBLE);
        currentBean = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first, so a cancelled picker falls to default and changes
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == RESULT_CODE_CONTACTS) {
                    if (data == null) {
                        return;
                    }

                    Uri contactData = data.getData();

                    // The picked contact URI is queried for all columns, and the cursor is moved
                    // to its first row before getContactPhone reads it.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();

                    String phoneNumber = getContactPhone(cursor);
                    // phone_number.setText triggers the text watcher, which formats the number and
                    // sets phoneNum again, so the value assigned here only lasts until then.
                    phoneNum = phoneNumber;
                    phone_number.setText(phoneNumber);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads HAS_PHONE_NUMBER and the id from the picked row, then queries every phone row with
     * that CONTACT_ID. Each row overwrites phoneResult, so a contact with several numbers yields
     * the last one returned, and a contact without numbers yields an empty string.
     */
    private String getContactPhone(Cursor cursor) {

        String phoneResult = "";
        // 是否有电话号码
        int phoneType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

        if (phoneType > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // 因为每个联系人可能有多个电话号码，所以需要遍历
            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (numbers.moveToFirst()) {
                while (!numbers.isAfterLast()) {
                    int phoneNumber = numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // The phone type is read but discarded; the choice of number does not depend
                    // on it.
                    numbers.getInt(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    phoneResult = numbers.getString(phoneNumber);
                    numbers.moveToNext();
                }
                if (!numbers.isClosed()) {
                    numbers.close();
                }
            }

        }
        return phoneResult;
    }

    /**
     * Builds the bottom payment sheet without showing it; the caller positions it. It may only be
     * called while currentBean is set.
     */
    private PopupWindow showPayPopupWindow() {
        final View view = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);
        // Constructed focusable, so the sheet takes focus while open.
        final PopupWindow mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        ((TextView) view.findViewById(R.id.tv_money)).setText(currentBean.advicePrice);

        ImageView closeImage = (ImageView) view.findViewById(R.id.image_close);
        LinearLayout zhifubaoPay = (LinearLayout) view.findViewById(R.id.zhifubao_pay);
        View line2 = view.findViewById(R.id.line2);
        LinearLayout yinlianPay = (LinearLayout) view.findViewById(R.id.yinlian_pay);
        View line3 = view.findViewById(R.id.line3);
        LinearLayout weixinPay = (LinearLayout) view.findViewById(R.id.weixin_pay);

        // Only the zhifubao option and the close button stay visible; the other two options and
        // their dividers are hidden.
        line2.setVisibility(View.GONE);
        yinlianPay.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        weixinPay.setVisibility(View.GONE);

        closeImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        zhifubaoPay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order request is sent before the sheet closes. Dismissal then restores the
                // window while the createBill call is still pending.
                payImmediately();
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }

    /**
     * Last face value tapped, in whole units. Only the non-qianmi createBill body sends it, and
     * resetAmount does not clear it.
     */
    private int mCurrentPrice = 0;

    /**
     * Sends the order. The qianmi body takes the amount and itemId from the quoted currentBean,
     * with billType 10. The other body takes mCurrentPrice plus user and project fields read from
     * SpUtil. Both send userId from the stored contactId.
     */
    private void payImmediately() {
        try {
            JSONObject json = new JSONObject();
            if (mIsQianmiPhone) {
                json.putOpt("rechargeAmount", currentBean.rechargeAmount);
                json.putOpt("mobileNo", phoneNum);
                json.putOpt("itemId", currentBean.itemId);
                json.putOpt("billType", "10");
                json.putOpt("userId", sp.getStringValue("contactId"));
            } else {
                json.putOpt("rechargeAmount", mCurrentPrice);
                json.putOpt("mobileNo", phoneNum);
                json.putOpt("userName", sp.getStringValue("loginName"));
                json.putOpt("userId", sp.getStringValue("contactId"));
                json.putOpt("projectId", sp.getStringValue("projectId"));
                json.putOpt("projectName", sp.getStringValue("projectName"));
            }

            OkHttpUtils.post(mIsQianmiPhone ? "https://api.example/api/qianmi/mobile/createBill" :
                    "https://api.example/api/fulu/mobile/createBill")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(payInfoCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private OkHttpJsonCallback payInfoCallback = new OkHttpJsonCallback() {

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
            hideLoading();
            if ("0".equals(jsonObject.optString("r"))) {
                try {

                    // getJSONObject throws when data is missing, which ends in the catch below
                    // with a stack trace and no toast.
                    final JSONObject data = jsonObject.getJSONObject("data");

                    // The sign field is what is passed on as payInfo. Every field is read with
                    // optString, so a missing key comes through as an empty string.
                    String payInfo = data.optString("sign");

                    String body = data.optString("body");
                    String _input_charset = data.optString("_input_charset");
                    String it_b_pay = data.optString("it_b_pay");
                    String total_fee = data.optString("total_fee");
                    String subject = data.optString("subject");
                    String sign_type = data.optString("sign_type");
                    String service = data.optString("service");
                    String notify_url = data.optString("notify_url");
                    String seller_id = data.optString("seller_id");
                    String partner = data.optString("partner");
                    String out_trade_no = data.optString("out_trade_no");
                    String payment_type = data.optString("payment_type");
                    String show_url = data.optString("show_url");

                    if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL)
                            || out_trade_no.equals(JSONObject.NULL) || payInfo.equals(JSONObject.NULL)) {
                        toast(getString(R.string.str_zhifushibai));
                    } else {

                        PayFeature payFeature = new PayFeature(activity);
                        // The fourteen values go to PayFeature in this order together with
                        // mHandler, whose handleMessage turns an SDK_PAY_FLAG message into a
                        // result toast.
                        payFeature.payFroResult(partner, seller_id, out_trade_no, subject, body,
                                total_fee, notify_url, payInfo, sign_type, service, it_b_pay,
                                _input_charset, payment_type, show_url, mHandler);

                        toast("正在打开支付宝...");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Refusals from createBill are shown from resultMessage, a different key from the
                // m used by the lookup and price answers.
                Toast.makeText(activity, jsonObject.optString("resultMessage"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            hideLoading();
            toast("网络好像出问题啦！");
        }
    };

    private void pickPhoneNum() {
        // Opens the system contact picker; the chosen contact comes back in onActivityResult under
        // RESULT_CODE_CONTACTS.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_CODE_CONTACTS);
    }

    @Override
    public void goAhead(int type) {
        pickPhoneNum();
    }

    @Override
    public void onClick(View v) {
        // Clears first, so the tapped button is unchecked along with the rest before the matching
        // one is checked again. With no complete number, all buttons stay unchecked and nothing is
        // requested.
        resetAmount();
        int price = 0;

        if ("".equals(phoneNum)) {
            toast("请输入手机号码！");
            return;
        }

        switch (v.getId()) {
            case R.id.rb10:
                rb10.setChecked(true);
                price = 10;
                break;
            case R.id.rb20:
                rb20.setChecked(true);
                price = 20;
                break;
            case R.id.rb30:
                rb30.setChecked(true);
                price = 30;
                break;
            case R.id.rb50:
                rb50.setChecked(true);
                price = 50;
                break;
            case R.id.rb100:
                rb100.setChecked(true);
                price = 100;
                break;
            case R.id.rb500:
                rb500.setChecked(true);
                price = 500;
                break;
        }

        // price stays 0 for any view id not listed, which skips the request. Tapping 50 stores 50
        // in mCurrentPrice and asks for its actual price.
        if (price > 0) {
            mCurrentPrice = price;
            requestActualPrice(price);
        }
    }

    @Override
    public String getPageCode() {
        return "00047";
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getFullPathCode() {
        // Joins the fixed prefix with getPageCode, giving /00/00000/00009/00047.
        return "/00/00000/00009/" + getPageCode();
    }

    /**
     * Gives the clickable span a pressed look while the finger stays on it, and fires the click
     * only if the touch ends on that same span.
     */
    private static class TagLinkMovementMethod extends LinkMovementMethod {
        private TagClickableSpan mPressedSpan;

        /**
         * On DOWN, the span under the finger is remembered, marked pressed and its text selected.
         * A MOVE off that span cancels the press. On UP or CANCEL, the event is handed to
         * LinkMovementMethod only while a span is still pressed, and a release there runs the
         * span's onClick. Returning true consumes every touch.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(widget, buffer, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);

                    Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                            buffer.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TagClickableSpan touchedSpan = getPressedSpan(widget, buffer, event);
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }

                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        /**
         * Maps the touch point into text coordinates by removing the padding and adding the
         * scroll, then finds the character offset under it. A touch at x 120 with left padding 20
         * and no scroll becomes x 100 in the layout. Returns the first TagClickableSpan covering
         * that offset, or null.
         */
        private TagClickableSpan getPressedSpan(TextView widget, Spannable buffer,
                                                MotionEvent event) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            TagClickableSpan[] spans = buffer.getSpans(off, off, TagClickableSpan.class);
            TagClickableSpan touchedSpan = null;
            if (spans.length > 0) {
                touchedSpan = spans[0];
            }
            return touchedSpan;
        }
    }

    /**
     * An inner class rather than static, because onClick calls the activity's startActivity.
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
            // The colour follows the pressed flag set by TagLinkMovementMethod, and the default
            // link underline is turned off.
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse("tel:028-00000000");
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
    }

}
