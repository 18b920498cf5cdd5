/*
 * Pairs an iterator of results with a map function from T to R; nothing here ties the two
 * together.
 */
package util.collections;

import java.util.Iterator;

public interface IterableMapper<T, R> {
    Iterator<R> iterator();

    R map(T t);
}
