// Stand-in for com.meituan.robust.PatchProxyResult (Robust hot-fix runtime).
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
