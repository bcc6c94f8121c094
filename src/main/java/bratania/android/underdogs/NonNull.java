package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated element is never {@code null}.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
