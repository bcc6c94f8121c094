package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated element is for the library's or the app's own use only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
