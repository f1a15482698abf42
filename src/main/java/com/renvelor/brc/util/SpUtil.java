/*
 * Wraps one SharedPreferences store with typed setters and getters for single keys, plus a scheme
 * that flattens a list into numbered string entries and length entries. Every public method first
 * passes its arguments to PatchProxy along with the static changeQuickRedirect. When the returned
 * result reports isSupported, that result is used and the method body is skipped. Otherwise
 * setters stage the change on the one Editor made at construction and commit it at once, while
 * getters read from the store with a fixed default. getListValue reads back what the list setValue
 * wrote by reusing getIntegerValue and getStringValue.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;  //need for robust
    /**
     * Every getter reads from this store, and getListValue also calls contains on it directly to
     * choose which length entry to trust.
     */
    private SharedPreferences sp = null;
    /**
     * Created once per instance and reused by every setter, remove and clear, so each call's
     * staged change is committed before the next call stages another.
     */
    private SharedPreferences.Editor edit = null;

    public SpUtil(SharedPreferences sp) {
        this.sp = sp;
        this.edit = sp.edit();
    }

    /*加载"Token"文件*/
    public SpUtil(Context context) {
        this(context.getSharedPreferences("Token", Context.MODE_PRIVATE));
    }

    /**
     * 设置存储的值
     */
    public void setValue(String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 only for the proxy's argument array, while the
        // body still stores the boolean itself.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7295, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        edit.putBoolean(key, value);
        // commit writes synchronously, so the value is persisted before the method returns.
        edit.commit();
    }

    public void setValue(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 7296, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        edit.putFloat(key, value);
        edit.commit();
    }

    public void setValue(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 7297, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        edit.putInt(key, value);
        edit.commit();
    }

    public void setValue(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 7298, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        edit.putLong(key, value);
        edit.commit();
    }

    public void setValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 7299, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Each element is stored as a string under the key plus its index. For example, key "ids" with
     * ["a", "b"] writes ids0="a", ids1="b", idsSize=2 and keySize=2. A null element becomes the string
     * "null".
     */
    public void setValue(String key, List list) {
        if (PatchProxy.proxy(new Object[]{key, list}, this, changeQuickRedirect, false, 7300, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Concatenating with an empty string turns each element into its text, so non-string
            // elements are stored as strings and come back only as strings; each element is
            // committed on its own.
            setValue(key + i, list.get(i) + "");
        }
        // The length goes under this list's own key plus "Size", and also under the shared
        // "keySize" entry that lists saved earlier were read back with.
        setValue(key + "Size", list.size());
        setValue("keySize", list.size());
    }

    /**
     * 获取保存的值
     */

    public List<String> getListValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7301, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> list = new ArrayList<>();
        // This reads as many entries as this key's own saved length; a list saved without one falls
        // back to the shared "keySize". With no list saved it is 0 and the result is empty.
        int size = sp.contains(key + "Size") ? getIntegerValue(key + "Size") : getIntegerValue("keySize");
        for (int i = 0; i < size; i++)
            list.add(getStringValue(key + i));
        return list;
    }

    public boolean getBoolValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7302, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing key reads as true here, whereas getDFBoolValue returns false for the same
        // missing key.
        return sp.getBoolean(key, true);
    }

    public boolean getDFBoolValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7303, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return sp.getBoolean(key, false);
    }

    public float getFloatValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7304, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The float, int and long getters default to zero for a missing key, and reading a key
        // stored under another type makes SharedPreferences throw ClassCastException.
        return sp.getFloat(key, 0f);
    }

    public int getIntegerValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7305, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return sp.getInt(key, 0);
    }

    public long getLongValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7306, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return sp.getLong(key, 0);
    }

    public String getStringValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7307, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return sp.getString(key, "");
    }

    public String getStringValue(String key, String valStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, valStr}, this, changeQuickRedirect, false, 7308, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The caller's valStr is returned whenever the key is absent, so the caller chooses the
        // fallback instead of the fixed default of the one-argument overload.
        return sp.getString(key, valStr);
    }
    /**
     * 除去对象
     */

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7309, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact key given is removed, and the removal is committed immediately.
        edit.remove(key);
        edit.commit();
    }

    public void clear() {
        // This method takes no arguments, so the proxy receives empty argument and type arrays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        edit.clear();
        // After this commit every key in the store is gone, including each list's Size entry and
        // keySize, so getListValue then returns an empty list.
        edit.commit();
    }
}
