/*
 * Renders OldYoungPersonnelBean records as list rows with an avatar, a name and an identity label.
 * The data list is replaced with setNewData or extended with addData, and callers refresh the list
 * view afterwards because neither method notifies it. getView reuses rows through a holder kept in
 * the view tag and converts the first person-type code to a label with getPersonType.
 */
package com.belsalin.community.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.community.model.OldYoungPersonnelBean;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;

import java.util.ArrayList;

public class OldYounyTimeAllRecordAdapter extends BaseAdapter {
    /**
     * Backing list; getData hands out this same instance, not a copy.
     */
    private ArrayList<OldYoungPersonnelBean> beanList = new ArrayList<>();
    private OnChildrenItemClickListener listener;

    private String[] identity = {"业主", "同住人", "租客", "员工", "访客", "其他"};

    public void setNewData(ArrayList<OldYoungPersonnelBean> newData) {
        beanList.clear();
        beanList.addAll(newData);
    }

    public void addData(ArrayList<OldYoungPersonnelBean> newData) {
        beanList.addAll(newData);
    }

    public ArrayList<OldYoungPersonnelBean> getData() {
        return beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public OldYoungPersonnelBean getItem(int position) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflate a new row and cache its child views once; recycled rows get their holder
            // back from the tag instead.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oldyoungtime_record_add, null);
            holder.headIv = view.findViewById(R.id.headIv);
            holder.nameTv = view.findViewById(R.id.name);
            holder.identityTv = view.findViewById(R.id.identity);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OldYoungPersonnelBean bean = getItem(position);
        // When the image load fails, the default avatar drawable is shown instead.
        Glide.with(parent.getContext()).load(bean.getImgUrl()).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.byts_ico_yz)).into(holder.headIv);
        holder.nameTv.setText(String.valueOf(bean.getPersonName()));

        if (TextUtils.isEmpty(bean.getPersonType())) {
            holder.identityTv.setVisibility(View.GONE);
        } else {
            // Only the first code is used, so "3,8" shows identity[2]. A non-numeric first code
            // makes Integer.valueOf throw out of getView, because nothing here catches it.
            String[] typeArr = bean.getPersonType().split(",");
            holder.identityTv.setText(getPersonType(Integer.valueOf(typeArr[0])));
            holder.identityTv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a numeric code to a label: 1 gives identity[3], 2 gives identity[0], 3 gives
     * identity[2], 7 gives identity[5], 8 gives identity[4] and 10 gives identity[1]. Any other
     * value returns the empty typeStr, which leaves the label view visible but blank.
     */
    public String getPersonType(int type) {
        String typeStr = "";
        switch (type) {
            case 1:
                return identity[3];
            case 2:
                return identity[0];
            case 3:
                return identity[2];
            case 8:
                return identity[4];
            case 10:
                return identity[1];
            case 7:
                return identity[5];
        }
        return typeStr;
    }

    private static class ViewHolder {
        public CircleImageView headIv;
        public TextView nameTv;
        public TextView identityTv;
    }

    public interface OnChildrenItemClickListener {
        void onChildrenItemClick(int position, View itemView, ViewGroup parent);
    }

}
