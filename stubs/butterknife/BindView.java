// Stand-in for ButterKnife's @BindView: marks a field its _ViewBinding class fills.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Defaults to 0 here; ButterKnife requires an id.
     */
    int value() default 0;
}
