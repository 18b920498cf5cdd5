/*
 * A list base where size delegates to count and remove(int) delegates to removeAt; both are final,
 * so subclasses implement only count and removeAt.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList<T> extends AbstractList<T> implements List<T>, KMutableList {

    protected SizedList() {
    }

    public abstract int count();

    @Override
    public final T remove(final int index) {
        return this.removeAt(index);
    }

    public abstract T removeAt(final int index);

    @Override
    public final int size() {
        return this.count();
    }
}
