/*
 * Binds members to selectable rows. Each row shows the member's name, a default avatar that is
 * cropped and rounded, and a radio icon chosen from the member's checked flag. The adapter reads
 * isChecked and never changes it.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Member;
import com.belsalin.iot.iot_library.util.BitmapUtil;
import com.belsalin.iot.iot_library.util.DensityUtil;

import java.util.List;

public class MemberCheckAdapter extends QuickAdapter<Member> {

    public MemberCheckAdapter(Context context, int layoutId, List<Member> data) {
        super(context, layoutId, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView nameTV = (TextView) holder.getView(R.id.nameTV);
        ImageView headIV = (ImageView) holder.getView(R.id.headIV);
        ImageView checkIV = (ImageView) holder.getView(R.id.checkIV);
        Member member = data.get(position);
        if (member != null) {
            // The "" prefix turns a null member name into the literal text "null" instead of
            // throwing.
            nameTV.setText("" + member.getMemberName());
        }
        // 设置头像
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_header_default);
        if (bitmap != null) {
            int size = DensityUtil.dp2px(context, 97.0F);
            Bitmap bitmap1 = BitmapUtil.cropImg(bitmap, size);
            Drawable roundDrawable = BitmapUtil.getRoundImg(context, bitmap1, size / 2);
            headIV.setImageDrawable(roundDrawable);
        }
        // A null member, like an unchecked one, shows the unselected radio icon.
        if (member != null && member.isChecked()) {
            checkIV.setImageResource(R.mipmap.room_icon_radio_s);
        } else {
            checkIV.setImageResource(R.mipmap.room_icon_radio_n);
        }
        return convertView;
    }
}
