/*
 * Observable operator that maps each item to an Optional. Present values are forwarded and empty
 * ones are silently dropped. It supports operator fusion: in a fused mode, values are pulled
 * through poll, which applies the same mapping to the base class's queue instead of pushing them
 * through onNext.
 */
package rx.optional;

import java.util.Objects;
import java.util.Optional;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

public final class FlowableMapOptional extends Observable {
    final Observable source;
    final Function mapper;

    public FlowableMapOptional(Observable source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer subscriber) {
        this.source.subscribe(new FlowableMapOptionalSubscriber(subscriber, this.mapper));
    }

    static final class FlowableMapOptionalSubscriber extends BasicFuseableObserver {
        final Function mapper;

        FlowableMapOptionalSubscriber(Observer actual, Function mapper2) {
            super(actual);
            this.mapper = mapper2;
        }

        @Override
        public int requestFusion(int mode) {
            // The requested fusion mode is handed to transitiveFusion, which decides the mode this
            // operator runs in.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public void onNext(Object obj) {
            Optional o;
            // Items arriving after the done flag is set are ignored.
            if (!this.done) {
                // In a fused mode a null onNext is sent in place of the value, and the downstream
                // then fetches mapped values through poll.
                if (this.sourceMode != 0) {
                    this.downstream.onNext((Object) null);
                    return;
                }
                try {
                    Object o2 = this.mapper.apply(obj);
                    Objects.requireNonNull(o2, "The mapper returned a null Optional");
                    o = (Optional) o2;
                } catch (Throwable e) {
                    // Mapper failures, including a null or non-Optional result, go to fail and
                    // stop processing of this item.
                    fail(e);
                    return;
                }
                // An empty Optional produces no signal at all, so the downstream simply sees fewer
                // items.
                if (o.isPresent()) {
                    this.downstream.onNext(o.get());
                }
            }
        }

        @Override
        public Object poll() throws Throwable {
            Optional o;
            // Skips empty results until a present one is found or the queue runs dry. For example,
            // with queue [a, b] where a maps to empty and b to Optional.of(x), x is returned.
            // Mapper exceptions are not caught here and reach the caller.
            do {
                Object poll = this.qd.poll();
                if (poll == null) {
                    return null;
                }
                Object o2 = this.mapper.apply(poll);
                Objects.requireNonNull(o2, "The mapper returned a null Optional");
                o = (Optional) o2;
            } while (!o.isPresent());
            return o.get();
        }
    }
}
