/*
 * ArrayAdapter for a string array that inflates spinner_style for the closed spinner and
 * spinner_item_style for dropdown rows, both reading text from the array passed to the superclass.
 * With setSetGravity(true), the closed view is left-aligned and its first entry gets a different
 * color from the others.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Replaced by the constructor's array; both view methods index it directly by position rather
     * than calling getItem.
     */
    String[] items = new String[] {};
    boolean isSetGravity;
    Context context;
    public SpinnerAdapter(Context context, int textViewResourceId,
                          String[] objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.spinner_item_style, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.text1);
        tv.setText(items[position]);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.spinner_style, parent, false);

        }
        TextView tv = (TextView) convertView.findViewById(R.id.text1);
        tv.setText(items[position]);
        // The color is set in both branches, so a recycled view never keeps an earlier position's
        // color: position 0 gets dark_gray_trans and every other position gets grgray.
        if(isSetGravity){
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            if(position==0){
                tv.setTextColor(context.getResources().getColor(R.color.dark_gray_trans));
            }else{
                tv.setTextColor(context.getResources().getColor(R.color.grgray));
            }
        }
        return convertView;
    }

    /**
     * Takes effect on the next getView call and does not redraw the spinner itself.
     */
    public void setSetGravity(boolean isSetGravity) {
        this.isSetGravity = isSetGravity;
    }
}
