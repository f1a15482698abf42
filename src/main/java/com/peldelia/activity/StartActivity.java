/*
 * Lays out activity_start and waits for its one button. The button starts LoginActivity and then
 * closes this screen, so Back from the login screen does not return here.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvelor.brc.R;

/**
 * Welcome screen shown once after the app was installed or updated (see GuideActivity); its
 * button goes on to the login screen.
 */
public class StartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, LoginActivity.class));
                finishActivity();
            }
        });
    }
}
