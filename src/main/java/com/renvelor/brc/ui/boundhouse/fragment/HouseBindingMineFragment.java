/*
 * Lists the user's own bindings with queryType "2"; a null apply type sends examineState empty.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

/**
 * 我的绑定-界面
 */
public class HouseBindingMineFragment extends HouseBindingBaseFragment {

    @Override
    String queryType() {
        return "2";
    }

    @Override
    ApplyType getApplyType() {
        return null;
    }
}
