// Stand-in for org.xutils.view.annotation.Event (xUtils3): method called by a listener of the given type set on
// the views with these ids.
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    Class<?> type() default View.OnClickListener.class;
}
