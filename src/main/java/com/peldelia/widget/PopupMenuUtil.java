/*
 * Shows a drop-down PopupWindow that lists the roots strings under an anchor view and reports the
 * tapped string through MenuSelectedCallBack. showRootMenu inflates the layout and fills the
 * adapter, then creates and shows the window before attaching the item-click and dismiss
 * listeners. While the menu is open, backgroundAlpha dims the hosting Activity window to 0.7, and
 * the dismiss listener restores it to 1.0. The context passed in must be an Activity.
 */
package com.peldelia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.adapter.userPageAdapter.RootListViewAdapter;

public class PopupMenuUtil {

    private PopupWindow mPopupWindow;
    private String[] roots;
    private LinearLayout popupLayout;
    private ListView rootListView;
    private Activity context;
    private int selectedPosition;

    public PopupMenuUtil(String[] roots) {
        this.roots = roots;
    }
    /**
     * 自定义弹出框
     */
    public void showRootMenu(int screenWidth,int popupHeight, Context context, View anchor, final MenuSelectedCallBack callBack){
        // The cast throws ClassCastException for a non-Activity context. backgroundAlpha does
        // nothing until this field is set.
        this.context = (Activity) context;
        //填充布局
        popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_menu_root, null,false);
        rootListView = (ListView) popupLayout.findViewById(R.id.root_listview);
        final RootListViewAdapter adapter = new RootListViewAdapter(context);
        adapter.setItems(roots);
        rootListView.setAdapter(adapter);
        // A popupHeight of 0 means wrap content. The width is always 40
        // px less than screenWidth.
        if (popupHeight == 0) {
            //创建弹出框实例
            mPopupWindow = new PopupWindow(popupLayout, screenWidth-40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }else {
            // The last argument makes the window focusable, so it receives key events such as
            // back.
            mPopupWindow = new PopupWindow(popupLayout, screenWidth-40, popupHeight, true);
        }
        //设置弹出框的背景和透明度
        final Drawable pwBackground = new BitmapDrawable();
        mPopupWindow.setBackgroundDrawable(pwBackground);
        // The window is dimmed before the popup appears; every dismissal restores it through the
        // listener below.
        backgroundAlpha(0.7f);
        //显示弹出框
        mPopupWindow.showAsDropDown(anchor,0,5);
        mPopupWindow.update();
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter was given the same roots array, so position maps directly to
                // roots[position].
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                selectedPosition = position;
                callBack.getSelectedMenu(roots[selectedPosition]);
                popupLayout.setVisibility(View.GONE);
                // dismiss fires the OnDismissListener, which restores full opacity.
                mPopupWindow.dismiss();
            }
        });
        //监听关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including back presses and outside touches, not just
                // item clicks.
                backgroundAlpha(1.0f);
            }
        });
    }


    /**
     * 背景透明度
     */
    public  void backgroundAlpha(float bgAlpha)
    {
        // Guards against calls before showRootMenu has stored the Activity.
        if (context != null) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            context.getWindow().setAttributes(lp);
        }

    }

}
