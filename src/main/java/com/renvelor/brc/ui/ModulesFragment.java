/*
 * Shows a list of HomeInfo modules in a five-column grid and reports taps to a listener.
 * newInstance stores the list in the fragment arguments under "data". initData reads that list
 * back, builds the adapter over it, wires the touch listener and then sets the grid layout. The
 * owner registers a ModuleClickListener through setModuleClickListener, and a tap on a row with a
 * valid position passes that row's HomeInfo to it.
 */
package com.renvelor.brc.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.homepage.adapter.ModuleAdapter;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.widget.recyclerview.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ModulesFragment extends BaseFragment {

    @BindView(R.id.rv_modules)
    RecyclerView rvModules;
    private List<HomeInfo> mModules = new ArrayList<>();

    private ModuleAdapter mModuleAdapter;
    private int mItemHeight;
    private ModuleClickListener mModuleClickListener;

    /**
     * The list travels in the arguments Bundle as a Serializable, so it is kept when the system
     * recreates the fragment. A fragment created without this method has null arguments, and
     * initBundle would fail on them.
     */
    public static ModulesFragment newInstance(ArrayList<HomeInfo> data) {
        ModulesFragment modulesFragment = new ModulesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        modulesFragment.setArguments(bundle);
        return modulesFragment;
    }

    public void setModuleClickListener(ModuleClickListener moduleClickListener) {
        mModuleClickListener = moduleClickListener;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_modules;
    }

    @Override
    public void initContentView(View view) {

    }

    @Override
    public void initData() {
        super.initData();
        initBundle(getArguments());
        initModules();
    }

    private void initModules() {
        // This is one fifth of the screen width after 20dp of margin. For example, on a 1080px
        // screen where 20dp converts to 60px, (1080 - 60) / 5 gives 204px.
        mItemHeight = (AppUtils.getWidth(mActivity) - DesityUtils.dip2px(mActivity,
                20))/5;
        rvModules.setLayoutManager(new GridLayoutManager(mActivity,5));
    }

    private void initBundle(Bundle arguments) {
        mModules = (ArrayList<HomeInfo>) arguments.getSerializable("data");
        mModuleAdapter = new ModuleAdapter(mActivity, R.layout.layout_item_module, mModules);
        rvModules.setAdapter(mModuleAdapter);

        rvModules.addOnItemTouchListener(new OnRecyclerItemClickListener(rvModules) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A holder reports NO_POSITION while its row is being removed or laid out, and
                // indexing the data with that value would throw, so such taps are dropped.
                if(vh.getAdapterPosition() != RecyclerView.NO_POSITION){
                    if(mModuleClickListener != null){
                        mModuleClickListener.moduleClicked(mModuleAdapter.getData().get(vh.getAdapterPosition()));
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    public interface ModuleClickListener{
        void moduleClicked(HomeInfo homeInfo);
    }

}
