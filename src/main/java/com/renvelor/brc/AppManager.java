/*
 * Tracks the app's live activities on one shared static stack: screens push themselves with
 * addActivity and leave through removeActivity or finishActivity, while lookups return the top,
 * the one below it, or one found by class name. AppExit drives shutdown by tearing down SDK and
 * network sessions, pruning the cache directory through clearCacheFolder and finishing every
 * tracked activity. Each method first lets PatchProxy answer and returns that result when
 * isSupported is true.
 */
package com.renvelor.brc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.peldelia.network.SafeCheck;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Stack;

public class AppManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one stack serves the whole process, with the newest activity as its last element;
     * it stays null until the first addActivity.
     */
    private static Stack<Activity> activityStack;
    /**
     * Volatile so the double-checked locking below cannot publish a half-built instance to another
     * thread.
     */
    private static volatile AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42, new Class[0], AppManager.class);
        if (proxy.isSupported) {
            return (AppManager) proxy.result;
        }
        // The unlocked test skips locking once the instance exists; the second test inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 43, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        Activity lastElement;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        Stack<Activity> stack = activityStack;
        if (stack != null && stack.size() > 0) {
            lastElement = activityStack.lastElement();
        } else {
            lastElement = null;
        }
        return lastElement;
    }

    public void removeActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 45, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Reads activityStack without a null check, so it relies on addActivity having run;
            // only the first matching entry is removed.
            activityStack.remove(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        Stack<Activity> stack = activityStack;
        // An untracked activity skips removal but is still finished below.
        if (stack != null && stack.contains(activity)) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 47, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matches the exact runtime class, so subclasses do not match; only the oldest match is
        // finished, and returning at once keeps the loop off a stack that finishActivity has just
        // changed.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                return;
            }
        }
    }

    public void finishAllActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is removed while looping, so the indexes stay valid; the stack is emptied in one
        // step afterwards.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public Activity getActivity(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 49, new Class[]{String.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        if (activityStack == null) {
            return null;
        }
        // Scans from the oldest entry and compares getSimpleName, so name must be the class name
        // without its package.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                Activity activity = activityStack.get(i);
                if (activity.getClass().getSimpleName().equals(name)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getActivityTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        Stack<Activity> stack = activityStack;
        if (stack == null || stack.size() <= 0) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    public Activity getActivityUnderTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // With three tracked activities this returns index 1; with fewer than two it returns null.
        if (activityStack.size() > 1) {
            return activityStack.get(activityStack.size() - 2);
        }
        return null;
    }

    public int getActivityNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Stack<Activity> stack = activityStack;
        if (stack != null) {
            return stack.size();
        }
        return 0;
    }

    public void AppExit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 53, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // These two calls run outside the try; inside it, an exception from any step silently
        // skips the steps after it.
        HomeLinkSDKInit.DeInit();
        AppContext.getInstance().exitBW();
        try {
            MobclickAgent.onKillProcess(context);
            // Using the current time as the cutoff makes every entry last modified before now
            // qualify, so apart from the skipped paths the cache is emptied.
            clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
            finishAllActivity();
            SafeCheck.getInstance().disConnect();
        } catch (Exception unused) {
        }
    }

    /**
     * Deletes files older than the given time below the folder, skipping the
     * HomeLink cache entries. Returns the number of deleted entries.
     */
    public int clearCacheFolder(File file, long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, new Long(time)}, this, changeQuickRedirect, false, 54, new Class[]{File.class, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (file != null && file.isDirectory()) {
            int count = 0;
            try {
                for (File child : file.listFiles()) {
                    // This is a substring test on the full path, so a matching entry is neither
                    // deleted nor descended into.
                    if (!child.getPath().contains("ocache") && !child.getPath().contains("plugin_config")) {
                        // Children go first so the directory may be empty when its own delete is
                        // tried; deleting a non-empty directory returns false and adds nothing.
                        if (child.isDirectory()) {
                            count += clearCacheFolder(child, time);
                        }
                        // Files and directories each add one, so an old folder holding two old
                        // files yields 3.
                        if (child.lastModified() < time && child.delete()) {
                            count++;
                        }
                    } else {
                        Log.w("jdoe", "DO NOT DELETE ALI CACHE FOR HOMELINK");
                    }
                }
                return count;
            } catch (Exception e) {
                e.printStackTrace();
                return count;
            }
        }
        return 0;
    }
}
