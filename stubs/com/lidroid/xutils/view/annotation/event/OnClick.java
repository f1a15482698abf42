// Stand-in for com.lidroid.xutils.view.annotation.event.OnClick (xUtils 2): method(View) called on clicks of these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /**
     * Only the ids are taken here, while xUtils 2's OnClick also has parentId.
     */
    int[] value();
}
