/*
 * Binds user records to rows showing an alias and a phone number, recycling rows through a holder
 * kept in the view tag. A user whose privilege is 0 gets the admin label added in parentheses, so
 * alias "Hall" shows as "Hall(" + admin text + ")"; any other privilege shows the plain alias.
 */
package com.peldelia.adapter.userPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.BwUser;

public class UserManagerSettingAdapter extends AbstractAdapter<BwUser> {

    public UserManagerSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BwUser model = getItem(position);
        TagHolder holder;
        // Only a new row looks up its child views; a recycled row reuses the holder from its tag,
        // and both texts are set on every call so nothing from the previous user remains.
        if (convertView == null) {
            convertView = inflate(R.layout.usermanager_setting_item);
            holder = new TagHolder();
            holder.mUserName = convertView.findViewById(R.id.user_name);
            holder.mPhoneNumber = convertView.findViewById(R.id.phone_number);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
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
