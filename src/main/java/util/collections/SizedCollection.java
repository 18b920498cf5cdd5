/*
 * An abstract collection whose size comes from the subclass's count(); size is final, so count is
 * the only place that defines it.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<T> extends AbstractCollection<T> implements Collection<T>, KMutableCollection {

    protected SizedCollection() {
    }

    public abstract int count();

    @Override
    public final int size() {
        return this.count();
    }
}
