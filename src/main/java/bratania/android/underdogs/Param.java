package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a parameter passed by key, such as an intent extra or a fragment argument.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Param {

    /**
     * The direction of a parameter.
     */
    enum Type {
        /** Read by the receiver only. */
        INPUT,
        /** Read and written by the receiver. */
        IN_OUT
    }

    /**
     * The types that the value may have.
     */
    Class<?>[] dataTypes();

    Type type() default Type.INPUT;

    boolean required() default false;
}
