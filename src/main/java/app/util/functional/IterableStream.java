/*
 * Builds a lazy pipeline over an Iterable. fromIterable wraps it in a DeferredIterator, map stacks
 * a MapIterator on the current iterator, and toList drains whichever iterator is on top into an
 * ArrayList. Mapped streams wrap the same iterator object rather than a copy.
 */
package app.util.functional;

import app.util.function.Mapper;
import app.util.iterator.DeferredIterator;
import app.util.operator.MapIterator;
import app.util.params.StreamParams;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IterableStream implements Closeable {
    private final Iterator iterator;

    private IterableStream(Iterable iterable) {
        this(null, new DeferredIterator(iterable));
    }

    public static IterableStream fromIterable(Iterable iterable) {
        // Null is rejected before any DeferredIterator is built.
        ObjectHelper.requireNonNull(iterable);
        return new IterableStream(iterable);
    }
    
    public IterableStream map(Mapper mapping) {
        return new IterableStream(null, new MapIterator(iterator, mapping));
    }

    public List toList() {
        List list = new ArrayList();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    @Override
    public void close() {
    }

    /**
     * The StreamParams argument is ignored; only the iterator is kept.
     */
    IterableStream(StreamParams operator, Iterator iterator) {
        this.iterator = iterator;
    }
}
