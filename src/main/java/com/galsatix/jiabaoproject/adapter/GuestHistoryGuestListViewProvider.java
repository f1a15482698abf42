/*
 * Binds one row of a guest history list. getItemView gets a row holder for item_history_guest from
 * ViewHolder.get through getViewHolder, then convert fills it from the GuestInfo passed as the
 * item object and returns the holder's view. The name is shortened by a limit that depends on
 * whether it contains a Chinese ideograph, and the phone is copied as is. The checkbox is
 * display-only and mirrors the guest's flag field.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.bean.GuestInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuestHistoryGuestListViewProvider implements IViewProvider<String, Integer> {

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parentView, LayoutInflater layoutInflater, Object itemDataObj,
                            Integer currentPositionObj, CallbackBundle<String> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context, position, convertView,
                parentView);
        convert(viewHolder, itemDataObj, currentPositionObj, callbackBundle,position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView,
            ViewGroup parentView) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView,
                parentView, R.layout.item_history_guest, position);
        return viewHolder;
    }

    /**
     * The item object must be a GuestInfo, or the cast below throws ClassCastException.
     */
    private void convert(ViewHolder viewHolder, Object itemDataObj,
            Integer currentPositionObj, CallbackBundle<String> callbackBundle,
            int position) {
        GuestInfo guestInfo = (GuestInfo) itemDataObj;

        // A guest without a name is shown as a dash.
        String needToShowString = guestInfo.getGuestName() == null
                ? "-" : guestInfo.getGuestName().toString();

        String regex = "[\\u4e00-\\u9fa5]"; // 检测是否有汉字,有汉字按中文算，不管是英语还是汉字，前五个字符+"..."显示


        // A single ideograph in U+4E00–U+9FA5 is enough to pick the five-character limit. For
        // example, a 7-character name with one ideograph shows its first 5 characters plus "...".
        // "Alexander Smith" has 15 characters and no ideograph, so it shows "Alexander " plus
        // "...".
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(needToShowString);
        if (matcher.find()) {

            // The cut applies only above the limit, so a name of exactly 5 characters here, or
            // exactly 10 in the other branch, is shown whole.
            if (needToShowString.length() > 5) {
                viewHolder.setText(R.id.tv_name, needToShowString.substring(0, 5) + "...");
            } else {
                viewHolder.setText(R.id.tv_name, needToShowString);
            }

        } else { // 无汉字
            if (needToShowString.length() > 10) {
                viewHolder.setText(R.id.tv_name, needToShowString.substring(0, 10) + "...");
            } else {
                viewHolder.setText(R.id.tv_name, needToShowString);
            }

        }
        viewHolder.setText(R.id.tv_phone, guestInfo.getGuestPhone());
        View selectedCheckboxView = viewHolder.getView(R.id.checkbox_selected);
        CheckBox selectedCheckbox = (CheckBox) selectedCheckboxView;
        // The box takes no clicks and no focus, so taps go to the list row. Its state is set only
        // from the flag on each bind.
        selectedCheckbox.setClickable(false);
        selectedCheckbox.setFocusable(false);
        // The box shows the guest's own flag, which a tap toggles, so several guests can stay
        // picked and a rebind or a recycled row shows each guest's choice.
        selectedCheckbox.setChecked("1".equals(guestInfo.getFlag()));
    }
}
