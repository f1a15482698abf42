// Stand-in for com.meituan.robust.PatchExecutor (Robust hot-fix runtime): fetches, verifies and loads patches on
// its own thread. A patch's info class (loaded from the patch file) lists "patchedClass" -> "patchClass" pairs via
// a method getPatchedClassesInfo() returning Map<String,String>; each patched class gets a new patch-class instance
// in its static field changeQuickRedirect.
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import dalvik.system.DexClassLoader;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            callBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) return;
            for (Patch patch : patches) {
                boolean exists = manipulate.ensurePatchExist(patch);
                callBack.onPatchFetched(exists, false, patch);
                if (!exists) continue;
                boolean applied = false;
                try {
                    applied = manipulate.verifyPatch(context, patch) && apply(patch);
                } catch (Throwable t) {
                    callBack.exceptionNotify(t, "PatchExecutor.apply");
                }
                callBack.onPatchApplied(applied, patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }

    private boolean apply(Patch patch) throws Exception {
        File opt = new File(context.getCacheDir(), "robust_odex");
        opt.mkdirs();
        ClassLoader loader = new DexClassLoader(patch.getTempPath(), opt.getAbsolutePath(), null,
                PatchExecutor.class.getClassLoader());
        Object info = loader.loadClass(patch.getPatchesInfoImplClassFullName()).getDeclaredConstructor().newInstance();
        // Reads the pairs as a Map through reflection; Robust's own PatchesInfo interface returns
        // a List of PatchedClassInfo objects, each holding the patched and the patch class name.
        Map<?, ?> pairs = (Map<?, ?>) info.getClass().getMethod("getPatchedClassesInfo").invoke(info);
        for (Map.Entry<?, ?> e : pairs.entrySet()) {
            Class<?> patched = PatchExecutor.class.getClassLoader().loadClass((String) e.getKey());
            Object redirect = loader.loadClass((String) e.getValue()).getDeclaredConstructor().newInstance();
            Field f = patched.getDeclaredField("changeQuickRedirect");
            f.setAccessible(true);
            f.set(null, redirect);
            callBack.logNotify("patched " + e.getKey(), "PatchExecutor.apply");
        }
        return true;
    }
}
