/*
 * Shows one property bill period for a house and lets the user select unpaid items and pay for
 * them, or shows an already settled period read-only. initData reads the launching Intent and
 * builds either a month list, with checkable rows and a running total from CalculatingCost, or a
 * quarter or year list, in which bills are grouped by month under generated header rows. The Pay
 * button goes through payDetails, which either places an order through LianhuaOrderCallBack or
 * opens a popup where the user picks a channel, and processPaymentMethod then requests that
 * channel's payment data from ApiClient. Results come back through mHandler, the registered
 * broadcast receiver, or onActivityResult, and each success path finishes the screen with a result
 * code for the caller. Every method first offers its call to PatchProxy and skips its own body
 * when a patch reports it handled the call.
 */
package com.renvelor.brc.ui.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.bean.PropertyQuarter;
import com.renvelor.brc.bean.PropertyYear;
import com.renvelor.brc.icbcPay.ICBCPayActivity;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.PayRecordListActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field state is filled in a fixed order: initView binds views and listeners, then initData reads
 * extras and fills billDetail or historyBillDetail, the totals and the adapters. Click handlers
 * therefore assume initData has run.
 */
public class PropertyPaymentDetailsActivity extends BaseActivity {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; the nested and anonymous
     * classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marker stored in accountId of synthetic month header rows that showQuarterOrYearDetail
     * inserts. payDetails and CalculatingCost skip rows carrying it, so headers are never paid or
     * summed, and BillDetailsListAdapter uses it to choose the header layout.
     */
    private static final String FLAG_TITLE = "title";

    /**
     * Rows of the unsettled list, and also of the settled quarter or year list, because
     * showQuarterOrYearHDetail reuses showQuarterOrYearDetail. It stays null for a settled month,
     * which payDetails checks for.
     */
    private ArrayList<PropertyBillBean.Bill> billDetail;
    private BillDetailsListAdapter billAdapter;
    /**
     * Filled only by showMonthHDetail and read only by BillHistoryDetailsListAdapter.
     */
    private ArrayList<PropertyBillBean.Bill> historyBillDetail;
    private BillHistoryDetailsListAdapter historyBillAdapter;

    private TextView bill_title;
    private TextView bill_type;
    private TextView project_tv;
    private TextView room_no_tv;
    private ListView bill_details;
    private TextView pay_cost, total_cost;

    private View return_btn;
    private RelativeLayout payment_fees;
    private LinearLayout select_all_layout, payment_amount_ll;
    private CheckBox select_all;
    private TextView payment_received;
    private Button pay;

    private TextView tv_quarter_or_year_amount;
    private LinearLayout ll_month_amount;
    private LinearLayout ll_month_pay_fee;
    private LinearLayout ll_quarter_yer_pay_fee;
    private TextView tv_quarter_or_year_pay_fee;

    /**
     * True when the Intent asks for a settled period. The select-all and row click handlers return
     * at once when it is set, so selection never changes there.
     */
    private boolean ishistory;//历史账单
    private BigDecimal totalPayment;
    private BigDecimal payPayment;
    /**
     * Chosen in the popup before processPaymentMethod runs; the popup sets 1, 3, 4 or 5, and
     * onJsonResponse branches on the value again when the server answers.
     */
    private int paymentMethod = 3; //1-银联支付,2-Cfpay支付,3-支付宝支付,4-微信支付,5-招行支付(默认支付宝支付)
    /**
     * Receiver registered in initView and unregistered in onDestroy; it only finishes the screen
     * when a broadcast carries isSuccess true.
     */
    BroadcastReceiver wxReceiver;
    private PropertyHouseList currentHouse;
    /**
     * Read from the isLianHua extra; selects the ordering path in payDetails and
     * processPaymentMethod and decides whether fee or paidupFee counts toward settled totals.
     */
    private boolean mIsLanhua;
    /**
     * Passed on to PayRecordListActivity and decides whether skipToPayPage opens ICBCPayActivity
     * or PaymentActivity.
     */
    private boolean mIsICBC;
    /**
     * Sent as the last argument of LianhuaOrderCallBack.order and not used anywhere else here.
     */
    private String id;
    /**
     * 1 shows a month with checkable rows; any other value shows a quarter or year grouped by
     * month, in which row clicks are ignored.
     */
    private int mPayMode = 1;
    /**
     * Created on the first Lianhua payment and reused for later ones, so its listener is
     * registered once per screen.
     */
    private LianhuaOrderCallBack mLianhuaOrderCallBack;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during field initialisation on the thread that builds the activity, so its messages
     * run on that thread's looper. It is handed to PayFeature when the user pays with method 3.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When the patch handles the message, the result handling below is skipped entirely.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5455, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result string; PayResult extracts the resultStatus
                    // from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Result code 2 tells the caller that a direct payment succeeded, as the
                        // other non-Lianhua success paths also do.
                        setResult(2);
                        finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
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
     * Order matters: initView must bind the views before initData writes text and adapters into
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5430, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Inflates the layout that every findViewById in initView depends on.
        setContentView(R.layout.shop_payment_details_layout);
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The receiver finishes with result 2 on a success broadcast; a failure broadcast leaves
        // the screen open so the user can try again.
        wxReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5469, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                String action = intent.getAction();
                // Only this action is acted on, matching the single action added to the filter
                // below.
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(action)) {
                    boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                    if (isSuccess) {// 支付成功,返回账单列表
                        activity.setResult(2);
                        finish();
                    }
                }
            }
        };
        IntentFilter wxIntentFilter = new IntentFilter();
        wxIntentFilter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // From Android 13 a receiver export flag is required; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver, wxIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxReceiver, wxIntentFilter);
        }

        return_btn = findViewById(R.id.return_btn);
        payment_amount_ll = (LinearLayout) findViewById(R.id.payment_amount_ll);
        bill_type = (TextView) findViewById(R.id.bill_type);
        total_cost = (TextView) findViewById(R.id.total_cost);
        pay_cost = (TextView) findViewById(R.id.pay_cost);
        project_tv = (TextView) findViewById(R.id.project_tv);
        room_no_tv = (TextView) findViewById(R.id.room_no_tv);
        bill_title = (TextView) findViewById(R.id.bill_title);
        bill_details = (ListView) findViewById(R.id.bill_details);
        payment_fees = (RelativeLayout) findViewById(R.id.payment_fees);
        select_all_layout = (LinearLayout) findViewById(R.id.select_all_layout);
        select_all = (CheckBox) findViewById(R.id.select_all);
        payment_received = (TextView) findViewById(R.id.payment_received);
        pay = (Button) findViewById(R.id.pay);

        tv_quarter_or_year_amount = findViewById(R.id.tv_quarter_or_year_amount);
        ll_month_amount = findViewById(R.id.ll_month_amount);
        ll_month_pay_fee = findViewById(R.id.ll_month_pay_fee);
        ll_quarter_yer_pay_fee = findViewById(R.id.ll_quarter_yer_pay_fee);
        tv_quarter_or_year_pay_fee = findViewById(R.id.tv_quarter_or_year_pay_fee);
        // Hidden as soon as the views are bound; initData hides it again on the settled path.
        payment_fees.setVisibility(View.GONE);
        return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5470, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Toggles every row of billDetail, header rows included in quarter or year mode. Headers
        // do not change the amount, because CalculatingCost skips them.
        select_all_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5471, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ishistory) {
                    return;
                }
                // The current checkbox state decides the direction: a checked box clears all rows,
                // an unchecked box selects them all, and the box is then flipped to match.
                if (select_all.isChecked()) {
                    for (int i = 0; i < billDetail.size(); i++) {
                        billDetail.get(i).billDetailsCheck = false;
                    }
                    select_all.setChecked(false);
                } else {
                    for (int i = 0; i < billDetail.size(); i++) {
                        billDetail.get(i).billDetailsCheck = true;
                    }
                    select_all.setChecked(true);
                }
                // Recomputes the amount before the list is redrawn, so the popup shown by
                // payDetails later reads the new payment_received text.
                CalculatingCost();//计算价格
                billAdapter.notifyDataSetChanged();// 发出notify信号刷新ui
            }
        });
        // Row clicks toggle a single bill, but only for an unsettled month; a settled period or a
        // grouped quarter or year leaves the selection unchanged.
        bill_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5472, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (ishistory) {
                    return;
                }
                if (mPayMode != 1) {
                    return;
                }
                // Flips the one bill's flag; the adapter shows it through the row's checkbox after
                // the notify below.
                if (billDetail.get(position).billDetailsCheck) {
                    billDetail.get(position).billDetailsCheck = false;
                } else {
                    billDetail.get(position).billDetailsCheck = true;
                }

                // Keeps the select-all box in step with the rows: it ends up checked only when
                // hasCheckAll finds no unchecked row.
                if (hasCheckAll()) {
                    select_all.setChecked(true);
                } else {
                    select_all.setChecked(false);
                }
                CalculatingCost();// 计算价格
                billAdapter.notifyDataSetChanged(); // 发出notify信号刷新ui
            }
        });

        // Every press goes through payDetails, which rebuilds the selection from the current row
        // flags each time.
        pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5473, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                payDetails();
            }
        });
    }

    /**
     * Collects the checked, non-header bills and starts payment. The login retry in
     * reLoginToRefreshToken calls this method again, so the selection is read afresh after a token
     * refresh.
     */
    private void payDetails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // billDetail is null for a settled month and when the Intent lacked bill data, so paying
        // is impossible there.
        if (billDetail == null) {
            return;
        }
        // AppUtils.networkFilter decides whether to go on; when it returns false nothing is sent.
        if (!AppUtils.networkFilter(activity)) {
            return;
        }
        // Example: rows [header "1月", bill A checked, bill B unchecked] give a paying list holding
        // only A.
        ArrayList<PropertyBillBean.Bill> payingList = new ArrayList<PropertyBillBean.Bill>();
        for (PropertyBillBean.Bill bill : billDetail) {
            if (bill.billDetailsCheck && !FLAG_TITLE.equals(bill.accountId)) {
                payingList.add(bill);
            }
        }
        // Lianhua bills skip the method popup and place the order at once. A month sent with an
        // empty bill list leaves nothing to pay, so Pay then offers no method, as it does once
        // CalculatingCost has disabled it.
        if (mIsLanhua) {
            processPaymentMethod(payingList);
        } else if (!payingList.isEmpty()) {
            // Only the non-Lianhua path reaches here, always with at least one bill, which
            // processPaymentMethod needs to build its arrear id string.
            PopupWindow popupWindow = showPayPopupWindow(activity, payingList);
            popupWindow.showAtLocation(pay, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            // Dims the activity window behind the popup; the popup's dismiss listener restores
            // alpha 1 and clears the flag.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
        }
    }

    /**
     * Builds the channel picker popup for the given bills. Each channel row sets paymentMethod,
     * calls processPaymentMethod with the same list and dismisses the popup, which undims the
     * window. The caller shows it.
     */
    private PopupWindow showPayPopupWindow(Context activity, final ArrayList<PropertyBillBean.Bill> payingList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, payingList}, this, changeQuickRedirect, false, 5433, new Class[]{Context.class, ArrayList.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mLayoutInflater.inflate(R.layout.pay_popup_window, null);

        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The last constructor argument makes the popup focusable, so it takes touch and back
        // events while open.
        final PopupWindow mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(v);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background drawable is set before showing.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Every way of closing the popup, whether the close icon, a channel choice or a touch
        // outside, ends here and restores the window's appearance.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5474, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
        // Copies the amount CalculatingCost last wrote, so the popup shows exactly what the
        // selection adds up to.
        tvMoney.setText(payment_received.getText().toString());
        ImageView close = (ImageView) v.findViewById(R.id.image_close);
        LinearLayout ll_yinlian_pay = (LinearLayout) v.findViewById(R.id.yinlian_pay);
        LinearLayout ll_zhifubao_pay = (LinearLayout) v.findViewById(R.id.zhifubao_pay);
        LinearLayout ll_weixin_pay = (LinearLayout) v.findViewById(R.id.weixin_pay);
        LinearLayout ll_zhaoshang_pay = (LinearLayout) v.findViewById(R.id.zhaoshang_pay);

        // The channel 5 row is made visible in code whatever the layout's default is.
        ll_zhaoshang_pay.setVisibility(View.VISIBLE);

        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5475, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }
        });
        // Each channel handler sets paymentMethod before processPaymentMethod runs, because that
        // method and its response callback read the field to choose the request and the result
        // handling.
        ll_yinlian_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5476, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 1;
                processPaymentMethod(payingList);
                mPopupWindow.dismiss();
            }

        });
        ll_zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5456, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 3;
                processPaymentMethod(payingList);
                mPopupWindow.dismiss();

            }

        });
        ll_weixin_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5457, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 4;
                processPaymentMethod(payingList);
                mPopupWindow.dismiss();
            }

        });

        ll_zhaoshang_pay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5458, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                paymentMethod = 5;
                processPaymentMethod(payingList);
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * Sends the payment request for the given bills. The Lianhua path posts each bill's arrear id
     * and fee as an order and continues in the order listener; the other path posts a comma-joined
     * arrear id list to managementPaied and starts the chosen channel from the response. The
     * loading indicator shown first is hidden in every callback except tokenExpired, which keeps
     * it up across the login retry.
     */
    private void processPaymentMethod(ArrayList<PropertyBillBean.Bill> payingList) {
        if (PatchProxy.proxy(new Object[]{payingList}, this, changeQuickRedirect, false, 5434, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();

        if (mIsLanhua) {
            // Each entry looks like {"arrearId": ..., "payMoney": fee}; putOpt leaves out a key
            // whose value is null instead of failing.
            JSONArray arrays = new JSONArray();
            for (PropertyBillBean.Bill bill : payingList) {
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("arrearId", bill.arrearId);
                    object.putOpt("payMoney", bill.fee);
                    arrays.put(object);
                } catch (JSONException ignored) {

                }
            }
            // Built once and kept, so the anonymous listener below keeps its hold on this activity
            // for later orders.
            if (mLianhuaOrderCallBack == null) {
                mLianhuaOrderCallBack = new LianhuaOrderCallBack(new LianhuaOrderCallBack.IOrderStatusListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Called when the server reports an existing unpaid order: offers to open the
                    // payment records, waiting for request code 2222, which onActivityResult turns
                    // into RESULT_OK and finish.
                    @Override
                    public void reOrder(int orderStatus) {
                        if (PatchProxy.proxy(new Object[]{new Integer(orderStatus)}, this, changeQuickRedirect, false, 5459, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        new CommonDialog.noIconBuilder(PropertyPaymentDetailsActivity.this).setMessage(getResources().getString(R.string.not_pay_info)).setRightButtonText(getResources().getString(R.string.right_now)).setLeftButtonText(getResources().getString(R.string.wait_for_a_moment)).setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5464, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5463, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                // Without a current house there is nothing to query, so confirming
                                // only closes the dialog.
                                if (currentHouse != null) {
                                    Intent intent = new Intent(PropertyPaymentDetailsActivity.this, PayRecordListActivity.class);
                                    intent.putExtra("projectId", currentHouse.projectId);
                                    intent.putExtra("resourceId", currentHouse.resourceId);
                                    intent.putExtra("icbc", mIsICBC);
                                    startActivityForResult(intent, 2222);
                                }
                            }
                        }).create();
                    }

                    // A placed order goes straight to the payment page; the order info may be
                    // null, which skipToPayPage allows.
                    @Override
                    public void orderOk(OrderInfo orderInfo) {
                        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 5460, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        skipToPayPage(orderInfo);
                    }

                    // Shows the server's message if one came back, otherwise a generic network
                    // error.
                    @Override
                    public void orderFailed(Object msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5461, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        if (msg != null) {
                            toast(msg);
                        } else {
                            toast("加载失败！请检查网络后重新再试！");
                        }
                    }

                    // Leaves the loading indicator up and logs in again; on success payDetails
                    // runs once more and places a new order with the current selection.
                    @Override
                    public void tokenExpired() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5462, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showLoading();
                        reLoginToRefreshToken();
                    }
                });
            }
            // Sends the fixed second argument 1 and an empty second array along with the bill
            // array built above.
            mLianhuaOrderCallBack.order(activity, 1, currentHouse, arrays, new JSONArray(), id);
        } else {
            JSONArray arrays = new JSONArray();
            // Example: arrear ids 11 and 12 build ",11,12"; substring(1) drops the leading comma
            // to give "11,12". payDetails guarantees at least one bill, so the string is never
            // empty here.
            String priceDetail = "";
            for (PropertyBillBean.Bill bill : payingList) {
                priceDetail += "," + bill.arrearId;
            }
            // Method 5 sends media type 4 and every other method sends 3.
            int mediaType = this.paymentMethod == 5 ? 4 : 3;
            // Reads currentHouse.resourceId directly, so this path needs the currentHouse extra to
            // be present.
            ApiClient.getInstance().managementPaied(activity, this.paymentMethod, mediaType, currentHouse.resourceId, priceDetail.substring(1, priceDetail.length()), new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsonError(boolean internet, Call call, Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{new Byte(internet ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5465, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                    toast("加载失败！请检查网络后重新再试！");
                }

                @Override
                public void onJsonResponse(boolean internet, JSONObject response, Request request, Response responseObj) {
                    if (PatchProxy.proxy(new Object[]{new Byte(internet ? (byte) 1 : (byte) 0), response, request, responseObj}, this, changeQuickRedirect, false, 5466, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();

                    // Method 5 answers with its own shape: r == 0 and a page URL in data. A good
                    // answer opens ZhaoHangPayActivity with request code 1111, and
                    // onActivityResult treats RESULT_OK from it as success.
                    if (paymentMethod == 5) {
                        if (response.optInt("r") == 0) {
                            String url = response.optString("data");
                            Intent intent = new Intent(activity, ZhaoHangPayActivity.class);
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 1111);
                        } else {
                            toast(response.opt("message"));
                        }
                        return;
                    }

                    // optInt defaults r to 1, so a response without r counts as a failure and
                    // shows the m message, the same as a missing p.
                    if (response.optInt("r", 1) == 0 && response.opt("p") != null) {
                        JSONObject payObj = null;
                        String payStr = null;
                        // For methods 1 and 2 p is cast to String, so the server must send it as a
                        // JSON string; for the others it is read as an object.
                        if (paymentMethod == 1 || paymentMethod == 2) {
                            payStr = (String) response.opt("p");
                        } else {
                            payObj = response.optJSONObject("p");
                        }

                        //银联支付处理
                        if (paymentMethod == 1) {
                            if (!"".equals(payStr)) {
                                String orderInfo = payStr;
                                // Passed to UPPayAssistEx.startPay as the mode argument alongside
                                // the order string.
                                String mode = "00";
                                int ret = UPPayAssistEx.startPay(activity, null, null, orderInfo, mode);
                                // A return of -1 from startPay triggers installUPPayPlugin and no
                                // payment is started; otherwise the outcome arrives later as a
                                // pay_result extra in onActivityResult.
                                if (ret == -1) {
                                    // 需要重新安装控件
                                    UPPayAssistEx.installUPPayPlugin(activity);
                                }

                            } else {
                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                        //Cfpay支付处理
                        else if (paymentMethod == 2 && payStr != null) {

                            // Launched with request code 0; its answer is handled by the generic
                            // pay_result branch of onActivityResult.
                            Intent intent = new Intent(activity, CfpayActivity.class);
                            intent.putExtra("xml", payStr);
                            intent.putExtra("istest", "0");
                            startActivityForResult(intent, 0);

                        } else if (paymentMethod == 3 && payObj != null) { //支付宝支付处理

                            JSONObject obj = payObj;
                            String partner = obj.optString("partner"); // 合作身份者id
                            String seller_id = obj.optString("seller_id"); // 收款支付宝账号
                            String out_trade_no = obj.optString("out_trade_no"); // 商户订单号
                            String subject = obj.optString("subject"); // 商品名称
                            String body = obj.optString("body"); // 商品详情
                            String total_fee = obj.optString("total_fee"); // 商品金额
                            String notify_url = obj.optString("notify_url");
                            String sign = obj.optString("sign");
                            String sign_type = obj.optString("sign_type");
                            String service = obj.optString("service");
                            String it_b_pay = obj.optString("it_b_pay");
                            String _input_charset = obj.optString("_input_charset");
                            String payment_type = obj.optString("payment_type");
                            String show_url = obj.optString("show_url");

                            if (!partner.equals(JSONObject.NULL) && !seller_id.equals(JSONObject.NULL) && !out_trade_no.equals(JSONObject.NULL) && !sign.equals(JSONObject.NULL)) {
                                // Hands mHandler to PayFeature; mHandler reads SDK_PAY_FLAG
                                // messages and finishes with result 2 on status 9000.
                                PayFeature pay = new PayFeature(activity);
                                pay.payFroResult(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type, service, it_b_pay, _input_charset, payment_type, show_url, mHandler);
                                toast("正在打开支付宝...");
                            } else {
                                toast(getString(R.string.str_zhifushibai));
                            }
                        } else if (paymentMethod == 4) { //微信支付处理
                            if (!"".equals(payObj)) {
                                // The whole p object is passed to WXPayFeature.pay as received.
                                WXPayFeature wxPay = new WXPayFeature(activity);
                                wxPay.pay(payObj);
                                toast("正在打开微信...");
                            } else {
                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        // Any other combination shows the server's m field as the error text.
                        toast(response.opt("m"));
                    }
                }
            });
        }
    }

    /**
     * Logs in again after tokenExpired; on success it repeats payDetails, and on failure it hides
     * the loading shown by tokenExpired and shows the network error.
     */
    private void reLoginToRefreshToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loginOk() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5467, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Token更新成功之后繼續之前的請求操作
                payDetails();
            }

            @Override
            public void loginFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5468, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                toast("加载失败！请检查网络后重新再试！");
            }
        }).login();
    }

    /**
     * Opens the payment page for a placed Lianhua order with request code 10001; only while
     * mIsLanhua is set does onActivityResult finish on its RESULT_OK.
     */
    private void skipToPayPage(OrderInfo orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 5436, new Class[]{OrderInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        // The icbc extra picks the payment activity; both receive the same extras.
        if (mIsICBC) {
            intent = new Intent(this, ICBCPayActivity.class);
        } else {
            intent = new Intent(this, PaymentActivity.class);
        }
        // The project id is copied from currentHouse into the order info only when an order was
        // supplied.
        if (orderInfo != null) {
            intent.putExtra("data", orderInfo);
            orderInfo.setProjectId(currentHouse.projectId);
        }
        intent.putExtra("type", 1);
        intent.putExtra("lianhua", mIsLanhua);
        intent.putExtra("currentHouse", currentHouse);
        startActivityForResult(intent, 10001);
    }

    /**
     * Reads the launch extras and builds one of four views: settled or unsettled, month or grouped
     * quarter or year. A missing bean shows the error page instead. updateAmount runs last in all
     * cases so the month or grouped amount areas match mPayMode.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Every flag defaults to false and payMode to 1 when its extra is absent, which gives an
        // unsettled month view.
        this.mIsLanhua = intent.getBooleanExtra("isLianHua", false);
        mIsICBC = intent.getBooleanExtra("icbc", false);
        ishistory = intent.getBooleanExtra("ishistory", false);
        mPayMode = intent.getIntExtra("payMode", 1);
        // currentHouse is read by every show method and by the pay paths without a null check, so
        // callers must supply it whenever bill data is supplied.
        currentHouse = (PropertyHouseList) intent.getSerializableExtra("currentHouse");
        id = getIntent().getStringExtra("id");


        // The two branches read different extras, historyBillDetail or billDetail, and colour the
        // amount strip differently.
        if (ishistory) {
            payment_fees.setVisibility(View.GONE);
            payment_amount_ll.setBackgroundColor(Color.parseColor("#2BB572"));
            bill_type.setText("已结清");
            PropertyBillBean bean = (PropertyBillBean) intent.getSerializableExtra("historyBillDetail");
            if (bean != null) {
                if (mPayMode == 1) {
                    showMonthHDetail(bean);
                } else {
                    showQuarterOrYearHDetail(bean);
                }
            } else {
                // With no bean nothing is built, so billDetail and totalPayment stay null;
                // payDetails and updateAmount check for that.
                showCodeErrorPage();
            }
        } else {
            payment_amount_ll.setBackgroundColor(Color.parseColor("#F7B749"));
            bill_type.setText("未结清");
            PropertyBillBean bean = (PropertyBillBean) intent.getSerializableExtra("billDetail");
            if (bean != null) {
                if (mPayMode == 1) {
                    showMonthDetail(bean);
                } else {
                    showQuarterOrYearDetail(bean);
                }
            } else {
                showCodeErrorPage();
            }
        }
        updateAmount();
    }

    /**
     * Switches between the month areas and the quarter or year areas according to mPayMode, then
     * writes totalPayment into the two quarter or year text views. For a month those views are
     * hidden, so the written text is not visible.
     */
    private void updateAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the list dividers is done only for the grouped layout.
        if (mPayMode != 1) {
            bill_details.setDividerHeight(0);
        }
        tv_quarter_or_year_amount.setVisibility(mPayMode == 1 ? View.GONE : View.VISIBLE);
        ll_month_amount.setVisibility(mPayMode == 1 ? View.VISIBLE : View.GONE);
        ll_quarter_yer_pay_fee.setVisibility(mPayMode == 1 ? View.GONE : View.VISIBLE);
        ll_month_pay_fee.setVisibility(mPayMode == 1 ? View.VISIBLE : View.GONE);
        // Null only when initData found no bean and showed the error page.
        if (totalPayment == null) {
            return;
        }
        tv_quarter_or_year_amount.setText("￥" + totalPayment.doubleValue());
        tv_quarter_or_year_pay_fee.setText("￥" + totalPayment.doubleValue());
    }

    /**
     * Builds the settled month view. Example: Lianhua bills with fee "20" and "30" give a total of
     * 50.0; otherwise their paidupFee values are summed instead, the same field
     * BillHistoryDetailsListAdapter shows for each row.
     */
    private void showMonthHDetail(PropertyBillBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5439, new Class[]{PropertyBillBean.class}, Void.TYPE).isSupported) {
            return;
        }
        historyBillDetail = new ArrayList<PropertyBillBean.Bill>();
        historyBillDetail.addAll(bean.arrearList);
        totalPayment = new BigDecimal("0");
        for (PropertyBillBean.Bill bill : historyBillDetail) {
            // new BigDecimal on the fee strings throws if a value is null or not numeric.
            totalPayment = totalPayment.add(mIsLanhua ? new BigDecimal(bill.fee) : new BigDecimal(bill.paidupFee));
        }
        total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
        pay_cost.setVisibility(View.GONE);
        project_tv.setText(currentHouse.projectName);
        room_no_tv.setText(currentHouse.resourceName);
        // Each "-" in shareDate becomes "年" before "月账单详情" is appended, so a year-month value X-Y
        // reads X年Y月账单详情.
        bill_title.setText(bean.shareDate.replace("-", "年") + "月账单详情");
        historyBillAdapter = new BillHistoryDetailsListAdapter();
        bill_details.setAdapter(historyBillAdapter);
    }

    /**
     * Settled quarters and years reuse the unsettled grouped builder, so they fill billDetail and
     * billAdapter rather than the history fields.
     */
    private void showQuarterOrYearHDetail(PropertyBillBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5440, new Class[]{PropertyBillBean.class}, Void.TYPE).isSupported) {
            return;
        }
        showQuarterOrYearDetail(bean);
    }

    /**
     * Builds the unsettled month view with the total billed and the amount still owed.
     */
    private void showMonthDetail(PropertyBillBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5441, new Class[]{PropertyBillBean.class}, Void.TYPE).isSupported) {
            return;
        }
        billDetail = new ArrayList<PropertyBillBean.Bill>();
        billDetail.addAll(bean.arrearList);
        totalPayment = new BigDecimal("0");
        payPayment = new BigDecimal("0");
        // Example: bill A fee "30", paidupFee "20" and bill B fee "0", paidupFee "50" give
        // totalPayment 100 and payPayment 30 in the non-Lianhua case; with Lianhua paidupFee is
        // ignored, so the total is 30.
        for (PropertyBillBean.Bill bill : billDetail) {
            totalPayment = totalPayment.add(new BigDecimal(bill.fee));
            if (!mIsLanhua) {
                totalPayment = totalPayment.add(new BigDecimal(bill.paidupFee));
            }
            payPayment = payPayment.add(new BigDecimal(bill.fee));
        }
        total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
        pay_cost.setVisibility(View.VISIBLE);
        pay_cost.setText(String.format(getResources().getString(R.string.pay_cost_text), "" + payPayment.doubleValue()));
        // Starts the payable amount at the sum of all fees, before any row click. The first call
        // to CalculatingCost replaces it with the sum of only the checked rows.
        payment_received.setText("" + payPayment.doubleValue());
        project_tv.setText(currentHouse.projectName);
        room_no_tv.setText(currentHouse.resourceName);
        bill_title.setText(bean.shareDate.replace("-", "年") + "月账单详情");
        billAdapter = new BillDetailsListAdapter();
        bill_details.setAdapter(billAdapter);
    }

    /**
     * Groups the bills by monthDate, sorted ascending, and puts a header row before each group.
     * Example: bills for months 3, 1, 3 give [header "1月", bill, header "3月", bill, bill].
     */
    private void showQuarterOrYearDetail(PropertyBillBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5442, new Class[]{PropertyBillBean.class}, Void.TYPE).isSupported) {
            return;
        }
        billDetail = new ArrayList<PropertyBillBean.Bill>();
        // The lambda passes null as the patch target, so a patch sees no instance for this call.
        List<Map.Entry<Integer, List<PropertyBillBean.Bill>>> list = Stream.of(bean.arrearList).groupBy(item -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 5448, new Class[]{PropertyBillBean.Bill.class}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return item.monthDate;
        }).sortBy(Map.Entry::getKey).collect(Collectors.toList());
        // Each header is built before its bills are added and gets its fee only after the month
        // sum is known, so the header sits above its group.
        for (Map.Entry<Integer, List<PropertyBillBean.Bill>> entry : list) {
            Integer monthDate = entry.getKey();
            // A header row has only accountName, accountId and fee set, and FLAG_TITLE in
            // accountId marks it as a header everywhere else.
            PropertyBillBean.Bill titleItem = new PropertyBillBean.Bill();
            titleItem.accountName = monthDate + "月";
            titleItem.accountId = FLAG_TITLE;
            billDetail.add(titleItem);
            List<PropertyBillBean.Bill> monthList = entry.getValue();
            BigDecimal totalMonthDecimal = new BigDecimal("0");
            for (PropertyBillBean.Bill bill : monthList) {
                // The month subtotal uses fee for Lianhua and paidupFee otherwise; example:
                // paidupFee "10" and "15" give a header fee of "25.0".
                totalMonthDecimal = totalMonthDecimal.add(mIsLanhua ? new BigDecimal(bill.fee) : new BigDecimal(bill.paidupFee));
                billDetail.add(bill);
            }
            // Stored as the double's string form, so the adapter shows values such as "25.0" after
            // the ¥ sign.
            titleItem.fee = String.valueOf(totalMonthDecimal.doubleValue());
        }
        project_tv.setText(currentHouse.projectName);
        room_no_tv.setText(currentHouse.resourceName);
        totalPayment = new BigDecimal("0");
        // The total comes from the bean's own yearTotal or quarterlyTotal, not from the rows; a
        // bean of any other type leaves it at 0.
        if (bean instanceof PropertyYear) {
            bill_title.setText(((PropertyYear) bean).yearDate + "年账单详情");
            totalPayment = new BigDecimal(((PropertyYear) bean).yearTotal);
        } else if (bean instanceof PropertyQuarter) {
            String sr = ((PropertyQuarter) bean).quarter;
            String chQuarter = sr;
            // Quarter values 1 to 4 are shown as Chinese numerals; any other value is shown as
            // received.
            if ("1".equals(chQuarter)) {
                chQuarter = "一";
            } else if ("2".equals(chQuarter)) {
                chQuarter = "二";
            } else if ("3".equals(chQuarter)) {
                chQuarter = "三";
            } else if ("4".equals(chQuarter)) {
                chQuarter = "四";
            }
            bill_title.setText(((PropertyQuarter) bean).yearDate + "年第" + chQuarter + "季度账单详情");
            totalPayment = new BigDecimal(((PropertyQuarter) bean).quarterlyTotal);
        }

        // Both fields refer to the same BigDecimal, which is immutable, so this is safe to share.
        payPayment = totalPayment;

        billAdapter = new BillDetailsListAdapter();
        bill_details.setAdapter(billAdapter);
    }


    /**
     * 判断是否全选
     */
    private boolean hasCheckAll() {
        // Rows are compared in order and the first unchecked one ends the search; a null or empty
        // list counts as all checked.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5443, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (billDetail != null) {
            if (billDetail.size() > 0) {
                for (int i = 0; i < billDetail.size(); i++) {
                    if (billDetail.get(i).billDetailsCheck == false) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 计算选中账单的支付金额
     */
    private void CalculatingCost() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sums fee over the checked, non-header rows. Example: checked fees "12.5" and "7.5" show
        // "20.0" and enable Pay; no checked rows, or fees summing to zero, show "0.00" and disable
        // it.
        BigDecimal payAll = new BigDecimal("0.00");

        // billDetail must not be null here; the click handlers that call this are blocked in the
        // settled views, where it can be null.
        if (billDetail.size() > 0) {
            for (PropertyBillBean.Bill bill : billDetail) {
                if (bill.billDetailsCheck && !FLAG_TITLE.equals(bill.accountId)) {
                    payAll = payAll.add(new BigDecimal(bill.fee));
                }
            }
        }

        // A zero total turns Pay off, so payDetails cannot open the channel popup with nothing
        // selected.
        if (payAll.doubleValue() == 0) {
            payment_received.setText("0.00");
            pay.setEnabled(false);
        } else {
            payment_received.setText(payAll.doubleValue() + "");
            pay.setEnabled(true);
        }
    }

    /**
     * 账单数据缺失时显示错误页
     */
    @Override
    public void showCodeErrorPage() {
        // Called from initData when the expected bill extra is missing; the reload control is
        // hidden, leaving nothing to retry on this screen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_fail);
        loading_error_tip.setText("数据好像出问题了！");
        reLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering balances the registerReceiver call in initView; without it the receiver
        // would stay registered after the activity is gone.
        super.onDestroy();
        if (null != wxReceiver) {
            unregisterReceiver(wxReceiver);
        }
        // Cancels OkHttp requests tagged with this activity, so responses no longer arrive after
        // destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Checks results in a fixed order: 1111 from ZhaoHangPayActivity, 10001 from the payment page
     * only in Lianhua mode, 2222 from payment records, then a pay_result extra from the UnionPay
     * or Cfpay flow. Any other result without data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5447, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A finished page-based payment reports result 2 to the caller, like the other direct
        // channels.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            setResult(2);
            finish();
            return;
        }
        // Outside Lianhua mode a 10001 result falls through to the generic checks below.
        if (mIsLanhua) {
            if (requestCode == 10001 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        // Returning from the payment records screen with RESULT_OK closes this screen too,
        // reporting RESULT_OK rather than 2.
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        //获取用户在控件返回的交易状态信息
        if (data == null)
            return;

        // Reads the extras bundle returned by the payment flow; the comparison ignores case, and
        // any value other than success, fail or cancel is ignored.
        String str = data.getExtras().getString("pay_result");
        if (str != null) {
            if (str.equalsIgnoreCase("success")) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                setResult(2);
                finish();

            } else if (str.equalsIgnoreCase("fail")) {
                toast("支付失败！");

            } else if (str.equalsIgnoreCase("cancel")) {
                toast("用户取消了支付");

            }
        }
    }

    /**
     * Serves billDetail for the unsettled month list and for both grouped views. In month mode it
     * uses a single checkable layout; otherwise header and bill rows get different layouts through
     * two view types.
     */
    class BillDetailsListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5477, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // Month mode has only one view type, so each row is type 0 whatever its accountId.
            if (mPayMode == 1) return 0;
            PropertyBillBean.Bill bill = billDetail.get(position);
            if (FLAG_TITLE.equals(bill.accountId)) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // Must cover every value getItemViewType can return, so that the ListView only
            // recycles a view into a row of the same type.
            return (mPayMode != 1) ? 2 : 1;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return billDetail.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5482, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }

            return getBillItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public PropertyBillBean.Bill getBillItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5480, new Class[]{Integer.TYPE}, PropertyBillBean.Bill.class);
            if (result.isSupported) {
                return (PropertyBillBean.Bill) result.result;
            }

            return billDetail.get(position);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), convertView, parent}, this, changeQuickRedirect, false, 5481, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            // Month rows go through ViewHolder; grouped rows go through ViewHolder2 and the view
            // type of the position.
            if (mPayMode == 1) {
                ViewHolder viewHolder = null;
                // Recycled rows keep their holder in the view tag, so findViewById runs only once
                // per inflated row.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout, null);
                    viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
                    viewHolder.settle = (ImageView) convertView.findViewById(R.id.settle);
                    viewHolder.cost_type = (TextView) convertView.findViewById(R.id.cost_type);
                    viewHolder.payment_status = (TextView) convertView.findViewById(R.id.payment_status);
                    viewHolder.Amount = (TextView) convertView.findViewById(R.id.Amount);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                PropertyBillBean.Bill bill = getBillItem(i);
                viewHolder.cost_type.setText(bill.accountName);
                if (ishistory) {
                    viewHolder.check.setVisibility(View.GONE);
                    viewHolder.settle.setVisibility(View.VISIBLE);
                    viewHolder.Amount.setTextColor(Color.parseColor("#999999"));
                } else {
                    // A zero fee means the item is paid: it shows paidupFee in grey marked
                    // settled; otherwise it shows the outstanding fee in orange.
                    BigDecimal bigDecimal = new BigDecimal(bill.fee);
                    if (bigDecimal.doubleValue() == 0) {
                        viewHolder.payment_status.setText("（已结清）");
                        viewHolder.payment_status.setTextColor(Color.parseColor("#999999"));
                        viewHolder.Amount.setText("￥" + bill.paidupFee);
                        viewHolder.Amount.setTextColor(Color.parseColor("#999999"));
                    } else {
                        viewHolder.payment_status.setText("（待缴纳）");
                        viewHolder.payment_status.setTextColor(Color.parseColor("#FF9515"));
                        viewHolder.Amount.setText("￥" + bill.fee);
                        viewHolder.Amount.setTextColor(Color.parseColor("#FF9515"));
                    }

                    viewHolder.check.setVisibility(View.VISIBLE);
                    viewHolder.settle.setVisibility(View.GONE);
                    // The checkbox only mirrors billDetailsCheck; selection changes happen in the
                    // list's item click handler, which then notifies this adapter.
                    if (bill.billDetailsCheck) {
                        viewHolder.check.setChecked(true);
                    } else {
                        viewHolder.check.setChecked(false);
                    }
                }
                // Sets the checkbox visibility once more from ishistory, after both branches
                // above.
                viewHolder.check.setVisibility(ishistory ? View.GONE : View.VISIBLE);
            } else {
                // The type decides which layout to inflate; both layouts must have tv_des and
                // tv_amount, because the same holder reads them.
                int type = getItemViewType(i);
                ViewHolder2 viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder2();
                    if (type == 1) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout_month_des, null);
                    } else {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout_month_item, null);
                    }

                    viewHolder.des = (TextView) convertView.findViewById(R.id.tv_des);
                    viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder2) convertView.getTag();
                }
                // Header rows show their month subtotal prefixed with 合计：, bill rows show their
                // own fee.
                String fee = "￥" + getBillItem(i).fee;
                if (type == 1) {
                    fee = "合计：" + fee;
                }
                viewHolder.des.setText(getBillItem(i).accountName);
                viewHolder.amount.setText(fee);
            }



            return convertView;
        }
    }

    /**
     * Read-only list over historyBillDetail: every row is shown as settled with its checkbox
     * hidden and the settled icon shown.
     */
    class BillHistoryDetailsListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5483, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return historyBillDetail.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5486, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }

            return getBillItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public PropertyBillBean.Bill getBillItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5484, new Class[]{Integer.TYPE}, PropertyBillBean.Bill.class);
            if (result.isSupported) {
                return (PropertyBillBean.Bill) result.result;
            }

            return historyBillDetail.get(position);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), convertView, parent}, this, changeQuickRedirect, false, 5485, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout, null);
                viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
                viewHolder.settle = (ImageView) convertView.findViewById(R.id.settle);
                viewHolder.cost_type = (TextView) convertView.findViewById(R.id.cost_type);
                viewHolder.payment_status = (TextView) convertView.findViewById(R.id.payment_status);
                viewHolder.Amount = (TextView) convertView.findViewById(R.id.Amount);
                viewHolder.payment_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PropertyBillBean.Bill bill = getBillItem(i);
            viewHolder.cost_type.setText(bill.accountName);
            viewHolder.payment_status.setText("（已结清）");
            viewHolder.payment_status.setTextColor(Color.parseColor("#999999"));
            // Shows fee for Lianhua and paidupFee otherwise, the same field showMonthHDetail
            // summed into the total.
            viewHolder.Amount.setText("￥" + (mIsLanhua ? bill.fee : bill.paidupFee));
            viewHolder.Amount.setTextColor(Color.parseColor("#999999"));
            // The tag is shown only when the bill has a paymentMode, and it shows that text.
            viewHolder.payment_tag.setVisibility(TextUtils.isEmpty(bill.paymentMode) ? View.GONE : View.VISIBLE);
            viewHolder.payment_tag.setText(bill.paymentMode);
            viewHolder.check.setVisibility(View.GONE);
            viewHolder.settle.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Shared by both adapters. payment_tag is bound only by BillHistoryDetailsListAdapter and
     * stays null in holders made by BillDetailsListAdapter.
     */
    public static class ViewHolder {
        public CheckBox check;
        public ImageView settle;
        public TextView cost_type;
        public TextView payment_status;
        public TextView Amount;
        public TextView payment_tag;
    }

    /**
     * Holder for grouped rows; header and bill layouts both fill these two views.
     */
    public static class ViewHolder2 {
        public TextView des;
        public TextView amount;
    }

}
