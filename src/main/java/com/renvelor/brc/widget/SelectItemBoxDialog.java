/*
 * Builds and shows the picker in one step. The constructor sets the title, fills a ListView
 * through an ArrayAdapter whose rows are built in code as an ImageView followed by a TextView, and
 * calls show(), so creating the dialog is enough. The caller's SelectItemInterface fills each row
 * and is told which item was tapped, after the dialog is dismissed.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog listing items to pick one of; it opens when created. The caller fills each row's text
 * and icon, and hears which item was picked; picking closes the dialog.
 */
public class SelectItemBoxDialog<T> extends Dialog {

    /**
     * setConvertView runs on every bind, including reused rows, so it must set the text and image
     * each time. OnSelectItemClickListener receives the tapped position and item.
     */
    public interface SelectItemInterface<T> {
        void setConvertView(TextView textView, ImageView imageView, T item);

        void OnSelectItemClickListener(int position, T item);
    }

    public SelectItemBoxDialog(Activity activity, List<T> items, SelectItemInterface<T> listener) {
        this(activity, items, listener, null);
    }

    public SelectItemBoxDialog(final Activity activity, final List<T> items, final SelectItemInterface<T> listener,
                               String title) {
        super(activity);
        // A null title leaves the dialog's default title.
        if (title != null) {
            setTitle(title);
        }
        ListView list = new ListView(activity);
        // The resource id 0 is never inflated because getView builds its rows itself.
        list.setAdapter(new ArrayAdapter<T>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its children, so index 0 is always the image and index 1
                // the text.
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(activity);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
                    row.setPadding(pad, pad, pad, pad);
                    row.addView(new ImageView(activity));
                    row.addView(new TextView(activity));
                }
                listener.setConvertView((TextView) row.getChildAt(1), (ImageView) row.getChildAt(0), getItem(position));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the callback runs, so the callback sees it already
                // dismissed.
                dismiss();
                listener.OnSelectItemClickListener(position, items.get(position));
            }
        });
        setContentView(list);
        // Shown from the constructor, so the activity must be able to show a dialog when this
        // object is created.
        show();
    }
}
