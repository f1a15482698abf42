/*
 * Binds one scene log entry to its row: result text and colour, an arrow beside the time for
 * failed runs, the time, the scene name and a circle-cropped icon. Colours, the arrow drawable,
 * view lookups and a Glide request builder are prepared once in the constructor and reused by
 * every bind call.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.scene.entities.Log;
import com.belsalin.iot.iot_library.fragment.scene.widgets.Divided;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

public class LogItemViewHolder extends BaseViewHolder implements Divided {

    private final TextView result;

    private final int textError;
    private final int textSecondary;

    private final RequestBuilder<Drawable> builder;

    private final Drawable entryDrawable;
    private final TextView time;
    private final ImageView icon;

    LogItemViewHolder(View itemView) {
        super(itemView);

        textError = ContextCompat.getColor(itemView.getContext(), R.color.themeRed);
        textSecondary = ContextCompat.getColor(itemView.getContext(), R.color.textColorSecondary);

        // Each holder keeps one circle-crop Glide builder and reuses it with a new load() for
        // every bound log.
        builder = Glide.with(itemView)
                .asDrawable()
                .apply(new RequestOptions()
                        .circleCrop());

        result = itemView.findViewById(R.id.result);

        time = itemView.findViewById(R.id.time);

        entryDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_next);

        icon = itemView.findViewById(R.id.icon);
    }

    void bind(Log log) {

        // A result of 0 counts as failed and gets red text and a trailing arrow on the time; these
        // are the entries LogListFragment opens details for. Any other value shows as success and
        // clears the arrow, which a recycled row may still carry from an earlier bind.
        if (0 == log.result) {
            result.setText(R.string.log_result_failed);
            result.setTextColor(textError);
            time.setCompoundDrawablesWithIntrinsicBounds(null, null, entryDrawable, null);
        } else {
            result.setText(R.string.log_result_succeed);
            result.setTextColor(textSecondary);
            time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        time.setText(log.getTime());

        setText(R.id.sceneName, log.sceneName);

        builder.load(log.icon)
                .into(icon);
    }
}
