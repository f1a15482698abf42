/*
 * Renders OldYoungPersonnelBean records with their care schedule: avatar, name, identity label, a
 * date range, a time range and a list of weekdays. Rows are recycled through a holder in the view
 * tag. Each bind also wires the settime view to the registered OnChildrenItemClickListener,
 * passing the row's position, view and parent. Data is swapped with setNewData or appended with
 * addData, and neither notifies the list view. setWeekData turns the weekly code string into
 * joined weekday labels, and getPersonType maps a type code to an identity label.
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
import com.belsalin.iot.iot_library.util.DateUtils;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;

import java.util.ArrayList;

public class OldYounyTimeFixedRecordAdapter extends BaseAdapter {
    private ArrayList<OldYoungPersonnelBean> beanList = new ArrayList<>();
    private OnChildrenItemClickListener listener;

    private String[] identity = {"业主", "同住人", "租客", "员工", "访客", "其他"};
    /**
     * Indexed by the weekly code digit, so "0" selects weekStr[0] and "6" selects weekStr[6].
     */
    private String[] weekStr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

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
            // New rows inflate the layout and cache all seven child views; recycled rows skip this
            // and read the holder from the tag.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oldyoungtime_record_fixed, null);
            holder.headIv = view.findViewById(R.id.headIv);
            holder.nameTv = view.findViewById(R.id.name);
            holder.identityTv = view.findViewById(R.id.identity);
            holder.settimeTv = view.findViewById(R.id.oldyoungtime_settingtime);
            holder.careDateTv = view.findViewById(R.id.oldyoungtime_careDate);
            holder.careTimeTv = view.findViewById(R.id.oldyoungtime_careTime);
            holder.weekTimeTv = view.findViewById(R.id.oldyoungtime_weektime);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OldYoungPersonnelBean bean = getItem(position);
        Glide.with(parent.getContext()).load(bean.getImgUrl()).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.byts_ico_yz)).into(holder.headIv);
        holder.nameTv.setText(String.valueOf(bean.getPersonName()));

        if (TextUtils.isEmpty(bean.getPersonType())) {
            holder.identityTv.setVisibility(View.GONE);
        } else {
            String[] typeArr = bean.getPersonType().split(",");
            // Uses the first comma-separated code only; a non-numeric code throws out of getView.
            holder.identityTv.setText(getPersonType(Integer.valueOf(typeArr[0])));
            holder.identityTv.setVisibility(View.VISIBLE);
        }

        // A range is shown only when both dates are present. Each date is converted from the
        // yyyy-MM-dd pattern to the year-month-day pattern passed in, and the two are joined by 至.
        // If either date is missing, the text falls back to the 未设置 placeholder, and the view is
        // visible in both cases.
        if (!TextUtils.isEmpty(bean.getStartDate()) && !TextUtils.isEmpty(bean.getEndDate())) {
            String startDate = DateUtils.getFormatConversion(bean.getStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            String endDate = DateUtils.getFormatConversion(bean.getEndDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            holder.careDateTv.setText(String.format("%s至%s", startDate, endDate));
            holder.careDateTv.setVisibility(View.VISIBLE);
        } else {
            holder.careDateTv.setText("未设置");
            holder.careDateTv.setVisibility(View.VISIBLE);
        }

        // Times are shown exactly as stored and joined by 至, but only when both ends are present.
        if (!TextUtils.isEmpty(bean.getStartTime()) && !TextUtils.isEmpty(bean.getEndTime())) {
            holder.careTimeTv.setVisibility(View.VISIBLE);
            holder.careTimeTv.setText(String.format("%s至%s", bean.getStartTime(), bean.getEndTime()));
        } else {
            holder.careTimeTv.setText("未设置");
            holder.careTimeTv.setVisibility(View.VISIBLE);
        }

        // The literal text "null" is treated the same as an empty value and also shows the
        // placeholder.
        if (TextUtils.isEmpty(bean.getWeekly()) || "null".equals(bean.getWeekly())) {
            holder.weekTimeTv.setText("未设置");
        } else {
            String weekDat = setWeekData(bean.getWeekly());
            holder.weekTimeTv.setText(weekDat);
        }


        // The anonymous listener can only capture effectively final locals, and view is reassigned
        // above, so a final copy is captured instead.
        View finalView = view;
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it is bound to now. Clicks do nothing while no listener is registered.
        holder.settimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildrenItemClick(position, finalView, parent);
                }
            }
        });

        return view;
    }

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a code to a label: 1 gives identity[3], 2 gives identity[0], 3 gives identity[2], 7
     * gives identity[5], 8 gives identity[4] and 10 gives identity[1]. Anything else returns an
     * empty string.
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
        public TextView settimeTv;
        public TextView careDateTv;
        public TextView careTimeTv;
        public TextView weekTimeTv;
    }

    /**
     * Maps each comma-separated digit from 0 to 6 to its weekStr label and adds a slash after
     * every token. It then drops the last slash and appends a space and 生效. For example, "1,3"
     * builds 周一/周三/ and returns "周一/周三 生效". A token outside 0-6 adds only a slash, so "1,9" builds
     * 周一// and returns "周一/ 生效".
     */
    private String setWeekData(String week) {
        StringBuilder sb = new StringBuilder();
        String[] weekArr = week.split(",");
        for (int i = 0; i < weekArr.length; i++) {
            if ("0".equals(weekArr[i])) {
                sb.append(weekStr[0]);
            } else if ("1".equals(weekArr[i])) {
                sb.append(weekStr[1]);
            } else if ("2".equals(weekArr[i])) {
                sb.append(weekStr[2]);
            } else if ("3".equals(weekArr[i])) {
                sb.append(weekStr[3]);
            } else if ("4".equals(weekArr[i])) {
                sb.append(weekStr[4]);
            } else if ("5".equals(weekArr[i])) {
                sb.append(weekStr[5]);
            } else if ("6".equals(weekArr[i])) {
                sb.append(weekStr[6]);
            }
            sb.append("/");

        }
        // The buffer is empty only when split yields no tokens, as for a string of commas alone.
        // In that case an empty string is returned without the suffix.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append(" ");
            sb.append("生效");
        }
        return sb.toString();
    }

    public interface OnChildrenItemClickListener {
        void onChildrenItemClick(int position, View itemView, ViewGroup parent);
    }

}
