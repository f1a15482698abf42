// Stand-in for com.meituan.robust.ChangeQuickRedirect (Robust hot-fix runtime): what a loaded patch implements.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** methodKey is "methodNumber" with ":static" for static methods; args end with the receiver for instance methods. */
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}
