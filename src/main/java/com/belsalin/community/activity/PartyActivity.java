/*
 * Shows the activity list on its own screen by putting PartyFragment type 1 into the container
 * under the base title bar.
 */
package com.belsalin.community.activity;

import android.os.Bundle;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.activity.fragment.PartyFragment;
import com.renvelor.brc.R;

/**
 * Neighbourhood activities (type 1) on a screen of their own, opened from the square.
 */
public class PartyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_party);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(android.view.View.VISIBLE);
        tvTitle.setText(R.string.neighbours_tab_party);
        // After recreation the fragment manager has already restored the fragment into the
        // container, so adding only when the container is empty keeps a single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PartyFragment.newInstance(1)).commit();
        }
    }
}
