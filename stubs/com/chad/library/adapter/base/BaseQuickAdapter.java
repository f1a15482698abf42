// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BRVAH 2.x) on RecyclerView.Adapter: rows from a
// layout bound by convert(), item / child / long clicks, an empty view, headers, footers and a load-more row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    protected int mLayoutResId;
    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mEndGone;
    private int mLoadState = LOAD_DEFAULT;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmpty, mFootAndEmpty;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadState = LOAD_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + headerCount());
    }

    public void addData(List<T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + headerCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + headerCount());
        notifyItemRangeChanged(position + headerCount(), mData.size() - position);
    }

    public int getHeaderLayoutCount() { return headerCount(); }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the headers / footers are still shown while the empty view is. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        mFootAndEmpty = isFootAndEmpty;
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newBlock(header.getContext());
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newBlock(footer.getContext());
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** A full-width vertical row holding the headers or the footers. */
    private static LinearLayout newBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    /** The container holding the added footers; null before the first addFooterView. */
    public LinearLayout getFooterLayout() { return mFooterLayout; }

    private boolean showEmpty() { return mEmptyLayout != null && mData.isEmpty(); }

    private int loadMoreCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        return mLoadState == LOAD_END && mEndGone ? 0 : 1;
    }

    private int footerCount() { return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1; }

    private int headerCount() { return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1; }

    @Override
    public int getItemCount() {
        if (showEmpty()) return (mHeadAndEmpty ? headerCount() : 0) + 1 + (mFootAndEmpty ? footerCount() : 0);
        return headerCount() + mData.size() + loadMoreCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            if (mHeadAndEmpty && position < headerCount()) return HEADER_VIEW;
            return position == (mHeadAndEmpty ? headerCount() : 0) ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position < headerCount()) return HEADER_VIEW;
        position -= headerCount();
        if (position < mData.size()) return getDefItemViewType(position);
        // The load-more row comes before the footer in this stub; the library puts the footer
        // first and the load-more row last, at headers + data + footers.
        return position == mData.size() && loadMoreCount() == 1 ? LOADING_VIEW : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case EMPTY_VIEW: return createBaseViewHolder(detach(mEmptyLayout));
            case HEADER_VIEW: return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW: return createBaseViewHolder(detach(mFooterLayout));
            // Built here as a plain TextView with fixed English text; the library inflates its
            // LoadMoreView layout, which shows a progress indicator while loading.
            case LOADING_VIEW: {
                TextView v = new TextView(mContext);
                v.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                v.setPadding(pad, pad, pad, pad);
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return createBaseViewHolder(v);
            }
            default: {
                K holder = onCreateDefViewHolder(parent, viewType);
                bindClicks(holder);
                return holder;
            }
        }
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Makes a K (the holder type the subclass names) for view, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> type = holderType();
        K holder;
        // A holder class without a (View) constructor, such as a non-static inner class, makes
        // this throw; the library builds inner-class holders through the outer adapter and falls
        // back to a plain BaseViewHolder instead of throwing.
        try {
            Constructor<?> c = type.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            holder = (K) c.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName() + "(View)", e);
        }
        holder.adapter = this;
        return holder;
    }

    private Class<?> holderType() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (!(s instanceof ParameterizedType)) continue;
            for (Type a : ((ParameterizedType) s).getActualTypeArguments()) {
                if (a instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) a)) return (Class<?>) a;
            }
        }
        return BaseViewHolder.class;
    }

    /**
     * Both listeners go on every row even when none is set, so each row is clickable; the library
     * sets them only when a listener exists as the holder is made.
     */
    private void bindClicks(final K holder) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition() - headerCount();
            if (mOnItemClickListener != null && pos >= 0) mOnItemClickListener.onItemClick(this, v, pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getLayoutPosition() - headerCount();
            return mOnItemLongClickListener != null && pos >= 0 && mOnItemLongClickListener.onItemLongClick(this, v, pos);
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoadState == LOAD_END ? "No more data"
                    : mLoadState == LOAD_FAIL ? "Loading failed, tap to retry" : "Loading\u2026");
            holder.itemView.setOnClickListener(mLoadState != LOAD_FAIL ? null : v -> {
                mLoadState = LOAD_DEFAULT;
                notifyDataSetChanged();
            });
            if (mLoadState == LOAD_DEFAULT) {
                mLoadState = LOAD_LOADING;
                if (mRecyclerView != null) mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
                else mRequestLoadMoreListener.onLoadMoreRequested();
            }
        } else if (!isFixedViewType(type)) {
            convert(holder, getItem(position - headerCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // No span lookup is set here, so in a GridLayoutManager the headers, footers, empty view
        // and load-more row take one cell each; the library makes them span the whole row.
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadState = LOAD_DEFAULT;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        mLoadMoreEnable = enable;
        if (before != loadMoreCount()) notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        mLoadState = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    /** Shows the load-more row as failed; tapping it asks for the page again. */
    public void loadMoreFail() {
        mLoadState = LOAD_FAIL;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() { loadMoreEnd(false); }

    public void loadMoreEnd(boolean gone) {
        mLoadState = LOAD_END;
        mEndGone = gone;
        notifyDataSetChanged();
    }

    /** Turns load-more off when the rows already fit on the screen (checked after the next layout). */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        setEnableLoadMore(false);
        recyclerView.post(() -> {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager or a subclass is checked; with any other manager
            // load-more stays off, while the library also measures a StaggeredGridLayoutManager.
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                boolean full = llm.findLastCompletelyVisibleItemPosition() + 1 < getItemCount()
                        || llm.findFirstCompletelyVisibleItemPosition() > 0;
                if (full) setEnableLoadMore(true);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) { mOnItemClickListener = listener; }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) { mOnItemLongClickListener = listener; }
    public void setOnItemChildClickListener(OnItemChildClickListener listener) { mOnItemChildClickListener = listener; }
    public final OnItemChildClickListener getOnItemChildClickListener() { return mOnItemChildClickListener; }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
