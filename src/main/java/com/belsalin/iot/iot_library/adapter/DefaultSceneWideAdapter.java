/*
 * Binds each DefaultScene to a row of a QuickAdapter-based list, showing the scene name, a status
 * button and a background image chosen by name. The button's text, color and background show
 * whether the scene is enabled. Tapping the button reports the row position through the optional
 * OnItemclickListener.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.DefaultScene;

import java.util.List;

public class DefaultSceneWideAdapter extends QuickAdapter<DefaultScene> implements View.OnClickListener {

    private OnItemclickListener onItemclickListener;

    public DefaultSceneWideAdapter(Context context, int layoutRes, List<DefaultScene> data) {
        super(context, layoutRes, data);
    }

    public void setOnItemclickListener(OnItemclickListener onItemclickListener) {
        this.onItemclickListener = onItemclickListener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView nameTV = (TextView) holder.getView(R.id.nameTV);
        TextView isUseTV = (TextView) holder.getView(R.id.isSeletedTV);
        RelativeLayout bgRL = (RelativeLayout) holder.getView(R.id.bgRL);
        DefaultScene defaultScene = data.get(position);

        String name = defaultScene.getName() + "";
        nameTV.setText(name);
        boolean isEnable = defaultScene.isEnable();
        // The raw name is read again here and may be null, so the switch below maps null to an
        // empty string to keep it from throwing.
        name = defaultScene.getName();
        // Enabled scenes use an ARGB color literal for the name; disabled ones use a resource
        // color.
        nameTV.setTextColor(isEnable ? 0xffffffff :
                context.getResources().getColor(R.color.gray6));
        int isEnableColor = isEnable ? 0xff2eda10 : 0xffffffff;
        String text = isEnable ? "使用中" : "切换";
        int butBg = isEnable ? R.drawable.corner20_white_bg : R.drawable.corner20_white_stroke_bg;
        isUseTV.setText(text);
        isUseTV.setTextColor(isEnableColor);
        isUseTV.setBackgroundResource(butBg);

        int imgRes;
        // Any unlisted name, and a null one, falls back to the first case's background.
        switch (name == null ? "" : name) {
            case "在家":
                imgRes = R.mipmap.at_home_selected_bg;
                break;
            case "离家":
                imgRes = R.mipmap.leave_home_selected_bg;
                break;
            case "睡眠":
                imgRes = R.mipmap.sleep_selected_bg;
                break;
            case "一键撤防":
                imgRes = R.mipmap.safety_selected_bg;
                break;
            default:
                imgRes = R.mipmap.at_home_selected_bg;
                break;
        }
        bgRL.setBackgroundResource(imgRes);
        // The tag carries the position that onClick reads back, and the adapter itself is the
        // listener for every button.
        isUseTV.setTag(position);
        isUseTV.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onItemclickListener != null) {
            onItemclickListener.onTextClick((int) v.getTag());
        }
    }

    public interface OnItemclickListener {
        void onTextClick(int position);
    }
}
