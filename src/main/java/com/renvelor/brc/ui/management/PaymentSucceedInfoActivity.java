/*
 * Confirms a finished payment. onCreate injects the views, initView makes both the return button
 * and the back-to-list button finish with RESULT_OK, and initData fills the amount, order id and
 * title from the launching Intent. Nothing is fetched: everything shown comes from the extras
 * "fee", "id" and "type".
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 缴费成功
 */
public class PaymentSucceedInfoActivity extends BaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject(R.id.return_btn) private View return_btn;
  @ViewInject(R.id.title) private TextView title;
  @ViewInject(R.id.bt_ret_list) private Button bt_ret_list;
  @ViewInject(R.id.tv_total_fee) private TextView tv_total_fee;
  @ViewInject(R.id.tv_fee_id) private TextView tv_fee_id;
  @ViewInject(R.id.btn_pay) private Button btn_pay;

  @Override public void onCreate(Bundle savedInstanceState) {
    // A hot-fix patch that reports isSupported replaces this method's body; every method here
    // starts with the same guard.
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5315, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_succ_info);
    ViewUtils.inject(activity);
    initView();
    initData();
  }

  private void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5316, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    return_btn.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5319, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        // Both buttons return the same RESULT_OK with no data, so the caller cannot tell which one
        // was pressed.
        setResult(RESULT_OK, null);
        finish();
      }
    });
    bt_ret_list.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5320, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        setResult(RESULT_OK, null);
        finish();
      }
    });
  }

  private void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Intent intent = getIntent();
    if (intent != null) {
      // A missing "fee" or "id" extra gives null, which TextView shows as empty text.
      String total_fee = intent.getStringExtra("fee");
      String fee_id = intent.getStringExtra("id");
      // type defaults to 1 when it is absent. Values 1, 2 and 3 each pick a title. Any other
      // value, for example 5, leaves the title set by the layout.
      int type = intent.getIntExtra("type", 1);
      tv_total_fee.setText(total_fee);
      tv_fee_id.setText(fee_id);
      if (type == 1) {
        title.setText("物业缴费");
      } else if (type == 2) {
        title.setText("预存款充值");
      } else if (type == 3) {
        title.setText("拎包充值");
      }
    }
  }

  @Override public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5318, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onDestroy();
  }
}
