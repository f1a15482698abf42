/*
 * Hosts MyFragment in the fl_content container of a single-fragment layout, after passing the
 * application to OkHttpUtil.init.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.MyFragment;
import com.belsalin.iot.iot_library.util.OkHttpUtil;

/**
 * 我的页面
 */
public class MyActivity extends FragmentActivity {

    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_has_single_fragment);

        // Runs before the fragment is added, so this setup is done before the fragment's lifecycle
        // starts.
        OkHttpUtil.init(this.getApplication());

        init();
        getIntentData();
        addFragment();

    }

    private void init(){
        myFragment = new MyFragment();
    }

    private void getIntentData(){

    }

    private void addFragment(){
        // After recreation the fragment manager restores the earlier fragment into fl_content, so
        // adding another would stack a duplicate; in that case the new instance from init goes
        // unused.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, myFragment);
        fragmentTransaction.commit();
    }
}
