/*
 * Shows each SlideBarListViewBean as one row, with its name in the text view. Taps on that text
 * view go to the adapter's child-click listener, not to the item-click listener.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;

import java.util.List;

public class CityHistoryAdapter extends BaseQuickAdapter<SlideBarListViewBean, BaseViewHolder> {



    Context context;

    public CityHistoryAdapter(int layoutResId, List<SlideBarListViewBean> data,
                              Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, SlideBarListViewBean slideBarListViewBean) {
        holder.setText(R.id.text,slideBarListViewBean.getName());
        // Registering the child id here is what lets the owner's OnItemChildClickListener receive
        // the position of the tapped city.
        holder.addOnClickListener(R.id.text);
    }
}
