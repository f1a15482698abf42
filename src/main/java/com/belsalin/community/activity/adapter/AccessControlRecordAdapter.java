/*
 * Fills a ListView with access-control person records. Each row shows a blurred avatar loaded
 * through Glide, the person's name, a person-type label and the pass expiry. Callers replace or
 * extend the backing list with setNewData and addData, after which the list calls getCount,
 * getItem and getView. getView reuses recycled rows through ViewHolder tags and turns the first
 * code of the comma-separated person type into a label with getPersonType. Neither data method
 * notifies the list, so callers must trigger a redraw after using them.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.model.AccessControlRecordBean;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;

import java.util.ArrayList;

public class AccessControlRecordAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: both data methods copy elements into it instead of keeping the
     * caller's list, and getData hands out this same instance, so edits to the returned list
     * change what the adapter shows.
     */
    private ArrayList<AccessControlRecordBean> beanList = new ArrayList<>();
    private Context context;
    private String[] identity = new String[]{"业主","同住人","租客","员工","访客","其他"};

    public AccessControlRecordAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(ArrayList<AccessControlRecordBean> newData) {
        this.beanList.clear();
        this.beanList.addAll(newData);
    }

    public void addData(ArrayList<AccessControlRecordBean> beans) {
        this.beanList.addAll(beans);
    }

    public ArrayList<AccessControlRecordBean> getData() {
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
    public AccessControlRecordBean getItem(int position) {
        return this.beanList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle. The layout is inflated, its views
        // are looked up once and the holder is stored as the tag, so later recycled rows skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_accesscontrol_record, null);
            viewHolder.layRoot = view.findViewById(R.id.layRoot);
            viewHolder.headIv = view.findViewById(R.id.headIv);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.identity = view.findViewById(R.id.identity);
            viewHolder.type = view.findViewById(R.id.type);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (AccessControlRecordAdapter.ViewHolder) convertView.getTag();
        }
        AccessControlRecordBean bean = getItem(position);
        // If the blurred image URL fails to load, Glide shows the default avatar drawable in its
        // place.
        Glide.with(parent.getContext()).load(bean.getImgUrlBlur())
                .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.byts_ico_yz)).into(viewHolder.headIv);
        // Concatenating with an empty string means a null name shows as the text null instead of
        // passing null to setText.
        viewHolder.name.setText(bean.getPersonNameEncrypt() + "");
        // A null or empty type hides the label. Because a recycled row may have hidden it earlier,
        // the other branch has to make it visible again.
        if (TextUtils.isEmpty(bean.getPersonType())){
            viewHolder.type.setVisibility(View.GONE);
        }else {
            viewHolder.type.setText(getPersonType(bean));
            viewHolder.type.setVisibility(View.VISIBLE);
        }
        // Status 0 shows the permanent label. Any other status reformats the expiry time from the
        // full timestamp pattern to a year-month-day pattern.
        if (bean.getPassExpireStatus() == 0){
            viewHolder.identity.setText("有效期至："+"永久");
        }else {
            viewHolder.identity.setText("有效期至："+ DateUtils.getFormatConversion(bean.getPassExpireTime(),
                    "yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日"));
        }

        return view;
    }

    /**
     * Only the first comma-separated code counts: "2,8" gives 2 and so 业主. A code other than 1, 2,
     * 3, 7, 8 or 10 returns an empty string. A null type or a non-number code also returns an
     * empty string, because the exception it raises is caught below.
     */
    public String getPersonType(AccessControlRecordBean bean){
        String type = "";
        try {
            int shi = Integer.valueOf(bean.getPersonType().split(",")[0]);
            if (shi == 1){
                type = "员工";
            }else if (shi == 2){
                type = "业主";
            }else if (shi == 3){
                type = "租客";
            }else if (shi == 7){
                type = "其他";
            }else if (shi == 8){
                type = "访客";
            }else if (shi == 10){
                type = "同住人";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    private static class ViewHolder {
        public TextView time, name, identity,type;
        public LinearLayout layRoot;
        public CircleImageView headIv;
    }
}
