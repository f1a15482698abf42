/*
 * Adapter that turns a list of GroupType objects into list rows, each showing a type name and a
 * description. getCount reports zero when the list is null. getView inflates or reuses a row and
 * fills its two text views from the element at that position.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.community.model.GroupType;
import com.renvelor.brc.R;

import java.util.List;

public class GroupTypeAdpater extends BaseAdapter {

    private final List<GroupType> groupTypes;
    private final LayoutInflater inflater;
    private final Context context;


    public GroupTypeAdpater(Context context, List<GroupType> groupTypes) {
        this.groupTypes = groupTypes;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the hosting list view shows no rows instead of failing.
        return groupTypes != null ? groupTypes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_type, null);
        }
        // The tag is rewritten with the position on every bind, so a reused row always carries the
        // position it is showing now.
        convertView.setTag(position);

        // The row's views are looked up again on every bind, because no view holder is cached in
        // the tag.
        GroupType groupType = groupTypes.get(position);
        TextView tvType = (TextView) convertView.findViewById(R.id.item_tv_group_type);
        TextView tvDescribe = (TextView) convertView.findViewById(R.id.item_tv_group_describe);

        tvType.setText(groupType.getTypename());
        tvDescribe.setText(groupType.getDescribe());
        return convertView;
    }

}
