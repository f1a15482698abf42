/*
 * Wraps the default MMKV store in a lazily created singleton. It saves, reads and deletes one
 * Auth3rdResult under the key "3rd", and it can also wipe the whole store. Callers get the
 * instance from getMMKVManager. Each method then opens MMKV.defaultMMKV() itself, so no store
 * handle is kept in fields.
 */
package com.renvelor.brc;

import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

/**
 *多线程 增删改查单件模式
 */
public class MMKVManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static MMKVManager instance = null;

    private MMKVManager(){}
    //双重检查加锁获取单例
    public static MMKVManager getMMKVManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60, new Class[0], MMKVManager.class);
        if (proxyResult.isSupported) {
            return (MMKVManager) proxyResult.result;
        }
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MMKVManager.class) {
                if (instance == null) {
                    instance = new MMKVManager();
                }
            }
        }
        return instance;
    }

    public void saveAuth3rdResult(Auth3rdResult value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 61, new Class[]{Auth3rdResult.class}, void.class).isSupported) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // Writes under the same "3rd" key that readAuth3rdResult and removeAuth3rdResult use, so a
        // second save replaces the first.
        mmkv.encode("3rd", value);
        mmkv.commit();
    }

    public Auth3rdResult readAuth3rdResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Auth3rdResult.class);
        if (proxyResult.isSupported) {
            return (Auth3rdResult) proxyResult.result;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // Decodes the Parcelable stored under "3rd" as an Auth3rdResult; when nothing has been
        // saved, decodeParcelable returns null.
        return mmkv.decodeParcelable("3rd", Auth3rdResult.class);
    }

    public void removeAuth3rdResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], void.class).isSupported) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove("3rd");
    }

    public void clear(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], void.class).isSupported) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // clearAll removes every key in the default store, not only "3rd".
        mmkv.clearAll();
        mmkv.commit();
    }

}
