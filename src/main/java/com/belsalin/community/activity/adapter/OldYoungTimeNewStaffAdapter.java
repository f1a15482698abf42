/*
 * Shows OldYoungAddBean entries as list rows with an avatar, a name, an identity label and a
 * select box image. Callers fill the private list through setNewData or addData and then refresh
 * the list view themselves, because neither method notifies it. getView inflates or reuses a row
 * through a holder kept in the view tag, binds the bean and turns its person-type code into a
 * label through getPersonType.
 */
package com.belsalin.community.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.model.OldYoungAddBean;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;

import java.util.ArrayList;

public class OldYoungTimeNewStaffAdapter extends BaseAdapter {
    /**
     * Owned by the adapter. getData returns this same list, so changes made through it alter what
     * getCount and getItem report.
     */
    private ArrayList<OldYoungAddBean> beanList = new ArrayList<>();
    private OnChildrenItemClickListener listener;

    /**
     * Labels are reached through getPersonType, not by the raw code: code 1 maps to index 3, 2 to
     * 0, 3 to 2, 7 to 5, 8 to 4 and 10 to 1.
     */
    private String[] identity = {"业主", "同住人", "租客", "员工", "访客", "其他"};
    
    /**
     * Replaces the contents with newData's elements; a null argument throws from addAll.
     */
    public void setNewData(ArrayList<OldYoungAddBean> newData) {
        beanList.clear();
        beanList.addAll(newData);
    }

    /**
     * Appends after the current rows without checking for duplicates.
     */
    public void addData(ArrayList<OldYoungAddBean> newData) {
        beanList.addAll(newData);
    }

    public ArrayList<OldYoungAddBean> getData() {
        return beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public OldYoungAddBean getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // On first use of a row, inflate it and cache its child views in a holder stored as the
        // view's tag, so reuse can skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oldyoungtime_newstaff, null);
            holder.layRoot=view.findViewById(R.id.layRoot);
            holder.headIv = view.findViewById(R.id.headIv);
            holder.nameTv = view.findViewById(R.id.name);
            holder.identityTv = view.findViewById(R.id.identity);
            holder.selectIv=view.findViewById(R.id.selectIv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OldYoungAddBean bean = getItem(position);
        // Only the first face entry is shown, so a bean with an empty face list throws here; each
        // bean needs at least one.
        OldYoungAddBean.FaceInfo faceInfo= bean.getFaceInfo().get(0);
        Glide.with(parent.getContext()).load(faceInfo.getFaceUrl()).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.byts_ico_yz)).into(holder.headIv);
        holder.nameTv.setText(String.valueOf(bean.getPersonName()));

        // Hide the label when no type is set. Otherwise set it and show it again, since a reused
        // row may have been hidden before.
        if (TextUtils.isEmpty(bean.getPersonType())) {
            holder.identityTv.setVisibility(View.GONE);
        } else {
            holder.identityTv.setText(getPersonType(bean));
            holder.identityTv.setVisibility(View.VISIBLE);
        }
        // The select state picks the checked or the default box background on every bind, so a
        // reused row does not keep the previous row's state.
        if(bean.getSelectState()){
            holder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
        }else{
            holder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
        }

        return view;
    }

    /**
     * Reads only the first comma-separated code: for "2,10" it parses 2 and returns identity[0]. A
     * code outside the mapped set returns an empty string. Non-numeric text and a null type also
     * end in an empty string, through the catch.
     */
    public String getPersonType(OldYoungAddBean bean) {
        try {
            int type = Integer.valueOf(bean.getPersonType().split(",")[0]);
            if (type == 1)
                return identity[3];
            if (type == 2)
                return identity[0];
            if (type == 3)
                return identity[2];
            if (type == 7)
                return identity[5];
            if (type == 8)
                return identity[4];
            if (type == 10)
                return identity[1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        public LinearLayout layRoot;
        public CircleImageView headIv;
        public TextView nameTv;
        public TextView identityTv;
        public ImageView selectIv;
    }

    public interface OnChildrenItemClickListener {
        void onChildrenItemClick(int position, View itemView, ViewGroup parent);
    }

}
