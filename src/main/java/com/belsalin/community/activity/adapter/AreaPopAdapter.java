/*
 * Binds project houses into a BaseQuickAdapter list. Each row shows the project name, tinted by
 * whether the house is marked as chosen. The caller supplies the row layout and the data list, and
 * that layout must contain a TextView with the id text from the com.ghy.ui resources.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ghy.ui.R;
import com.renvelor.brc.bean.EhecdHouse;

import java.util.List;

public class AreaPopAdapter extends BaseQuickAdapter<EhecdHouse, BaseViewHolder> {

    Context context;


    public AreaPopAdapter(int layoutResId, List list, Context context) {
        super(layoutResId, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, EhecdHouse project) {
        baseViewHolder.setText(R.id.text,project.projectName);
        // Both branches set a colour, so a reused holder loses the highlight of a previously
        // chosen row.
        if (project.isChoosed()){
            ((TextView) baseViewHolder.getView(R.id.text)).setTextColor(Color.parseColor("#27ccc1"));
        }else {
            ((TextView) baseViewHolder.getView(R.id.text)).setTextColor(Color.parseColor("#333333"));
        }
    }
}
