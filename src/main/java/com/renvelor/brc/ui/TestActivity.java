/*
 * Shows a loading page, waits one second, then loads a randomly numbered remote image into an
 * ImageView with Glide and switches to the failed or success page from the listener callbacks. The
 * pending load is kept in loadTask so onDestroy can cancel it, and a retry repeats the delayed
 * load with the same URL.
 */
package com.renvelor.brc.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvelor.brc.R;

import java.util.Locale;

public class TestActivity extends BaseActivity3 {

    private String picUrl;
    private Runnable loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen once per creation, so retries reuse this URL.
        picUrl = getRandomImage();
        loadData1();
    }

    private void loadData1() {

        showLoadingPage();
        // Posting on the container's queue delays the request by 1000 ms; each call replaces
        // loadTask with the newest runnable.
        findViewById(R.id.container).postDelayed(loadTask = new Runnable() {
            @Override
            public void run() {
                Glide.with(TestActivity.this).load(picUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showLoadFailedPage();
                        // Returning false lets Glide carry on with its default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showLoadSuccessPage();
                        return false;
                    }
                }).into((ImageView) findViewById(R.id.test));
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // A load still waiting for its second would start on a destroyed page, which Glide refuses.
        findViewById(R.id.container).removeCallbacks(loadTask);
        super.onDestroy();
    }

    @Override
    public void onLoadRetry() {
        loadData1();
    }

    public String getRandomImage() {
        // Math.random() is in [0, 1), giving 0 to 99999; for example, 0.123456 yields 12345.
        int random = (int) (Math.random() * 100000);
        return String.format(Locale.CHINA, "https://www.thiswaifudoesnotexist.net/example-%d.jpg", random);
    }

    @Override
    public int getLayoutId() {
        // This layout must provide the container and test views used above.
        return R.layout.activity_test2;
    }
}
