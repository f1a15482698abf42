/*
 * Turns an RxJava subscription into calls on a RequestCallBack. onStart calls beforeRequest, each
 * emitted item goes to onSuccess, and each error is printed and then passed through
 * NetUtil.analyzeNetworkError before going to onError. With a null callback every hook does
 * nothing, and onCompleted never does anything.
 */
package com.renvelor.brc.rx;

import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public class DefaultHttpSubscriber<T> extends Subscriber<T> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final RequestCallBack<T> callBack;

  public DefaultHttpSubscriber(RequestCallBack<T> callBack) {
    this.callBack = callBack;
  }

  @Override
  public void onStart() {
    // When PatchProxy reports isSupported, an installed patch has handled the call and the
    // original body is skipped; every patched method here starts with this check.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0],
            void.class).isSupported) {
      return;
    }
    if (callBack != null) {
      callBack.beforeRequest();
    }
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
            2120, new Class[]{Throwable.class}, void.class).isSupported) {
      return;
    }
    e.printStackTrace();
    if (callBack == null) {
      return;
    }
    callBack.onError(NetUtil.analyzeNetworkError(e));
  }

  @Override
  public void onNext(T t) {
    if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2121,
            new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    if (callBack == null) {
      return;
    }
    callBack.onSuccess(t);
  }

}
