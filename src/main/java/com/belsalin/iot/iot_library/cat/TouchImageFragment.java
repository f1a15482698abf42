/*
 * Shows one picture in a zoomable view as a page of the pager. The path travels in the fragment's
 * arguments under "url", is read back in onCreate and loaded in onActivityCreated by the xUtils
 * image loader, which passes a cached or freshly loaded drawable to the view. A load error is
 * reported as a toast through the hosting TouchImageActivity, so the fragment has to be placed in
 * that activity. Tapping the picture closes the hosting activity.
 */
package com.belsalin.iot.iot_library.cat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.L;
import com.bumptech.glide.request.RequestOptions;
import com.ortiz.touchview.TouchImageView;

import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TouchImageFragment extends Fragment {
    private String url = "";
    private TouchImageView imageView;
    private View view;
    private TouchImageActivity activity;

    /**
     * Used by the framework to rebuild the page after a restart; the url then comes back from the
     * arguments.
     */
    public TouchImageFragment() {
    }

    /**
     * The url is stored in the arguments rather than a field so that a fragment rebuilt through
     * the no-argument constructor still finds it.
     */
    public TouchImageFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        // The cast throws ClassCastException when the fragment is hosted by any other activity.
        activity = (TouchImageActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters declared on the layout's root are not
        // applied.
        view = inflater.inflate(R.layout.fragment_iot_touchimageview, null);
        imageView = view.findViewById(R.id.touch_img);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        L.i("TouchImageFragment", "imagePath=" + url);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().loadDrawable(url, imageOptions, new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                // A cached drawable is shown at once, before any network load.
                imageView.setImageDrawable(result);
                return false;
            }

            @Override
            public void onSuccess(Drawable result) {
                imageView.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast reads "load failed".
                activity.showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                L.i("onCancelled");
            }

            @Override
            public void onFinished() {
                L.i("onFinished");
            }
        });
        // A tap anywhere on the picture closes the screen; requireNonNull throws once the fragment
        // is detached, and that is caught and logged.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Objects.requireNonNull(getActivity()).finish();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

}
