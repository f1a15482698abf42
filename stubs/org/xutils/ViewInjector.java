// Stand-in for org.xutils.ViewInjector (xUtils3): reflection injection of @ContentView, @ViewInject and @Event.
package org.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ViewInjector {
    private interface Finder {
        View find(int id);
    }

    public void inject(Activity activity) {
        ContentView cv = contentView(activity.getClass());
        if (cv != null) activity.setContentView(cv.value());
        injectObject(activity, activity::findViewById);
    }

    public void inject(View view) {
        injectObject(view, view::findViewById);
    }

    public void inject(Object handler, View view) {
        injectObject(handler, view::findViewById);
    }

    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView cv = contentView(fragment.getClass());
        View view = cv == null ? null : inflater.inflate(cv.value(), container, false);
        if (view != null) injectObject(fragment, view::findViewById);
        return view;
    }

    private static boolean own(Class<?> c) {
        String n = c.getName();
        return !(n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android."));
    }

    private static ContentView contentView(Class<?> type) {
        for (Class<?> c = type; c != null && own(c); c = c.getSuperclass()) {
            ContentView cv = c.getAnnotation(ContentView.class);
            if (cv != null) return cv;
        }
        return null;
    }

    private static void injectObject(Object target, Finder finder) {
        for (Class<?> c = target.getClass(); c != null && own(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                View v = finder.find(vi.value());
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                Event ev = m.getAnnotation(Event.class);
                if (ev == null) continue;
                m.setAccessible(true);
                for (int id : ev.value()) {
                    View v = finder.find(id);
                    if (v != null) listen(v, ev.type(), target, m);
                }
            }
        }
    }

    /** Sets a listener of type on view (through setXxx(type)) whose calls go to method of target. */
    private static void listen(View view, Class<?> type, Object target, Method method) {
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, lm, args) -> {
            if (lm.getDeclaringClass() == Object.class) {
                switch (lm.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getName() + "->" + method.getName();
                }
            }
            // Every call goes straight to method, while xUtils3 also drops a repeated click that
            // comes too soon after the last one.
            Object r = null;
            try {
                r = method.getParameterTypes().length == 0 ? method.invoke(target)
                        : method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw t;
                if (t instanceof Error) throw t;
                Log.e("ViewInjector", method.getName(), t);
            }
            if (lm.getReturnType() == boolean.class) return r instanceof Boolean ? r : Boolean.FALSE;
            return r;
        });
        try {
            view.getClass().getMethod("set" + type.getSimpleName(), type).invoke(view, listener);
        } catch (Exception e) {
            throw new IllegalStateException("cannot set " + type.getSimpleName() + " on " + view, e);
        }
    }
}
