/*
 * Base for a read-only iterator whose subclass produces elements lazily in computeNext, by calling
 * setNext with an element or endOfData when none are left. hasNext computes on demand and caches
 * the outcome in state, so repeated hasNext calls run computeNext at most once per element. next
 * returns the cached value and resets the state to NotReady, so the next hasNext computes again.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator<T> implements Iterator<T>, KMappedMarker {
    private State state;
    private Object value;

    public AbstractIterator() {
        this.state = State.NotReady;
    }

    private final boolean tryToComputeNext() {
        // Failed is set before computeNext runs, so if computeNext throws, or returns without
        // calling setNext or endOfData, the state stays Failed and every later hasNext throws
        // IllegalArgumentException.
        this.state = State.Failed;
        this.computeNext();
        // True only when setNext was called; after endOfData the state is Done, so this returns
        // false.
        return this.state == State.Ready;
    }

    protected abstract void computeNext();

    protected final void endOfData() {
        this.state = State.Done;
    }

    @Override
    public boolean hasNext() {
        if (this.state == State.Failed) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        boolean b;
        switch (state) {
            // Only NotReady reaches this branch, because Failed has already thrown above.
            default:
                b = this.tryToComputeNext();
                break;

            case Done:
                b = false;
                break;

            case Ready:
                b = true;
                break;
        }
        return b;
    }

    @Override
    public T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Only the state is reset; value keeps its reference until the next setNext overwrites it.
        this.state = State.NotReady;
        return (T) this.value;
    }

    protected final void setNext(final T next) {
        this.value = next;
        this.state = State.Ready;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
