/*
 * Hosts two care-list fragments in one container and shows one at a time by hiding and showing
 * them rather than replacing them, so each keeps its state. Both are added once under tags. After
 * a restore the fragment manager brings them back itself, so the array is refilled by tag lookup
 * instead. current holds the index of the shown tab; select updates it and the add button turns it
 * into the addType.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belsalin.community.activity.fragment.OldYounyTimeAllDayFragment;
import com.belsalin.community.activity.fragment.OldYounyTimeFixedFragment;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

/**
 * Elderly and child care ("老幼监护"): one tab for people checked in set periods, one for
 * all-day care. "新增" picks people to add to the tab on show (addType 1 fixed, 2 all day).
 */
public class OldYoungTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 is fixed periods and index 1 is all day; on restore these fresh instances are
     * swapped for the restored ones.
     */
    private final Fragment[] fragments = {new OldYounyTimeFixedFragment(), new OldYounyTimeAllDayFragment()};
    private TextView[] tabs;
    private int current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldyoung_time);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_fixed), (TextView) findViewById(R.id.tab_allday)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.backIV).setOnClickListener(this);
        findViewById(R.id.menuTV).setOnClickListener(this);
        if (savedInstanceState != null) {
            fragments[0] = getSupportFragmentManager().findFragmentByTag("tab_fixed");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("tab_allday");
            getSupportFragmentManager().beginTransaction().hide(fragments[1]).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragments[0], "tab_fixed").add(R.id.container, fragments[1], "tab_allday").hide(fragments[1]).commit();
        }
        select(0);
    }

    private void select(int index) {
        // Hides the tab recorded in current before showing the new one; on the first call both are
        // index 0, so the fixed tab simply stays shown.
        getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[index]).commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.menuTV) {
            // Index 0 becomes addType 1 and index 1 becomes addType 2.
            OldYoungTimeNewStaffActivity.start(this, current + 1);
        } else {
            // Any other clicked view is taken as a tab: the fixed tab gives 0 and anything else
            // gives 1.
            select(id == R.id.tab_fixed ? 0 : 1);
        }
    }
}
