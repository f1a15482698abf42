/*
 * Shows a dropdown list of ShortEntity options under an anchor view and reports the tapped one.
 * The class extends PopupWindow, but what appears on screen is the inner mPopupWindow;
 * showAsDropDown and setOnDismissListener are overridden to forward to it. The constructor
 * inflates the layout, sets the header by type, caps the list height and attaches a ShortPopAdp
 * over the shared mList. A tap clears every entry's chosen flag, hands the entry and mType to the
 * OnSelectListener, and closes the popup.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.community.activity.adapter.ShortPopAdp;
import com.belsalin.community.model.ShortEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;

import java.util.ArrayList;

public class PopWindow extends PopupWindow {


    private View mVIew;
    private String mItems[];
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnSelectListener mOnSelectListener;
    private OnDismissListener mOnDismissListenerDelegate;
    /**
     * mType picks the header behaviour (2 and 4 hide it, 3 shows the current sort) and is passed
     * on to the adapter and the select listener.
     */
    private int mType;
    private View mOutside;

    private RecyclerView simple_rcl;
    private ArrayList<ShortEntity> mList;
    private boolean mIsOutSideClicked;
    private ShortPopAdp mAdapter;
    private TextView textView;
    ShortEntity mSelsctItem;

    public PopWindow(View view, ArrayList<ShortEntity> list, int type) {
        this.mVIew = view;
        this.mList = list;
        this.mType = type;
        mContext = view.getContext();
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_sort_type, null);
        simple_rcl = (RecyclerView) view.findViewById(R.id.sort_rcl);
        mOutside = view.findViewById(R.id.v_outside);
        textView = (TextView) view.findViewById(R.id.textView);
        if (mType == 2) {
            textView.setVisibility(View.GONE);
        } else if (mType == 4) {
            textView.setVisibility(View.GONE);
        } else if (mType == 3) {
            // Each chosen entry overwrites the text, so if several are flagged the last one wins.
            // If none is flagged, the layout's default text stays.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChoosed()) {
                    textView.setText("当前排序：" + mList.get(i).getName());
                }
            }
        }
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background is what lets older PopupWindow versions honour outside-touchable
        // and dismiss on an outside tap.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.update();
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Forwards the inner window's dismissal to the listener stored by the overridden
        // setOnDismissListener, so callers registering on this object are notified.
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListenerDelegate != null) {
                mOnDismissListenerDelegate.onDismiss();
            }
        });

        mPopupWindow.setTouchInterceptor((v, motionEvent) -> {
            // The flag records whether the last touch came from outside. Returning false leaves
            // normal touch handling in place.
            mIsOutSideClicked = motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE;
            return false;
        });
        // The v_outside area inside the layout acts as a scrim: tapping it closes the popup.
        mOutside.setOnClickListener((View v) -> mPopupWindow.dismiss());
        // Each row counts as 38 dp, capped at 266 dp. For example, 5 items give 190 dp, while 8
        // items (304 dp) are cut to 266 dp and scroll.
        float maxDp = 266.0F;
        int maxHeight = AppUtils.dip2px(mContext, maxDp);
        int justLow = AppUtils.dip2px(mContext, mList.size() * 38);


        // The cast assumes the RecyclerView's parent in pop_sort_type is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simple_rcl.getLayoutParams();
        layoutParams.height = justLow <= maxHeight ? justLow : maxHeight;
        simple_rcl.setLayoutParams(layoutParams);

        initAdapter();

    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListenerDelegate = onDismissListener;
    }

    /**
     * Set by the touch interceptor on each touch. setIsOutSideClicked lets a caller reset it after
     * reading.
     */
    public boolean isOutSideClicked() {
        return mIsOutSideClicked;
    }

    public void setIsOutSideClicked(boolean isOutSideClicked) {
        mIsOutSideClicked = isOutSideClicked;
    }


    public void initAdapter() {


        simple_rcl.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShortPopAdp(R.layout.item_popleft, mList, mContext, mType);
        simple_rcl.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // mList is the adapter's data, so clearing the flags here changes what every row shows
            // after the notify below.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChoosed(false);
            }
            mSelsctItem = mList.get(position);
            if (mOnSelectListener != null) {
                mOnSelectListener.getValue(mSelsctItem, mType);
                // The popup closes only when a select listener is registered. Without one, the tap
                // just clears the flags and the list stays open.
                onDismiss();

            }
            adapter.notifyDataSetChanged();
        });

    }

    /**
     * Does the same as showAsDropDown with zero offsets. Both check isShowing so a second call
     * does not show the window again.
     */
    public void onShow(View view) {
        if (!mPopupWindow.isShowing()) {
            // 以下拉方式显示popwindow
            mPopupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            // 以下拉方式显示popwindow
            mPopupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * A command, not a callback: it closes the inner window if open, which then triggers the
     * dismiss delegate.
     */
    public void onDismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }


    public interface OnSelectListener {
        void getValue(ShortEntity shortEntity, int type);
    }

}
