/*
 * Shows a deduction card and a house for the user to confirm, and submits the confirmation to the
 * server. initView reads the house, the card bean, a balance id and a balance string from the
 * launching Intent and fills the text views. The insure button opens a two-button dialog, and only
 * its confirm button calls queryCard. queryCard shows loading and sends the card and house details
 * through ApiClient.confirmCard. On status "0" it opens DeductibleActivity and closes this screen;
 * otherwise it shows the server's message.
 */
package com.renvelor.brc.ui.management;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.PaymentCardBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预存款信息确认
 */
public class AdvancePaymentInsureActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_resource)
    TextView tvProjectResource;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_acvance_price)
    TextView tvAcvancePrice;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.btn_insure)
    Button btnInsure;
    /**
     * Set from the launching Intent in initView and read again by queryCard, so a submit only
     * works after initView has run.
     */
    private PropertyHouseList currentHouse;
    private String mBalanceId;
    private String mBalance;
    PaymentCardBean mPaymentCardBean;

    @Override
    public IPresenter createPresenter() {
        // No presenter: this screen calls ApiClient directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advance_payment_insure;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_advance_payment;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The currentHouse and paymentCardBean extras must be present, because their fields are
        // read below with no null check. The bound text views must already be set when this runs.
        currentHouse = (PropertyHouseList) getIntent().getSerializableExtra("currentHouse");
        mPaymentCardBean = (PaymentCardBean) getIntent().getSerializableExtra("paymentCardBean");
        mBalanceId = getIntent().getStringExtra("balanceId");
        mBalance = getIntent().getStringExtra("balance");
        tvProjectName.setText(currentHouse.projectName);
        tvProjectResource.setText(currentHouse.resourceName);
        // The balance string gets 元 appended, so "120" is shown as "120元".
        tvBalance.setText(mBalance + "元");
        tvAcvancePrice.setText(mPaymentCardBean.getDenomination());
        tvCardNum.setText(mPaymentCardBean.getCardId());
        // Each date keeps its first ten characters and the two are joined by 至. Both dates must be
        // at least ten characters long, or substring throws.
        tvData.setText(mPaymentCardBean.getStartDate().substring(0, 10) + "至" + mPaymentCardBean.getEndDate().substring(0, 10));
    }

    @OnClick(R.id.btn_insure)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button never submits on its own; the request is sent only from the dialog's confirm
        // button.
        showDialog();
    }

    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message warns that a used deduction card is not refunded and asks the user to check
        // the details. 取消 only closes the dialog, while 确定 closes it and submits.
        new CommonDialog.noIconBuilder(this)
                .setMessage("\n抵扣卡一经使用概不退还\n请认真确认信息\n")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(CommonDialog dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4947, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("确定")
                .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(CommonDialog dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4946, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        queryCard();
                    }
                })
                .create();
    }

    private void queryCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading shown here is hidden first thing in both callbacks below, so it ends whether
        // the request succeeds or fails.
        showLoading();
        // Sends the card's denomination and id, the house's resource and project ids and names,
        // and the balance id read in initView.
        ApiClient.getInstance().confirmCard(activity, mPaymentCardBean.getDenomination(), mPaymentCardBean.getCardId(), currentHouse.resourceId, currentHouse.resourceName, currentHouse.projectId, currentHouse.projectName, mBalanceId, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 4949, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                AdvancePaymentInsureActivity.this.hideLoading();
                // Only a 200 reply with a parsed body is examined; any other reply just ends
                // loading and shows nothing.
                if (response.code() == 200 && json != null) {
                    try {
                        String status = json.getString("status");
                        // Status "0" means accepted. The app opens DeductibleActivity and then
                        // finishes, which removes this confirmation screen from the back stack.
                        if ("0".equals(status)) {
                            AdvancePaymentInsureActivity.this.skip(DeductibleActivity.class);
                            AdvancePaymentInsureActivity.this.finish();
                        } else {
                            // Any other status shows the server's message field as the error.
                            AdvancePaymentInsureActivity.this.showError(json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 4948, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a failed call only the loading indicator is cleared; no message is shown to
                // the user.
                AdvancePaymentInsureActivity.this.hideLoading();
            }
        });
    }
}
