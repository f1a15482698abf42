/*
 * One ViewPager page that loads a single image URL or file path through xUtils into a
 * TouchImageView and closes the host activity when the image is tapped. The url travels in the
 * fragment arguments, loading starts in onCreateView, and load errors are shown through the host
 * TouchImageActivity's showToast.
 */
package com.peldelia.activity.eques;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvelor.brc.R;
import com.peldelia.widget.TouchImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TouchImageFragment extends Fragment {
    private TouchImageView imageView;
    private String url = "";   //加载地址
    private View view;
    /**
     * Cast in onCreate, so this fragment only works inside TouchImageActivity; any other host
     * throws ClassCastException.
     */
    private TouchImageActivity activity;

    /**
     * Used by the framework to rebuild the page after a restart; the url then comes back from the
     * arguments.
     */
    public TouchImageFragment(){
    }

    /**
     * Keeps the url in the arguments rather than only a field, so it survives the framework
     * rebuilding the page through the no-argument constructor.
     */
    public TouchImageFragment(String url){
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        activity = (TouchImageActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        view = inflater.inflate(R.layout.fragment_touchimageview, null);
        imageView = (TouchImageView)view.findViewById(R.id.touch_img);

        //通过xUtil加载图片
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        // A cached drawable can arrive through onCache and a loaded one through onSuccess; both
        // set the same image view.
        x.image().loadDrawable(url,imageOptions,new Callback.CacheCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                imageView.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                activity.showToast(R.string.toast_load_failed);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(Drawable result) {
                imageView.setImageDrawable(result);
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Set here because the image view exists once onCreateView has run; a tap finishes the
        // whole activity, not just this page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

}
