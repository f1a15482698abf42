/*
 * Shows search-history words in a full-width popup that does not take focus, and reports picks,
 * single deletions and a clear-all back through OnItemClickListener. The constructor stores the
 * context and the caller's list, then initView inflates the layout, sets up the window and binds a
 * HistoryAdapter over that same list. Because of this, removals and clearing here change the
 * caller's list directly. Each handler updates the list and adapter first, then notifies the
 * listener. The popup closes when a word is picked, the list is cleared or the last entry is
 * deleted.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.adapter.HistoryAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Description : 搜索历史弹窗
 */
public class SearchHistoryPopupWindow extends PopupWindow {
    /**
     * Hot-patch redirect that every PatchProxy.proxy call below checks. When a patch reports the
     * call as supported, the body of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * The same list object is used by the adapter and passed in by the caller, so edits made here
     * are seen by both.
     */
    private List<String> mHistoryList;
    /**
     * Optional. Every use is null-checked, and a single-row delete only changes the list when a
     * listener is set.
     */
    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private HistoryAdapter mHistoryAdapter;

    public HistoryAdapter getHistoryAdapter() {
        return mHistoryAdapter;
    }

    private RecyclerView mRecyclerView;

    public SearchHistoryPopupWindow(Context context, List<String> historyList) {
        mContext = context;
        mHistoryList = historyList;

        // Must run after both fields are set, because the adapter is built from mHistoryList.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 945, new Class[]{}, Void.TYPE).isSupported)
            return;
        // Inflated with no parent, so the root's size comes from the width and height set on the
        // popup below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_restauant_search_history, null);
        // The blank part of the layout works as a tap-to-close area.
        view.findViewById(R.id.blank).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 949, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            dismiss();
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search_list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // A background drawable is needed for outside touches to reach the popup. Using a
        // transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
        // Not focusable, so the view underneath keeps focus and keyboard input.
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the popup show while the soft keyboard is
        // open.
        setFocusable(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Reports ACTION_OUTSIDE events as handled. Every other event falls through to the popup's
        // normal touch handling.
        setTouchInterceptor((v, event) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, null, changeQuickRedirect, true, 948, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return event.getAction() == MotionEvent.ACTION_OUTSIDE;
        });

        // Anonymous subclass, so each row binds its word and a delete button whose listener closes
        // over that row's string.
        mHistoryAdapter = new HistoryAdapter(R.layout.item_search_history, mHistoryList) {

            @Override
            public void convert(BaseViewHolder helper, String s) {
                if (PatchProxy.proxy(new Object[]{helper, s}, this, changeQuickRedirect, false, 950, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE).isSupported)
                    return;
                super.convert(helper, s);
                helper.setText(R.id.tv_word, s);
                helper.setOnClickListener(R.id.iv_delete, v -> {
                    if (PatchProxy.proxy(new Object[]{s, v}, this, changeQuickRedirect, false, 952, new Class[]{String.class, View.class}, Void.TYPE).isSupported)
                        return;
                    if (mOnItemClickListener != null) {
                        // The position is looked up by value at click time, not at bind time. For
                        // example, after "a" is removed from [a, b, c], deleting "c" finds index 1
                        // rather than 2. If the list holds duplicate words, the first match is
                        // removed.
                        int index = mHistoryList.indexOf(s);
                        mHistoryList.remove(index);
                        // Removing a single item lets the DefaultItemAnimator set below animate
                        // the row out.
                        mHistoryAdapter.notifyItemRemoved(index);
                        mOnItemClickListener.itemDelete(s);
                    }
                    // The popup closes once the last word is gone, so an empty list is never left
                    // on screen.
                    if (mHistoryList.size() == 0) {
                        dismiss();
                    }
                });
            }
        };

        // The footer works as the clear-all button. Its whole layout is the click target.
        final View footView = View.inflate(mContext, R.layout.listview_footer3, null);
        mHistoryAdapter.addFooterView(footView);
        mHistoryAdapter.getFooterLayout().setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 947, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // Clears the shared list in place and refreshes the adapter before the listener is
            // told, then closes the popup.
            mHistoryList.clear();
            mHistoryAdapter.notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clear();
            }
            dismiss();
        });
        mHistoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (PatchProxy.proxy(new Object[]{adapter, view1, position}, this, changeQuickRedirect, false, 946, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            if (mOnItemClickListener != null) {
                // Reads the word from the adapter's data, which is the shared list, at the clicked
                // position.
                mOnItemClickListener.itemClick((String) adapter.getData().get(position));
            }
            dismiss();
        });

        // The adapter is attached only after its footer and click handlers are in place.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHistoryAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Description : item点击事件
     */
    public interface OnItemClickListener {
        void itemClick(String s);

        void itemDelete(String s);

        void clear();
    }
}
