// Stand-in for com.meituan.robust.PatchManipulate (Robust hot-fix runtime): the app says which patches exist.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    public abstract List<Patch> fetchPatchList(Context context);

    public abstract boolean verifyPatch(Context context, Patch patch);

    public abstract boolean ensurePatchExist(Patch patch);
}
