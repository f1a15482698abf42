// Stand-in for org.xutils.db.annotation.Column (xUtils3): maps a field to a column; property is extra SQL (e.g. NOT NULL).
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
