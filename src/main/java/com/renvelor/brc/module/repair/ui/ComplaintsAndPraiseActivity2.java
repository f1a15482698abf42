/*
 * Reuses the RepairOrderAddActivity form for complaints and praise. It changes the title and the
 * right-hand action, which opens ComplaintsAndPraiseListActivity. It hides the service-time row
 * and points category loading at the complaint and praise endpoint through getClassesUrl.
 */
package com.renvelor.brc.module.repair.ui;

import android.content.Intent;
import android.view.View;

import com.renvelor.brc.R;

/**
 * 投诉表扬
 */

public class ComplaintsAndPraiseActivity2 extends RepairOrderAddActivity {
    @Override
    public void rightActionClick() {
        startActivity(new Intent(this, ComplaintsAndPraiseListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        // ll_time is the row that the view binding wires to timeClick, so hiding it leaves no way
        // to pick a service time here.
        findViewById(R.id.ll_time).setVisibility(View.GONE);
    }

    @Override
    public int getRightTitle() {
        return R.string.history_record;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_complaint_praise;
    }

    @Override
    public String getClassesUrl() {
        return "https://m.service.example/ucsmanager/api/v1/serviceType/app/complaint/praise/bigList";
    }
}
