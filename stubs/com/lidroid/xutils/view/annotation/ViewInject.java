// Stand-in for com.lidroid.xutils.view.annotation.ViewInject (xUtils 2): field filled with the view of this id.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * Only the id is taken here, while xUtils 2's ViewInject also has a parentId to look the view
     * up inside a parent.
     */
    int value();
}
