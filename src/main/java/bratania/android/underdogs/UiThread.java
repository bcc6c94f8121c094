package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated method must be called on the UI thread.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface UiThread {
}
