/*
 * Lists message delivery channels as rows with a name, an optional info line and an on/off switch,
 * taking its items through the AbstractAdapter base. Each row is bound from a MessageSettingBean.
 * Tapping a row's switch writes 1 or 0 into the matching channel field of the hosting
 * MessageSettingTypeActivity, choosing the field by the row's name.
 */
package com.peldelia.adapter.messagePageAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.MessageSettingTypeActivity;
import com.peldelia.activity.ipc.adapter.AbstractAdapter;
import com.peldelia.bean.EventBusModel.MessageSettingBean;
import com.peldelia.widget.SwitchButton;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageTypeListAdapter extends AbstractAdapter<MessageSettingBean> {

    private LayoutInflater inflater;
    private Context mContext;

    public MessageTypeListAdapter(Context context) {
        super(context);
        mContext = context;
        // The inflater is created once here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_setting_type, parent, false);
            holder = new ViewHolder();
            // xUtils fills the holder's annotated fields from the inflated row, and the holder is
            // stored as the row's tag so recycled rows skip the lookups.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageSettingBean bean = getItem(position);
        holder.name.setText(bean.getName());
        // Only the value 1 shows as on; 0 or any other value shows the switch as off.
        holder.switchButton.setOn(bean.getOnOff() == 1);
        // An info text that is null or empty hides the info line, and the row collapses to the
        // name and switch.
        if (TextUtils.isEmpty(bean.getInfo())) {
            holder.info.setVisibility(View.GONE);
        } else {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(bean.getInfo());
        }
        // A new listener is set on every bind, so a recycled row always acts on its current bean
        // rather than the one it first showed.
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOn = ((SwitchButton)v).isOn();
                int onOff = isOn ? 1 : 0;
                // The switch's state is read at click time. The row name picks the field: "APP" is
                // a fixed string, while the other names are compared with localized strings, and a
                // name that matches none changes nothing. The hosting context must be a
                // MessageSettingTypeActivity, or the cast throws a ClassCastException.
                if ("APP".equals(bean.getName())) {
                    ((MessageSettingTypeActivity)context).app = onOff;
                } else if (context.getString(R.string.sms).equals(bean.getName())) {
                    ((MessageSettingTypeActivity)context).sms = onOff;
                } else if (context.getString(R.string.wechat).equals(bean.getName())) {
                    ((MessageSettingTypeActivity)context).wechat = onOff;
                    ((MessageSettingTypeActivity)context).showToast(R.string.toast_this_function_is_under_development);// 功能还没开发
                } else if (context.getString(R.string.email).equals(bean.getName())) {
                    ((MessageSettingTypeActivity)context).email = onOff;
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the three row views found by injection so each bind reuses them.
     */
    private class ViewHolder {
        @ViewInject(R.id.message_type_name)
        private TextView name;
        @ViewInject(R.id.message_type_info)
        private TextView info;
        @ViewInject(R.id.message_type_switch)
        private SwitchButton switchButton;
    }
}
