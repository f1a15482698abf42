// Stand-in for butterknife.Bind of ButterKnife 7.x (removed in the served 8.x): binds a field to the
// view, or the list of views, with the given id(s).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
