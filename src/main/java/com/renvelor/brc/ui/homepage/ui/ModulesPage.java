/*
 * Custom LinearLayout that shows HomeInfo entries in a five-column RecyclerView grid and reports
 * taps on them to an outside listener. Every constructor builds the view tree through initContent,
 * so rvModules exists before init attaches the adapter, grid layout and touch listener. The
 * listener is read only when a tap arrives, so setModuleClickListener may be called before or
 * after init. Methods start with a Robust PatchProxy check that lets an installed patch take over
 * the call and skip the body.
 */
package com.renvelor.brc.ui.homepage.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.homepage.adapter.ModuleAdapter;
import com.renvelor.brc.widget.recyclerview.listener.OnRecyclerItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ModulesPage extends LinearLayout{
    /**
     * Patch hook read by the PatchProxy checks in this class; when a patch claims a call,
     * isSupported is true and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView rvModules;
    private ModuleAdapter mModuleAdapter;

    private ModuleClickListener mModuleClickListener;

    public ModulesPage(Context context) {
        super(context);
        initContent();
    }

    public ModulesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    public ModulesPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    /** 初始化 */
    private void initContent() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,4634,new Class[]{},void.class).isSupported) {
            return;
        }
        // Inflating with a null parent drops the root's XML layout params, so full width and
        // content height are set by hand before the view is added.
        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_modules, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rvModules = (RecyclerView) v.findViewById(R.id.rv_modules);
        // Clearing first keeps the inflated layout as this view's only child.
        removeAllViews();
        addView(v);
    }

    /** 外部调用状态初始化 */
    public void init(List<HomeInfo> list){
        if (PatchProxy.proxy(new Object[]{list},this, changeQuickRedirect,false,4635,new Class[]{List.class},void.class).isSupported) {
            return;
        }
        initModules(list);
    }

    /** 设置模块点击监听 */
    public void setModuleClickListener(ModuleClickListener listener){
        mModuleClickListener = listener;
    }

    /** 模块初始化 */
    private void initModules(List<HomeInfo> list) {
        if (PatchProxy.proxy(new Object[]{list},this, changeQuickRedirect,false,4636,new Class[]{List.class},void.class).isSupported) {
            return;
        }
        // Clicks later read entries back from this adapter by position, so grid cells and list
        // entries stay in the same order.
        mModuleAdapter = new ModuleAdapter(getContext(), R.layout.layout_item_module, list);
        // For 12 modules the grid lays out rows of 5, 5 and 2.
        rvModules.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvModules.setAdapter(mModuleAdapter);
        rvModules.addOnItemTouchListener(new OnRecyclerItemClickListener(rvModules){
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (PatchProxy.proxy(new Object[]{vh},this, changeQuickRedirect,false,4637,new Class[]{RecyclerView.ViewHolder.class},void.class).isSupported) {
                    return;
                }
                // NO_POSITION comes back when the tapped holder is no longer tied to an adapter
                // item; skipping it avoids an out-of-range get, and taps are dropped while no
                // listener is set.
                if (vh.getAdapterPosition() != RecyclerView.NO_POSITION && mModuleClickListener != null){
                    mModuleClickListener.moduleClicked(mModuleAdapter.getData().get(vh.getAdapterPosition()));
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /** 模块点击监听 */
    public interface ModuleClickListener{
        /**
         * Receives the HomeInfo entry whose grid cell was tapped.
         */
        void moduleClicked(HomeInfo homeInfo);
    }



}
