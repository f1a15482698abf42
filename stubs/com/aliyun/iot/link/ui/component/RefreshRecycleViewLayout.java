// Stand-in for com.aliyun.iot.link.ui.component.RefreshRecycleViewLayout of the Aliyun IoT Living SDK
// (not served here): a pull-to-refresh RecyclerView with an optional empty view and load-more on reaching the end.
package com.aliyun.iot.link.ui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RefreshRecycleViewLayout extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FrameLayout content;
    private final RecyclerView recyclerView;
    private View emptyView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public RefreshRecycleViewLayout(Context context) {
        this(context, null);
    }

    public RefreshRecycleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreListener != null && !loadingMore && dy > 0 && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** The list, not its frame, decides whether a pull refreshes. */
    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getTargetView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyView(int layoutId) {
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, content, false);
        emptyView.setVisibility(GONE);
        content.addView(emptyView);
    }

    public void updateEmptyView(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The current load-more round is over; reaching the end again asks for more. */
    public void fullLoad() {
        loadingMore = false;
    }
}
