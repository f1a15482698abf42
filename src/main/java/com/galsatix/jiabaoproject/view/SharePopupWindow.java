/*
 * Bottom popup that shows share targets in a grid and hands the tapped one, together with the
 * ShareInfo given at construction, to ShareBizc. Both constructors apply the same window settings
 * and then call init; the shorter one passes function 0. init fetches the app list for that
 * function from ShareBizc, builds the adapter and sets the content view. show anchors the popup at
 * the bottom of the parent and dims the activity window, and onDismiss, which runs however the
 * popup closes, undoes that dimming.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.adapter.ShareCustomAdapter;
import com.galsatix.jiabaoproject.bean.AppInfo;
import com.galsatix.jiabaoproject.bean.ShareInfo;
import com.galsatix.jiabaoproject.constant.ShareBizc;
import com.galsatix.jiabaoproject.utils.ScreenUtils;
import com.galsatix.jiabaoproject.utils.T;

import java.util.List;

public class SharePopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener, View.OnClickListener{
    private Activity activity;
    private View rootView;
    private LayoutInflater mLayoutInflater;
    private GridView mShareList;
    private ShareInfo mShareInfo;
    private ShareBizc shareBizc;
    private List<AppInfo> appInfos;

    public SharePopupWindow(Activity context, ShareInfo shareInfo) {
        super(context);
        activity = context;
        mLayoutInflater = LayoutInflater.from(activity);
        shareBizc = new ShareBizc();
        mShareInfo = shareInfo;

        // Full width with a fixed height of 300 dp converted to pixels; a background drawable is
        // set alongside setOutsideTouchable and setFocusable so outside taps and the back key can
        // close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dip2px(activity,300));
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popupwindow_anim_hint);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);

       // Uses function 0 for the app-list lookup; the other constructor passes the caller's value
       // to the same lookup.
       init(0);
    }

    public SharePopupWindow(Activity context, ShareInfo shareInfo, int function) {
        super(context);
        activity = context;
        mLayoutInflater = LayoutInflater.from(activity);
        shareBizc = new ShareBizc();
        mShareInfo = shareInfo;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dip2px(activity,300));
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popupwindow_anim_hint);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);

        init(function);
    }

    private void init(int function){
        rootView = mLayoutInflater.inflate(R.layout.popup_window_share, null);
        // A tap on the root area outside the grid items reaches onClick and dismisses the popup.
        rootView.setOnClickListener(this);

        mShareList = (GridView)rootView.findViewById(R.id.gv_applist);

        final List<AppInfo> shareAppList = shareBizc.getShareAppList(activity, function);

        // With one to three apps the grid gets exactly that many columns; with more it keeps the
        // layout's column count, and with none it shows a toast and leaves the grid empty.
        if (shareAppList.size() > 0 && shareAppList.size() <= 3){
        		mShareList.setNumColumns(shareAppList.size());
        }else if (shareAppList.size() == 0){
        		T.showShort(activity, "未安装QQ和微信无法分享，请安装后重试");
        }
        final ShareCustomAdapter adapter = new ShareCustomAdapter(activity, shareAppList);
        mShareList.setAdapter(adapter);
        mShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the same list, so position maps straight to the tapped
                // app; the popup closes after the share call returns.
                final AppInfo appInfo = adapter.getItem(position);
                shareBizc.onShare(activity, appInfo, mShareInfo);
                SharePopupWindow.this.dismiss();
            }
        });

        setContentView(rootView);
    }

    public void show(View parent){
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims by lowering the whole activity window's alpha to 0.5 and adding FLAG_DIM_BEHIND;
        // onDismiss reverses both.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity and clears the dim flag on every dismissal, including outside
        // taps, root taps and item taps.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
