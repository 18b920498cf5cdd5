/*
 * asList returns Arrays.asList's fixed-size list, which writes through to the given array.
 */
package util.collections;

import java.util.Arrays;
import java.util.List;

abstract class ArrayAdapters<T> {
    static <T extends Object> List<T> asList(final T[] array) {
        return Arrays.asList(array);
    }
}
