/*
 * Turns a Single into a Maybe by mapping its success value through a function that must return an
 * Optional. A present value is emitted as success and an empty one as completion. The inner
 * observer links the source to the downstream and serves as the downstream's Disposable.
 */
package rx.optional;

import java.util.Objects;
import java.util.Optional;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SingleMapOptional extends Maybe {
    final Single source;
    final Function mapper;

    public SingleMapOptional(Single source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        this.source.subscribe(new SingleMapOptionalObserver(observer, this.mapper));
    }

    static final class SingleMapOptionalObserver implements SingleObserver, Disposable {
        Disposable upstream;
        final MaybeObserver downstream;
        final Function mapper;

        SingleMapOptionalObserver(MaybeObserver actual, Function mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream is recorded and the downstream given this observer as its handle only
            // when validate accepts the incoming disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // The DISPOSED marker replaces the upstream before the old reference is disposed, so
            // isDisposed afterwards reads the marker.
            Disposable upstream = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            upstream.dispose();
        }

        /**
         * A Single has no completion signal, so onError is the only terminal event apart from
         * success.
         */
        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onSuccess(Object t) {
            Optional o;
            try {
                Object o2 = this.mapper.apply(t);
                // Null and non-Optional results both throw inside the try and end up as onError
                // downstream.
                Objects.requireNonNull(o2, "The mapper returned a null item");
                o = (Optional) o2;
            } catch (Throwable e) {
                // Throwables that throwIfFatal rethrows never reach the downstream.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // For example, Optional.of("a") gives onSuccess("a"), while Optional.empty() gives
            // onComplete, which a Maybe allows but a Single does not.
            if (o.isPresent()) {
                this.downstream.onSuccess(o.get());
            } else {
                this.downstream.onComplete();
            }
        }
    }
}
