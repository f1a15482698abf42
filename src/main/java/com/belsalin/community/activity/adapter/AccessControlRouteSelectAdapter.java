/*
 * Shows selectable person groups in a ListView, one row per group with its name and a checkbox
 * image. The selection state lives on each bean, so getView only reflects getSelectState; to
 * toggle a row, change the bean and redraw the list. setNewData copies the given elements into an
 * owned list, addData appends to it, and neither triggers a redraw. A child-click listener can be
 * stored through setOnChildrenItemClickListener.
 */
package com.belsalin.community.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.model.CommunityPersonsGroupsBean;
import com.renvelor.brc.R;

import java.util.ArrayList;

public class AccessControlRouteSelectAdapter extends BaseAdapter {

    private ArrayList<CommunityPersonsGroupsBean> beanList = new ArrayList<>();
    private OnChildrenItemClickListener listener;

    public void setNewData(ArrayList<CommunityPersonsGroupsBean> newData) {
        this.beanList.clear();
        this.beanList.addAll(newData);
    }

    public void addData(ArrayList<CommunityPersonsGroupsBean> beans) {
        this.beanList.addAll(beans);
    }

    public ArrayList<CommunityPersonsGroupsBean> getData() {
        return beanList;
    }

    @Override
    public int getCount() {
        return this.beanList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CommunityPersonsGroupsBean getItem(int position) {
        return this.beanList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // Recycled rows carry their ViewHolder as the tag, so view lookups happen only when a row
        // is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accesscontrol_routeselect, null);
            viewHolder.layRoot = view.findViewById(R.id.layRoot);
            viewHolder.routename = view.findViewById(R.id.tvRoutename);
            viewHolder.selectIv = view.findViewById(R.id.selectIv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (AccessControlRouteSelectAdapter.ViewHolder) convertView.getTag();
        }
        CommunityPersonsGroupsBean bean = getItem(position);
        viewHolder.routename.setText(bean.getGroupName() + "");

        // Both states set a background, so a recycled row never keeps the checkbox image of the
        // row it showed before.
        if (bean.getSelectState()){
            viewHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
        }else {
            viewHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
        }

        return view;
    }

    private static class ViewHolder {
        public LinearLayout layRoot;
        public TextView routename;
        public ImageView selectIv;
    }

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener l) {
        this.listener = l;
    }

    /**
     * Reports a position together with the row view and its parent group.
     */
    public interface OnChildrenItemClickListener {
        public void onChildrenItemClick(int position, View parentView, ViewGroup parentViewGroup);
    }

}
