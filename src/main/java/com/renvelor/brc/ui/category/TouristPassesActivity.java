/*
 * Fills the pass screen from the intent and from preferences. The project and house names come
 * from SpUtil. The visitor's name, expiry and state come from the extra.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.VisitorCodeBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.SpUtil;

import java.util.Arrays;

/** Shows one visitor pass (extra "visitor", a VisitorCodeBean) of the current house. */
public class TouristPassesActivity extends BaseActivity {
    /**
     * Protected so TouristPassesKeyActivity can read it after super.onCreate; null when the extra
     * is missing.
     */
    protected VisitorCodeBean visitor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_passes);
        visitor = (VisitorCodeBean) getIntent().getSerializableExtra("visitor");
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SpUtil sp = new SpUtil(this);
        ((TextView) findViewById(R.id.address)).setText(sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName"));
        // Without a visitor, only the address line is filled; name, time and state keep the
        // layout's text.
        if (visitor == null) return;
        ((TextView) findViewById(R.id.name)).setText(visitor.getVisitorName());
        ((TextView) findViewById(R.id.time)).setText("有效期至：" + visitor.getEffectiveEndTime());
        // Same states as the invitation list: 1 active, 2 used, 3 expired, 4 voided.
        String[] states = {"生效中", "已使用", "已过期", "已作废"};
        // Maps the state code to an index into states: "3" gives 2, which shows "已过期". Any other
        // code, or null, gives -1 and an empty state.
        int i = Arrays.asList("1", "2", "3", "4").indexOf(visitor.getState());
        ((TextView) findViewById(R.id.state)).setText(i >= 0 ? states[i] : "");
    }
}
