package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated integer is a layout resource id.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface LayoutRes {
}
