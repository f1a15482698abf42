/*
 * Menu screen for bill histories: each of three rows opens a different view, and the invoice row
 * loads a web page in BillWebViewActivity keyed by the saved login phone. BaseActivity2 takes the
 * layout and the title from the overrides here, and the generated binder routes row clicks to
 * onViewClicked.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.me.fragment.PropertyBillHistoryActivity;
import com.renvelor.brc.ui.me.receipt.ShopReceiptHistoryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawBillHistoryActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.ll_wuye_pay)
    LinearLayout llWuyePay;
    @BindView(R.id.ll_draw_bill)
    LinearLayout llDrawBill;

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_bill_history;
    }

    /**
     * Returns null, so this screen runs without a presenter.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_drawbill_history;
    }

    /**
     * The generated binder attaches this handler to all three ids; ll_shop_bill has no field, only
     * this click binding.
     */
    @OnClick({R.id.ll_wuye_pay, R.id.ll_draw_bill, R.id.ll_shop_bill})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5890, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_wuye_pay:
                skip(PropertyBillHistoryActivity.class);
                return;
            case R.id.ll_draw_bill:
                Intent intent = new Intent(this, BillWebViewActivity.class);
                // The phone number is read from the inherited spUtil under "loginPhone" and
                // appended as the phoneNum query parameter.
                intent.putExtra("url", "https://invoice-portal.example/AisinoReportForm/LG/invoiceInfoApp.html?phoneNum=" + spUtil.getStringValue("loginPhone"));
                skip(intent);
                return;
            case R.id.ll_shop_bill:
                skip(ShopReceiptHistoryActivity.class);
                return;
            default:
                return;
        }
    }
}
