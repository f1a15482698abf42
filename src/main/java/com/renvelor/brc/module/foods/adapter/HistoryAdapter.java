/*
 * Adapter over a list of strings using the given row layout. Its convert only offers the call to
 * PatchProxy and sets nothing on the row, so each row shows its layout as inflated.
 */
package com.renvelor.brc.module.foods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 历史记录Adapter
 */
public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Object.class stands for the String parameter because the generic item type erases to
        // Object.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 776, new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
    }
}
