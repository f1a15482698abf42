/*
 * Lists pending applications, sending examineState "1" and queryType "1" on the shared request.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

/**
 * 待处理界面
 */
public class HouseBindingPendingFragment extends HouseBindingBaseFragment {


    @Override
    String queryType() {
        return "1";
    }

    @Override
    ApplyType getApplyType() {
        return ApplyType.PENDING;
    }
}
