/*
 * Shows a full-width popup at the bottom of the screen with a non-cyclic wheel over a list of
 * strings, and reports the chosen index and string to a registered CallBack. The constructor
 * inflates the layout and starts the selection at item 0. A scroll listener keeps pos and
 * confirmStr in step with the wheel. Confirm hands that pair to the callback, while cancel only
 * dismisses. bottomToShow dims the host window, and the dismiss listener, which runs however the
 * popup closes, undoes that dimming.
 */
package com.renvelor.brc.ui.boundhouse.viewUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SingleWheelPopWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity whose window bottomToShow dims. The dismiss listener reaches the same window
     * through the constructor's activity parameter.
     */
    private Activity mActivity;
    /**
     * Optional. When it is null, confirm only dismisses and reports nothing.
     */
    private CallBack callBack;
    private WheelView wheelView;
    /**
     * Together with pos, this holds the current selection as a pair. Both start at item 0, so
     * confirming without scrolling reports 0 and list.get(0).
     */
    private String confirmStr;
    private int pos;
    private ArrayList<String> list;


    /**
     * Confirm reads this field when it is clicked, so a callback set after the popup is shown is
     * still used.
     */
    public void setCallBack(CallBack callBack){
        this.callBack =callBack;
    }

    /**
     * The list needs at least one item, because list.get(0) below throws IndexOutOfBoundsException
     * on an empty list.
     */
    public SingleWheelPopWindow(final Activity activity, final ArrayList<String> list) {
        this.list=list;
        this.mActivity=activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_single_wheel_popwin, null);
        setContentView(view);
        // Being focusable, with a non-null background, lets the back key or a touch outside close
        // the popup, and both still pass through the dismiss listener.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                /**
                 * PopupWindow消失时恢复背景透明度
                 */
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3132, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Setting alpha to 1 and clearing FLAG_DIM_BEHIND reverse the two changes
                // bottomToShow makes. setAttributes is what applies the edited params to the
                // window.
                params.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });

        Button cancel=(Button) view.findViewById(R.id.cancel);
        Button confirm=(Button) view.findViewById(R.id.confirm);
        wheelView=(WheelView) view.findViewById(R.id.wheelview) ;
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        // This matches setCurrentItem(0), so the stored pair reflects what the wheel shows before
        // any scroll.
        confirmStr=list.get(0);
        pos=0;

        wheelView.setAdapter(new ArrayWheelAdapter<String>(list));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(int index) {
                /* 根据滑动记录当前选中项，index是当前Item的标记 */
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 3133, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The string and its index are updated together, so the callback always gets a
                // matching pair.
                confirmStr=list.get(index);
                pos=index;
            }
        });

        // Colors are ARGB ints with a full-alpha 0xff prefix.
        wheelView.setDividerColor(0xffeeeeee);
        wheelView.setTextColorCenter(0xff333333);
        wheelView.setTextColorOut(0xff999999);
        wheelView.setTextSize(18);

        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3135, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(callBack!=null){
                    callBack.select(pos, confirmStr);
                }
                // The callback runs while the popup is still showing. The dismiss listener lifts
                // the dimming afterwards.
                dismiss();
            }
        });
    }

    public void bottomToShow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3131, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // An alpha of 0.7 together with FLAG_DIM_BEHIND darkens the activity behind the popup
        // until the dismiss listener restores 1f.
        params.alpha = 0.7f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
    }


    /**
     * 返回选择的位置和内容
     *
     */
    public interface CallBack{
        /**
         * pos is the zero-based list index, and confirmStr is the string at that index.
         */
        void select(int pos, String confirmStr);
    }
}
