/*
 * Shows the account-closing agreement in the inherited web view and keeps the next button hidden
 * while a page loads. When the page finishes, the button appears disabled with a five-second
 * countdown and is enabled when the count reaches zero. Each page start resets the count and
 * cancels any pending tick, and each finish restarts ticking from the current count. The next
 * button opens LogOutReasonActivity.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.category.WebViewActivity;
import com.tencent.smtt.sdk.WebView;

public class LogOutAgreementActivity extends WebViewActivity {
    /**
     * Holds the seconds left before the button is enabled. It is reset to 5 on every page start.
     */
    private int mSecond = 5;
    private TextView tvNext;
    private String mText;

    @Override
    public void initViews() {
        super.initViews();
        mText = getResources().getString(R.string.logout_agree);
        tvNext = findViewById(R.id.tv_next);
        // The listener is set up front, but a disabled view receives no clicks, so it only takes
        // effect once the countdown enables the button.
        tvNext.setOnClickListener(view -> {
            startActivity(new Intent(LogOutAgreementActivity.this, LogOutReasonActivity.class));
        });
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Removing the pending tick before the reset keeps two runnables from counting down at
        // once, which would shorten the wait.
        tvNext.removeCallbacks(mCountDown);
        mSecond = 5;
        tvNext.setEnabled(false);
        tvNext.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        tvNext.removeCallbacks(mCountDown);
        // If the count has already reached zero and the page finishes again without a new start,
        // the plain label and the enabled state are left as they are.
        if (mSecond > 0) {
            tvNext.setText(mText + "(" + mSecond + "s)");
            tvNext.postDelayed(mCountDown, 1000);
        }
        tvNext.setVisibility(View.VISIBLE);
    }

    /**
     * Starting from 5, the ticks show 4s, 3s, 2s and 1s. At 0 the button is enabled with the plain
     * text, five seconds after the page finished.
     */
    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            mSecond--;
            if (mSecond == 0) {
                tvNext.setEnabled(true);
                tvNext.setText(mText);
            } else {
                tvNext.setText(mText + "(" + mSecond + "s)");
                tvNext.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_agreement;
    }
}
