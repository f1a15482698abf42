/*
 * Launch stub that shows the splash background and then opens OkoDoorActivity with shortCut set.
 * When allPermissionsRequired(mPermissions) is false, it starts AppStart instead and finishes.
 */
package com.ralveTro.ui;

import android.content.Intent;
import android.os.Bundle;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.AppLaunchActivity;
import com.renvelor.brc.ui.AppStart;

public class TmpActivity extends AppLaunchActivity {
	private static final int INTERVAL = 1000;
	private static boolean mIsProcessBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundResource(R.drawable.splash);
		if (allPermissionsRequired(mPermissions)) {
			goAhead(1);
		} else {
			startActivity(new Intent(this, AppStart.class));
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redirects on every start, and onStop finishes this activity, so it ends once it is no
		// longer visible.
		skip();
		mIsProcessBackground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	private void skip() {
		Intent intent = new Intent(this, OkoDoorActivity.class);
		intent.putExtra("shortCut", true);
		skip(intent);
	}
}
