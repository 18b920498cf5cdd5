/*
 * An abstract set whose final size method returns the subclass's count(), so count is the only
 * place that defines it.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<T> extends AbstractSet<T> implements Set<T>, KMutableCollection {

    protected SizedSet() {
    }

    public abstract int count();

    @Override
    public final int size() {
        return this.count();
    }
}
