/*
 * Shows two kinds of peephole devices in one flat list. Items are stored as plain Objects, and
 * bindView chooses the name, online flag, icon and padding by checking whether each item is a
 * PeepHoleBean or a CateyeBean. refresh replaces the whole list and invalidates the view, and
 * getView reuses rows through a ViewHolder kept in the view's tag.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CatListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Holds PeepHoleBean and CateyeBean instances; an item of any other type binds with an empty
     * name, the offline state and the default icon.
     */
    private List<Object>  datas;
    private Context mContext;

    public CatListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
       mContext=context;
    }

    /**
     * When ListUtils.isListNotEmpty rejects the input the list is left empty, and the view is
     * invalidated in either case.
     */
    public void refresh(List<Object> list) {
        datas.clear();
        if (ListUtils.isListNotEmpty(list)) {
            datas.addAll(list);
        }
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView == null){
            // Inflating against parent without attaching lets the row take layout params from the
            // list while the adapter returns the view itself.
            convertView = inflater.inflate(R.layout.item_cat_peephole_list,parent,false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.online = convertView.findViewById(R.id.item_online);
            holder.iconIV=convertView.findViewById(R.id.iconIV);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder,position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        Object object  = getItem(position);
        String nickName = "";
        boolean isOnline = false;
        int icon=R.mipmap.peep_hole_logo_40;
        int padding=0;
        if ( object instanceof PeepHoleBean) {
            PeepHoleBean bean = (PeepHoleBean) object;
            nickName = bean.getNick();
            // Only a status of 1 counts as online; any other value shows as offline.
            isOnline = bean.getStatus() == 1;
            // setPadding takes pixels, so this is 9 pixels on each side, applied only to
            // PeepHoleBean rows.
            padding=9;
        }else if(object instanceof CateyeBean) {
            CateyeBean bean = (CateyeBean) object;
            nickName = bean.getNick();
            isOnline = bean.isOnline();
            icon=R.mipmap.ys_cateye_icon;
        }
        // A null or empty nickname shows the unnamed string instead.
        holder.name.setText(TextUtils.isEmpty(nickName) ? mContext.getString(R.string.unnamed) : nickName);
        holder.online.setBackgroundResource(isOnline ? R.drawable.corner12_green_e9fbfa_bg : R.drawable.corner12_grey_f5_bg );
        holder.online.setText(mContext.getString(isOnline ? R.string.online : R.string.offline));
        // Online rows use the teal colour resource and offline rows use the grey one, matching the
        // background chosen above.
        holder.online.setTextColor(isOnline ? mContext.getResources().getColor(R.color.color_2BB2C1) : mContext.getResources().getColor(R.color.grayC));

        holder.iconIV.setImageResource(icon);
        if (padding>0){
            holder.iconIV.setPadding(padding,padding,padding,padding);
        }
    }

    private class ViewHolder{
        ImageView iconIV;
        TextView name;
        TextView online;
    }
}
