/*
 * Builds a bottom popup for a News item, with a text input, a rating bar, and submit and cancel
 * buttons. The constructor inflates the layout, hides the rating row for "Article" and "Seller"
 * items, hands both buttons to the caller's listener and sets a translucent backdrop. A tap above
 * the panel dismisses the popup. dismiss() hides the soft keyboard before closing. The getters let
 * the caller read the entered text and rating when it handles submit.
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

public class PricePopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;
    private EditText contentEdit;
    private Button submitBtn, cancelBtn;
    private RatingBar ratingBar;
    private Context context;

    public PricePopupWindow(Activity context, View.OnClickListener itemsOnClick, News n) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.price_popup_window, null);
        submitBtn = (Button) mMenuView.findViewById(R.id.layout_news_detail_submit);
        cancelBtn = (Button) mMenuView.findViewById(R.id.btn_cancel);
        contentEdit = (EditText) mMenuView.findViewById(R.id.layout_news_detail_input);
        ratingBar = (RatingBar) mMenuView.findViewById(R.id.ratingBar);
        LinearLayout ratingContainer = (LinearLayout) mMenuView.findViewById(R.id.rating_container);
        // For these two class names the rating row is gone, so only the text input is shown.
        if ("Article".equals(n.getClassName()) || "Seller".equals(n.getClassName())) {
            ratingContainer.setVisibility(View.GONE);
        }
        // Both buttons share one listener, so the caller tells them apart by view id.
        submitBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets the EditText inside it take keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);// 设置动画
        // The ARGB value 0xb0000000 is black at alpha 176 of 255, which dims whatever lies behind
        // the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8036, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The panel's top edge within the root view is the boundary: a release above it,
                // on the dimmed area, closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch the root receives, including touches that do
                // not dismiss it.
                return true;
            }
        });

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the input's window token before the popup closes, while
        // that token still belongs to a live window.
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        super.dismiss();
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

}
