/*
 * Builds a themed dialog showing a caller-supplied adapter in a ListView, with an optional title.
 * ListDialog adds no behaviour of its own; the Builder stores the title, adapter and item-click
 * listener, and create() inflates dialog_list into a new dialog and wires them in. Item clicks go
 * straight to the caller's listener, which has no reference to the dialog, so closing it on a
 * click is left to the caller.
 */
package com.belsalin.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;

public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context);
    }

    public ListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private final Context context;
        private String title = null;
        private AdapterView.OnItemClickListener itemClickListener;
        private BaseAdapter adapter;

        public Builder(Context context, BaseAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        public BaseAdapter getAdapter() {
            return adapter;
        }

        /**
         * Replaces the adapter given to the constructor. Whichever was set last before create() is
         * used.
         */
        public Builder BaseAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder onItemClickListener(AdapterView.OnItemClickListener ItemClickListener) {
            this.itemClickListener = ItemClickListener;
            return this;
        }

        public Builder title(String s) {
            this.title = s;
            return this;
        }

        public ListDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // R.style.Dialog supplies the window styling; the content is added with full width and
            // wrapped height.
            final ListDialog dialog = new ListDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_list, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With a null title the title view keeps whatever text the layout defines.
            if (null != this.title) {
                TextView textViewTitle = (TextView) layout.findViewById(R.id.dialog_list_title);
                textViewTitle.setText(title);
            }

            ListView listView = (ListView) layout.findViewById(R.id.dialog_tag_lv);
            listView.setAdapter(adapter);
            // The listener is passed as is. Without one, clicks do nothing beyond the ListView's
            // default handling.
            listView.setOnItemClickListener(itemClickListener);
            return dialog;

        }
    }

}
