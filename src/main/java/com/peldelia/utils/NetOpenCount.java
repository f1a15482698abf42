/*
 * Runs one shared countdown that writes the remaining whole seconds into a text view, then
 * restores its start text and enables it on finish. getInstance ignores its arguments while an
 * instance exists; uninit clears the instance so the next call builds a fresh timer.
 */
package com.peldelia.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.renvelor.brc.R;

public class NetOpenCount extends CountDownTimer {
	
	private TextView textView;
	
	public static NetOpenCount openCount = null;
	
	public void uninit() {
		openCount = null;
	}
	
	public static NetOpenCount getInstance(TextView tv, long millisInFuture, long countDownInterval) {
		if(openCount == null)
			openCount = new NetOpenCount(tv, millisInFuture, countDownInterval);
		return openCount;
	}

	private NetOpenCount(TextView tv, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		textView = tv;
	}

	@Override
	public void onFinish() {
		textView.setText(R.string.start_access_net);
		textView.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59999 ms shows 59S.
		textView.setText(millisUntilFinished/1000+"S");
	}

}
