/*
 * Popup that shows a single image resource next to an anchor view and closes on any tap of its
 * content. The constructor inflates the layout, sets the image and applies the window settings.
 * show positions the popup and fades the host window to half opacity, and onDismiss restores full
 * opacity. Both of those cast the context to Activity, so the popup must be built with an Activity
 * or they throw ClassCastException.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvelor.brc.R;

public class ShowHintPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener, View.OnClickListener {


    private Context mContext;
    private View rootView;
    private LayoutInflater mLayoutInflater;
    private ImageView mHintIv;

    public ShowHintPopupWindow(Context context, int resIcon) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        rootView = mLayoutInflater.inflate(R.layout.popup_window_hint, null);

        mHintIv = (ImageView) rootView.findViewById(R.id.iv_hint);
        mHintIv.setImageResource(resIcon);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is set together with outside-touchable and focusable so an outside
        // tap or the back key can close the popup.
        setBackgroundDrawable(new ColorDrawable(0x88929090));
        setAnimationStyle(R.style.popupwindow_anim_hint);
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(rootView);
        setOnDismissListener(this);

        rootView.setOnClickListener(this);
    }

    public void show(View anchor){
        // The offsets move the popup right by half the anchor's width and up by its height, so it
        // starts level with the anchor's top edge; a 100x40 anchor gives x +50, y -40.
        super.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
        //设置背景半透明
        final WindowManager.LayoutParams params = ((Activity) mContext)
                .getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        ((Activity) mContext)
                .getWindow()
                .setAttributes(params);
    }

    @Override
    public void onDismiss() {
        //设置背景透明
        final WindowManager.LayoutParams params = ((Activity) mContext)
                .getWindow()
                .getAttributes();
        // Runs on every dismissal, so the host window always returns to full opacity after show
        // lowered it.
        params.alpha = 1f;
        ((Activity) mContext)
                .getWindow()
                .setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
