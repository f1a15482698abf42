/*
 * Binds each ShortEntity to a one-text row of a pop-up list. The row shows the entity's name and
 * is coloured by whether the entity is marked chosen.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.belsalin.community.model.ShortEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ghy.ui.R;

import java.util.List;

public class ShortPopAdp extends BaseQuickAdapter<ShortEntity, BaseViewHolder> {
    Context context;
    /**
     * Display mode, fixed at construction; only the value 4 changes how the text is built.
     */
    private int type;
    public ShortPopAdp(int layoutResId, List data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortEntity item) {
        if(type == 4){// type 4 also shows the entity's number, highlighted
            // The name always goes through Html.fromHtml, so any markup inside it is rendered. The
            // number is only appended, after two spaces, when getMynum is non-empty.
            helper.setText(R.id.text, TextUtils.isEmpty(item.getMynum()) ? Html.fromHtml(item.getName()) :
                    Html.fromHtml(item.getName()+"  <font color='#2BB2C1'>" + item.getMynum() + "</font>"));
        }else{
            helper.setText(R.id.text, item.getName());
        }
      // Both branches set a colour, because a recycled row view would otherwise keep the highlight
      // of the item it last showed.
      if(item.isChoosed()){
          ((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#2BB2C1"));
      }else{
          ((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#666666"));
      }
    }
}
