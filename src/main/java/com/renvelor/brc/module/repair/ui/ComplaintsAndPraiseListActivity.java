/*
 * Reuses the paged repair-order list as-is, swapping only the endpoint that queryData posts to and
 * giving -1 as the right title.
 */
package com.renvelor.brc.module.repair.ui;

/**
 * 投诉表扬列表
 */

public class ComplaintsAndPraiseListActivity extends RepairOrderListNActivity {
    @Override
    public String getUrl() {
        return "https://m.service.example/ucsmanager/api/v1/app/complaint/praise/list";
    }

    @Override
    public int getRightTitle() {
        return -1;
    }
}
