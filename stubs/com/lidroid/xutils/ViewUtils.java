// Stand-in for com.lidroid.xutils.ViewUtils (xUtils 2): reflection injection of @ContentView, @ViewInject, @OnClick.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {
    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        ContentView cv = activity.getClass().getAnnotation(ContentView.class);
        if (cv != null) activity.setContentView(cv.value());
        inject(activity, activity::findViewById);
    }

    public static void inject(View view) {
        inject(view, view::findViewById);
    }

    public static void inject(Object handler, View view) {
        inject(handler, view::findViewById);
    }

    private static void inject(Object target, Finder finder) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                View v = vi == null ? null : finder.find(vi.value());
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    // xUtils 2 logs a field it cannot set and goes on, but this stub throws
                    // instead.
                    throw new IllegalStateException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                if (oc == null) continue;
                m.setAccessible(true);
                for (int id : oc.value()) {
                    View v = finder.find(id);
                    if (v != null) v.setOnClickListener(clicked -> {
                        try {
                            m.invoke(target, clicked);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                                    : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }
}
