/*
 * Supplies a Transformer that subscribes and unsubscribes the upstream Observable on the io
 * scheduler and delivers items on the Android main thread, so network work stays off the UI thread
 * while callbacks can touch views.
 */
package com.renvelor.brc.rx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TransformUtils() {
  }

  public static <T> Observable.Transformer<T, T> defaultSchedulers() {
    return (Observable.Transformer<T, T>) (observable -> {
      // An installed patch can replace the whole scheduler chain; its Observable is then returned
      // unchanged.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{observable}, null, changeQuickRedirect, true,
              2123, new Class[]{Observable.class}, Observable.class);
      if (result.isSupported) {
        return (Observable) result.result;
      }
      return observable.unsubscribeOn(Schedulers.io())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
    });
  }

}
