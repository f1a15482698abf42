/*
 * Shows one name per member row: the nickname of the BrcUserInfo whose external id equals the
 * member's identity id, or else the member name. The user list is optional; without it, as with a
 * null member, the row text is blanked.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcUserInfo;
import com.belsalin.iot.iot_library.entity.Member;

import java.util.List;

public class MemberAdapter extends QuickAdapter<Member> {
    private List<BrcUserInfo> userInfoList;

    public MemberAdapter(Context context, int layoutId, List<Member> data) {
        super(context, layoutId, data);
    }

    public MemberAdapter(Context context, int layoutId, List<Member> data, List<BrcUserInfo> userInfoList) {
        this(context, layoutId, data);
        this.userInfoList = userInfoList;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView nameTV = (TextView) holder.getView(R.id.nameTV);
        Member member = data.get(position);
        if (member != null) {
            // The loop returns at the first matching entry. Non-matching or null entries keep
            // setting the member name, so with no match, or an empty list, the member name stays.
            if (userInfoList != null) {
                nameTV.setText(member.getMemberName());
                for (int i = 0; i < userInfoList.size(); i++) {
                    BrcUserInfo brcUserInfo = userInfoList.get(i);
                    if (brcUserInfo != null) {
                        String externalId = brcUserInfo.getExternalId();
                        if (!TextUtils.isEmpty(externalId) && externalId.equals(member.getIdentityId())) {
                            nameTV.setText(brcUserInfo.getNickName());
                            return convertView;
                        } else {
                            nameTV.setText(member.getMemberName());
                        }
                    } else {
                        nameTV.setText(member.getMemberName());
                    }
                }
                return convertView;
            }
        }
        // Reached for a null member or when no user list was given, so such rows show empty text.
        nameTV.setText("");
        return convertView;
    }
}
