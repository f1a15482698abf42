/*
 * Confirmation screen shown after a submission; it sets RESULT_OK as soon as it is created. The
 * return button only closes it, while the home button sets HomePageNewFragment.isNeedRefresh,
 * opens MainTabActivity with a tab extra of 0 and then closes this screen.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.HomePageNewFragment;
import com.renvelor.brc.ui.MainTabActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BoundResultActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2875, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_result);
		// Set in onCreate rather than in the click handlers, so the caller also gets RESULT_OK
		// when the user leaves with the system back key.
		setResult(RESULT_OK);
		initView();

	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2876, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		((TextView)findViewById(R.id.tv_title)).setText("提交成功");
		findViewById(R.id.return_btn).setOnClickListener(v->{
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2878, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			finish();
		});
		findViewById(R.id.rtv_back_home).setOnClickListener(v->{
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2877, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			Intent it = new Intent(this,MainTabActivity.class);
			it.putExtra("tab",0);
			HomePageNewFragment.isNeedRefresh = true;
			startActivity(it);
			finish();
		});

	}
}
