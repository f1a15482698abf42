/*
 * Rx mapping function that unwraps a BaseBean response and passes on only its data field.
 */
package com.renvelor.brc.rx;

import com.renvelor.brc.mvp.bean.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Func1;

/**
 * rx 结果过滤器，提取data部分再传递
 */
public class ResultFilter<T> implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object call(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2122, new Class[]{Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (Object) patchProxyResult.result;
        }
        // The raw Func1 entry point casts its argument to BaseBean and forwards it to the typed
        // overload. An input of another type fails with ClassCastException, and a null input fails
        // with NullPointerException in the overload.
        return call((BaseBean<T>) o);
    }

    public T call(BaseBean<T> tBaseBean) {
        return tBaseBean.data;
    }
}
