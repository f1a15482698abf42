/*
 * Carries one int item value; the single constructor replaces the zero default.
 */
package com.renvelor.brc.bean.EventBus;

/**
 * 刷新列表的事件
 */
public class RefreshList {
    public int mRefreshItem = 0;

    public RefreshList(int refreshItem) {
        mRefreshItem = refreshItem;
    }


}
