/*
 * A screen with a fixed layout and title and no presenter. Both the base class's back action and
 * the layout's btn_back button open PropertyPaymentActivity with the flag
 * is_from_deductibleActivity set to true, then close this screen.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeductibleActivity extends BaseActivity2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	@BindView(R.id.return_btn)
	RelativeLayout returnBtn;
	@BindView(R.id.btn_back)
	Button btnBack;
	@Override
	public int getLayoutId() {
		return R.layout.activity_deductible;
	}

	@Override
	public void initView() {

	}

	@Override
	public int getCurrentTitle() {
		return R.string.title_deductible;
	}

	@Override
	public void backClick() { if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0], void.class).isSupported) return;
		// Runs the base back handling first, then opens the payment screen with the flag set.
		// onViewClicked does the same thing without calling super.
		super.backClick();
		Intent intent = new Intent(DeductibleActivity.this, PropertyPaymentActivity.class);
		intent.putExtra("is_from_deductibleActivity",true);
		startActivity(intent);
		finish();
	}

	@Override
	public IPresenter createPresenter() {
		// No presenter; BaseActivity2 is given null for this screen.
		return null;
	}

	@OnClick(R.id.btn_back)
	public void onViewClicked(View view) { if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5099, new Class[]{View.class}, void.class).isSupported) return;
		switch (view.getId()) {
			case R.id.btn_back:
				Intent intent = new Intent(DeductibleActivity.this, PropertyPaymentActivity.class);
				intent.putExtra("is_from_deductibleActivity",true);
				startActivity(intent);
				finish();
				break;

		}
	}
}
