/*
 * Lists users in the same row layout as the user-management screen, one alias and phone number per
 * row. Rows are recycled through a holder stored in the view tag, and every bind rewrites both
 * texts.
 */
package com.peldelia.adapter.userPageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.BwUser;

public class UserPowerTransferAdapter extends AbstractAdapter<BwUser> {

    public UserPowerTransferAdapter(Context context) {
        super(context);
        // Keeps its own context and inflater, though the row itself is inflated through the
        // inherited inflate call.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private Context mContext;
    private LayoutInflater inflater;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BwUser model = getItem(position);
        TagHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.usermanager_setting_item);
            holder = new TagHolder();
            holder.mUserName = convertView.findViewById(R.id.user_name);
            holder.mPhoneNumber = convertView.findViewById(R.id.phone_number);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        // Privilege 0 marks the administrator, whose alias gets the admin label in parentheses;
        // any other value shows the alias alone.
        if (model.getPrivilege() == 0) {
            holder.mUserName.setText(model.getUserAlias() + "(" + context.getString(R.string.admin) + ")");
        } else {
            holder.mUserName.setText(model.getUserAlias());
        }
        holder.mPhoneNumber.setText(model.getPhoneNum());
        return convertView;
    }


    class TagHolder {
        TextView mUserName = null;
        TextView mPhoneNumber = null;
    }

}
