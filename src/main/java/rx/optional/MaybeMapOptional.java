/*
 * Maps a Maybe's success value through a function that must return an Optional. A present value is
 * emitted as success, an empty one becomes completion, and any mapper failure is delivered as
 * onError. The inner observer sits between the source and the downstream and acts as the
 * downstream's Disposable, so disposal is passed upstream. Completion and errors from the source
 * pass through unchanged.
 */
package rx.optional;

import java.util.Objects;
import java.util.Optional;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Maybe;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class MaybeMapOptional extends Maybe {
    final Maybe source;
    final Function mapper;

    public MaybeMapOptional(Maybe source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        this.source.subscribe(new MapOptionalObserver(observer, this.mapper));
    }

    static final class MapOptionalObserver implements MaybeObserver, Disposable {
        Disposable upstream;
        final MaybeObserver downstream;
        final Function mapper;

        MapOptionalObserver(MaybeObserver downstream2, Function mapper2) {
            this.downstream = downstream2;
            this.mapper = mapper2;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The upstream is stored and the downstream notified, with this observer as its
            // handle, only when validate accepts the incoming disposable.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // The DISPOSED marker is stored before the old upstream is disposed, so later
            // isDisposed calls consult the marker rather than the source.
            Disposable upstream = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            upstream.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onSuccess(Object obj) {
            Optional o;
            try {
                Object o2 = this.mapper.apply(obj);
                // A null result throws here with this message. The throw sits inside the try, so
                // it reaches the downstream as onError, as does a ClassCastException from a
                // non-Optional result.
                Objects.requireNonNull(o2, "The mapper returned a null item");
                o = (Optional) o2;
            } catch (Throwable e) {
                // throwIfFatal runs first, so only throwables it does not rethrow are handed to
                // onError.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // For example, Optional.of(5) gives onSuccess(5), while Optional.empty() ends the
            // Maybe with onComplete.
            if (o.isPresent()) {
                this.downstream.onSuccess(o.get());
            } else {
                this.downstream.onComplete();
            }
        }
    }
}
