/*
 * Builds a drop-down list of text choices inside an inner PopupWindow and reports which choice was
 * tapped. The constructor stores the labels and a caller-chosen type, then initView creates one
 * row and one divider per label, tagging each row with its index. Showing, dismissing and the
 * dismiss listener all go to the inner window rather than to the PopupWindow this class extends. A
 * tap on a row calls OnSelectListener.getValue with the row index and the stored type, then closes
 * the window.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.community.activity.adapter.ShortPopAdp;
import com.belsalin.community.model.ShortEntity;
import com.renvelor.brc.R;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShowRangListPop extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Labels shown as rows, in order; a label's position in this array is the index passed to
     * OnSelectListener.
     */
    private String range[];
    /**
     * Handed back unchanged as the third argument of getValue on every selection.
     */
    private int mType;
    private PopupWindow mPopupWindow;
    private TextView textView;
    private RecyclerView simple_rcl;

    ShortEntity mSelsctItem;
    private ShortPopAdp mAdapter;
    private View mOutside;
    private boolean mIsOutSideClicked;//是否为点击外部消失窗体

    private int mListType;
    private ArrayList<ShortEntity> mList;
    private String[] mItems;

    private OnSelectListener mOnSelectListener;
    private OnDismissListener mOnDismissListenerDelegate;
    private Activity mContext;

    public ShowRangListPop(Activity mContext,String[] range, int type) {
        this.range = range;
        this.mType = type;
        this.range = range;
        this.mContext=mContext;
        initView();
    }

    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8132, new Class[0], Void.TYPE).isSupported) return;

        int interval= 36;
        // Tab菜单窗体
        View menu = LayoutInflater.from(mContext).inflate(R.layout.popup_window_house_price_interval, null);
        // The height is the screen height minus the status bar, the title bar and 36dp, so the
        // window fills the area below the top bars. Example: a 1920px screen with a 72px status
        // bar, a 144px title bar and 36dp = 108px gives 1596px. From Android N onward,
        // showAsDropDown replaces this height.
        int tabBottomHeight = UiUtils.getScreenHeight() - (int) (UiUtils.getStatusBarHeight(mContext) + UiUtils.getDimension(R.dimen.title_bar_height) + UiUtils.dip2px(interval));
        mPopupWindow = new PopupWindow(menu, UiUtils.getScreenWith(), tabBottomHeight, true);
        // The color 0x000000 has zero alpha, so the background is fully transparent. A background
        // drawable is still set because older Android releases only dismiss a PopupWindow on
        // outside touches when it has one.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        try {
            // 这行可能反射会失败
            Method m = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            m.setAccessible(true);
            m.invoke(mPopupWindow, new Object[]{Boolean.valueOf(false)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout ll_container = (LinearLayout) menu.findViewById(R.id.ll_container);
        // Every row shares lp and every divider shares lp2, which gives rows a fixed item height,
        // dividers the divide-line height, and both the full width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UiUtils.getDimension(R.dimen.select_item_height));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UiUtils.getDimension(R.dimen.divide_line_height));
        for (int i = 0; i < range.length; i++) {
            TextView tv_item = new TextView(mContext);
            tv_item.setTextSize(12f);
            tv_item.setText(range[i]);
            tv_item.setBackgroundResource(R.drawable.bg_gray_item);
            tv_item.setPadding(DesityUtils.dip2px(mContext, 15), 0, 0, 0);
            tv_item.setLayoutParams(lp);
            tv_item.setGravity(Gravity.CENTER_VERTICAL);
            tv_item.setTextColor(UiUtils.getColor(R.color.title_cloor));
            tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The click handler reads this tag back as the index. With labels {"A","B","C"},
            // tapping B reports position 1.
            tv_item.setTag(i);
            tv_item.setOnClickListener(v -> {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8137, new Class[]{View.class}, Void.TYPE).isSupported) return;

                // Without a listener the tap only closes the window. With a listener, the listener
                // is told first and the window is dismissed afterwards.
                if (null != mOnSelectListener) {
                    mOnSelectListener.getValue(v, (Integer) v.getTag(),mType);
                    onDismiss();
                }
                mPopupWindow.dismiss();
            });
            ll_container.addView(tv_item);

            // 分割线
            View divideLine = new View(mContext);
            divideLine.setBackgroundColor(UiUtils.getColor(R.color.line_cloor));
            divideLine.setLayoutParams(lp2);
            ll_container.addView(divideLine);
        }

        // 空白区域
        menu.findViewById(R.id.v_empty).setOnClickListener(v -> {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8136, new Class[]{View.class}, Void.TYPE).isSupported) return;

            mPopupWindow.dismiss();
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The listener is both stored and passed to the inner window, because dismissals happen on
        // the inner window and not on this outer one.
        this.mOnDismissListenerDelegate=onDismissListener;
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public boolean isOutSideClicked() {
        return mIsOutSideClicked;
    }

    public void setIsOutSideClicked(boolean mIsOutSideClicked) {
        this.mIsOutSideClicked = mIsOutSideClicked;
    }

    public void onShow(View anchor) {
        if(PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 8133, new Class[]{View.class}, Void.TYPE).isSupported) return;

        // The isShowing check means a second call does nothing while the window is open.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }
    @Override
    public void showAsDropDown(View anchor) {
        if(PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 8134, new Class[]{View.class}, Void.TYPE).isSupported) return;

        if (!mPopupWindow.isShowing()) {
            // From Android N the height is recomputed from the anchor as the screen height in
            // pixels minus the bottom of the anchor's visible rect. Example: heightPixels 1920 and
            // an anchor bottom of 400 give a 1520px window that ends at the bottom of the screen.
            // Older versions keep the height set in initView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                mPopupWindow.setHeight(height);
                mPopupWindow.showAsDropDown(anchor, 0, 0);
            } else {
                mPopupWindow.showAsDropDown(anchor, 0, 0);
            }


        }
    }

    public void onDismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8135, new Class[0], Void.TYPE).isSupported) return;

        // The window is dismissed only while it is showing, so this can be called again after it
        // has closed.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the tapped row view, its index in the labels array, and the type given to the
     * constructor.
     */
    public interface OnSelectListener {
        void getValue(View view, int position,int type);
    }

}
