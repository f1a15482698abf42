/*
 * Bottom-anchored popup for writing a comment on a News item, with an optional star rating. The
 * constructor inflates the layout, hides the rating row for Article or Seller items, and wires
 * both buttons to the caller's single click listener. The caller reads the text and rating through
 * the two getters. A tap above the panel dismisses the popup, and dismiss hides the soft keyboard
 * before closing.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommentPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;
    private Button submitBtn;
    private Button cancelBtn;
    private EditText contentEdit;
    private RatingBar ratingBar;
    private Context context;

    public CommentPopupWindow(Activity context, View.OnClickListener itemsOnClick, News news) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.comment_alert_dialog, null);
        submitBtn = (Button) mMenuView.findViewById(R.id.layout_news_detail_submit);
        cancelBtn = (Button) mMenuView.findViewById(R.id.btn_cancel);
        contentEdit = (EditText) mMenuView.findViewById(R.id.layout_news_detail_input);
        ratingBar = (RatingBar) mMenuView.findViewById(R.id.ratingBar);
        LinearLayout rating_container = (LinearLayout) mMenuView.findViewById(R.id.rating_container);
        // news must not be null; a null class name matches neither literal, so the rating row
        // stays visible.
        if ("Article".equals(news.getClassName()) || "Seller".equals(news.getClassName())) {
            rating_container.setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the EditText inside the popup can receive keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Translucent black (ARGB alpha b0) that dims the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ v, event }, this, changeQuickRedirect, false, 7496, new Class[]{ View.class, MotionEvent.class }, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The top of pop_layout and event.getY are both in mMenuView coordinates, so a
                // release above the panel's top edge counts as an outside tap.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root view, including ones that do not dismiss.
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{},
            this, changeQuickRedirect, false, 7495, new Class[]{},
            Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard through the edit field's window token while the popup window still
        // exists.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        super.dismiss();
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

}
