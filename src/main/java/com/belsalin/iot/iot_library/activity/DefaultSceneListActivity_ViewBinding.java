package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DefaultSceneListActivity_ViewBinding implements Unbinder {
    private DefaultSceneListActivity target;

    private View addSceneView;

    /**
     * Binds against the window's decor view, so the required-view lookup searches the whole
     * activity layout.
     */
    public DefaultSceneListActivity_ViewBinding(DefaultSceneListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DefaultSceneListActivity_ViewBinding(final DefaultSceneListActivity target, View view) {
        this.target = target;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.addSceneIV, "method 'addScene', method 'sortChange', method 'saveSort', method 'cancelSort', method 'back', method 'defalutScenePage', and method 'customScenePage'");
        addSceneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addScene();
                target.sortChange();
                target.saveSort();
                target.cancelSort();
                target.back();
                target.defalutScenePage();
                target.customScenePage();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; the nulled target marks that the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the anonymous class that holds the target, so the view no
        // longer keeps the activity reachable.
        addSceneView.setOnClickListener(null);
        addSceneView = null;
    }
}
