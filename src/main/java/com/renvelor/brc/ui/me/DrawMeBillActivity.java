/*
 * Billing hub screen with six bound rows, three of which act on click. Bill history opens
 * DrawBillHistoryActivity, draw bill opens an invoice web page for the saved login phone, and the
 * ll_wuye_pay row opens PayRecordListActivity with the saved project and resource ids. The rule,
 * shopping-mall and help rows reach the default branch and return without action. BaseActivity2
 * takes the layout and the title from the overrides here.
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
import com.renvelor.brc.ui.category.PayRecordListActivity;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawMeBillActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.ll_wuye_pay)
    LinearLayout llWuyePay;
    @BindView(R.id.ll_draw_bill)
    LinearLayout llDrawBill;
    @BindView(R.id.ll_bill_history)
    LinearLayout llBillHistory;
    @BindView(R.id.ll_bill_rule)
    LinearLayout llBillRule;
    @BindView(R.id.my_shopping_mall)
    LinearLayout myShoppingMall;
    @BindView(R.id.ll_bill_help)
    LinearLayout llBillHelp;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_me_bill;
    }

    /**
     * Only delegates to BaseActivity2.initData behind the patch guard.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public IPresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_draw_me_bill;
    }

    @OnClick({R.id.ll_wuye_pay, R.id.ll_draw_bill, R.id.ll_bill_history, R.id.ll_bill_rule, R.id.my_shopping_mall, R.id.ll_bill_help})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_bill_history:
                skip(new Intent(this, DrawBillHistoryActivity.class));
                return;
            case R.id.ll_draw_bill:
                Intent intent = new Intent(this, BillWebViewActivity.class);
                // Appends the "loginPhone" value from the inherited spUtil as phoneNum; this page
                // differs from the one the history screen opens.
                intent.putExtra("url", "https://invoice-portal.example/AisinoReportForm/LG/jbphone.html?phoneNum=" + spUtil.getStringValue("loginPhone"));
                skip(intent);
                return;
            case R.id.ll_wuye_pay:
                // A new SpUtil built on the inherited activity context supplies projectId and
                // resourceId; this branch calls startActivity directly instead of skip.
                SpUtil util = new SpUtil(activity);
                Intent intent2 = new Intent(this, PayRecordListActivity.class);
                intent2.putExtra("projectId", util.getStringValue("projectId"));
                intent2.putExtra("resourceId", util.getStringValue("resourceId"));
                startActivity(intent2);
                return;
            default:
                return;
        }
    }
}
