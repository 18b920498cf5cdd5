/*
 * Throws a NullPointerException with no message on null, and otherwise returns the argument
 * unchanged.
 */
package app.util.functional;

/**
 * Utility Functions
 */
public abstract class ObjectHelper {

    @SuppressWarnings("ConstantConditions")
    public static Object requireNonNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
