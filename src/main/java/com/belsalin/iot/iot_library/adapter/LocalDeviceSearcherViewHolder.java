/*
 * Holder for the searching row. It captures the label's initial text and, while the label is
 * attached to a window, animates it by appending zero to three dots in a loop. setData does
 * nothing, so this animation is all the row shows.
 */
package com.belsalin.iot.iot_library.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;

public class LocalDeviceSearcherViewHolder extends SettableViewHolder {

    public LocalDeviceSearcherViewHolder(View itemView) {
        super(itemView);
        final TextView textView = (TextView) itemView.findViewById(R.id.deviceadd_category_list_local_device_searcher_tv);

        final String text = textView.getText().toString();

        // 搜索中文字后循环追加 0~3 个点的动画
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Dot count, which cycles 1, 2, 3, 0 in a loop. After three dots the next step waits
            // 1000 ms, otherwise 500 ms.
            int i = 0;

            // Cleared on detach so that the next pending run returns without reposting itself,
            // which ends the loop.
            boolean isAttached = false;

            Runnable animationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isAttached) {
                        return;
                    }
                    String _t = text;
                    i++;
                    if (i > 3) {
                        i = 0;
                    }

                    for (int index = 0; index < i; index++) {
                        _t = _t + ".";
                    }
                    textView.setText(_t);

                    textView.postDelayed(animationRunnable, i == 3 ? 1000 : 500);
                }
            };

            @Override
            public void onViewAttachedToWindow(View v) {
                isAttached = true;
                i = 0;
                // Resetting i makes each attach start again from one dot after a 500 ms delay.
                textView.postDelayed(animationRunnable, 500);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttached = false;
            }
        });
    }

    @Override
    public void setData(Object data, int b, int c) {

    }
}
