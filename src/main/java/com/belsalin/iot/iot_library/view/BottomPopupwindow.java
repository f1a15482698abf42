/*
 * Builds the menu in code as a white vertical list of text rows and shows it as a full-width,
 * focusable popup that also closes on outside touches.
 */
package com.belsalin.iot.iot_library.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A menu sliding up from the bottom: one row per entry and a cancel row; a click on an entry
 * reports its position and closes the menu.
 */
public class BottomPopupwindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public BottomPopupwindow(Context context, List<String> menus, final OnItemClickListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // 14 dp in pixels, e.g. 28 px at density 2, used as padding on every side of each row.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        // The loop runs one step past the entries; the extra row, at position menus.size(), is the
        // cancel row.
        for (int i = 0; i <= menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(i < menus.size() ? menus.get(i) : context.getString(android.R.string.cancel));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Every row closes the menu; only entry rows reach the listener, which may be
                    // null.
                    if (position < menus.size() && listener != null) listener.onItemClick(position);
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, so only the white layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Wraps the platform dismiss callback, which fires for entries, cancel and outside touches
     * alike.
     */
    public void setOnDialogDismissListener(final OnDialogDismissListener listener) {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
