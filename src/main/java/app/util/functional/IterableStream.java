/*
 * Builds a lazy pipeline over an Iterable. fromIterable wraps it in a LazyIterator, map stacks
 * an ObjMap on the current iterator, and toList drains whichever iterator is on top into an
 * ArrayList. Mapped streams wrap the same iterator object rather than a copy.
 */
package app.util.functional;

import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LazyIterator;
import com.annimon.stream.operator.ObjMap;
import com.annimon.stream.internal.Params;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IterableStream implements Closeable {
    private final Iterator iterator;

    private IterableStream(Iterable iterable) {
        this(null, new LazyIterator(iterable));
    }

    public static IterableStream fromIterable(Iterable iterable) {
        // Null is rejected before any LazyIterator is built.
        ObjectHelper.requireNonNull(iterable);
        return new IterableStream(iterable);
    }
    
    public IterableStream map(Function mapping) {
        return new IterableStream(null, new ObjMap(iterator, mapping));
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
     * The Params argument is ignored; only the iterator is kept.
     */
    IterableStream(Params operator, Iterator iterator) {
        this.iterator = iterator;
    }
}
