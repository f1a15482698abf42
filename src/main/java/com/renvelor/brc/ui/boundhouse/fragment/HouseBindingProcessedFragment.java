/*
 * Lists processed applications, sending examineState "2" with the same queryType "1" as the
 * pending list.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

/**
 * 处理过界面
 */
public class HouseBindingProcessedFragment extends HouseBindingBaseFragment {

    @Override
    String queryType() {
        return "1";
    }

    @Override
    ApplyType getApplyType() {
        return ApplyType.PROCESSED;
    }
}
