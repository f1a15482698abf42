/*
 * Attaches MemberSceneListFragment's sceneLV to the ListView with id sceneLV and clears it again
 * on unbind.
 */
package com.belsalin.iot.iot_library.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class MemberSceneListFragment_ViewBinding implements Unbinder{
    private MemberSceneListFragment target;

    public MemberSceneListFragment_ViewBinding(MemberSceneListFragment target, View source) {
        this.target = target;

        target.sceneLV = Utils.findRequiredViewAsType(source, R.id.sceneLV, "field 'sceneLV'", ListView.class);
    }

    @Override
    public void unbind() {
        MemberSceneListFragment target = this.target;
        // Because target is nulled below, a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sceneLV = null;
    }
}
