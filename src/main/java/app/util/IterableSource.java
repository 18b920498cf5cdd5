/*
 * Wraps an Iterable whose elements must be ImageSource2. Iteration goes straight to the wrapped
 * iterable, and map turns each element into its resolution.
 */
package app.util;

import app.media.ImageSource2;
import util.collections.IterableMapper;

import java.util.Iterator;

public final class IterableSource implements IterableMapper {
    final Iterable iterable;

    public IterableSource(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override // util.collections.IterableMapper
    public Object map(Object obj) {
        // Any element that is not an ImageSource2 throws ClassCastException.
        return ((ImageSource2) obj).getResolution();
    }

    @Override // util.collections.IterableMapper
    public Iterator iterator() {
        return this.iterable.iterator();
    }
}
