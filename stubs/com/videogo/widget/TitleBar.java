// Stand-in for com.videogo.widget.TitleBar of the EZVIZ open SDK (not served here): a title row that can hold a back button.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void addBackButton(View.OnClickListener listener) {
        TextView back = new TextView(getContext());
        back.setText("Back");
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(listener);
        addView(back, 0);
    }
}
