// Stand-in for com.meituan.robust.PatchProxy (Robust hot-fix runtime): hands a call to the loaded patch, if any.
package com.meituan.robust;

public class PatchProxy {
    /**
     * The key is only the method number, plus ":static" for statics; Robust's own PatchProxy
     * builds it from the calling class and method names taken from the stack trace, the static
     * flag and the method number.
     */
    private static String key(boolean isStatic, int methodNumber) {
        return isStatic ? methodNumber + ":static" : String.valueOf(methodNumber);
    }

    private static Object[] withReceiver(Object[] args, Object current, boolean isStatic) {
        if (isStatic) return args;
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = current;
        return all;
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(key(isStatic, methodNumber), withReceiver(args, current, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) return null;
        return redirect.accessDispatch(key(isStatic, methodNumber), withReceiver(args, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult r = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            r.isSupported = true;
            r.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return r;
    }
}
