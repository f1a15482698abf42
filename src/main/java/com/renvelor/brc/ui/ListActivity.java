/*
 * Base activity for a single RecyclerView list of items of type T. Setup runs adapter creation,
 * then list wiring, and loading goes through queryData, which is empty here for subclasses to
 * fill. A subclass supplies the row layout and the per-row binding, and may supply click handling
 * and a divider. Results are delivered through addAll, which swaps the list contents and switches
 * the page between content and empty states.
 */
package com.renvelor.brc.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;

import java.util.ArrayList;

public abstract class ListActivity<T> extends BaseActivity3 {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    /**
     * Raw-typed adapter created in initAdapter; it is null until initView runs.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction; addAll refills it in place rather than
     * replacing the reference.
     */
    protected ArrayList<T> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list3;
    }

    @Override
    public void initView() {
        // The adapter must exist before initList, because initList attaches mAdapter to the
        // RecyclerView and would otherwise attach null.
        initAdapter();
        initList();
    }

    @Override
    public void initData() {
        queryData();
    }

    @Override
    public void queryData() {

    }

    @Override
    public void reLoading() {
        queryData();
    }

    public void initAdapter() {
        // Each row bind is forwarded to the subclass's itemConvert, so the anonymous adapter holds
        // no binding logic of its own.
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), mData) {
            @Override
            public void convert(BaseViewHolder helper, T item) {
                ListActivity.this.itemConvert(helper, item);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> itemClick(adapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> itemChildClick(adapter, view, position));
    }

    public void initList() {
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            rvList.addItemDecoration(itemDecoration);
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
    }

    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    public void addAll(ArrayList<T> re) {
        // The success page is shown first, so for an empty or null result the following
        // showEmptyPage is the state that stays visible.
        showLoadSuccessPage();
        // Clearing before the null/size check means an empty or null result also wipes rows left
        // from an earlier load.
        mData.clear();
        if (re != null && re.size() > 0) {
            mData.addAll(re);
        } else {
            showEmptyPage();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Null by default, which makes initList skip adding any decoration.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public abstract void itemConvert(BaseViewHolder helper, T item);

    public abstract int getItemLayoutId();
}
