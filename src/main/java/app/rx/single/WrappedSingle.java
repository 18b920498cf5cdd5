/*
 * Adapts a SingleSource so it can be consumed as a Flowable. Each downstream Subscriber gets
 * its own WrappedSingleObserver, which subscribes to the single and keeps the upstream Disposable
 * it receives. The single's value goes downstream through DeferredScalarSubscription.complete, and its
 * error is passed straight on. Cancelling downstream also disposes the single's subscription.
 */
package app.rx.single;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;

public final class WrappedSingle extends Flowable {

	final SingleSource	source;

	/*-********************************
	 * Constructors.
	 **********************************/

	public WrappedSingle (SingleSource source) {
		this.source = source;
	}

	/*-********************************
	 * Observable Interface.
	 **********************************/

	@Override
	public void subscribeActual (Subscriber observer) {

		// A fresh observer is built for every subscription, so no state is shared between
		// downstream observers.
		source.subscribe(new WrappedSingleObserver(observer));
	}

	static final class WrappedSingleObserver extends DeferredScalarSubscription implements SingleObserver {

		Disposable upstream;

		/*-********************************
		 * Constructors.
		 **********************************/

		WrappedSingleObserver (Subscriber observer) {
			super(observer);
		}

		/*-********************************
		 * Subscriber Interface.
		 **********************************/

		@Override
		public void onSubscribe (Disposable disposable) {

			// The disposable is stored only when validate accepts it. The observer hands itself
			// downstream, so a downstream cancel reaches cancel below.
			if ( DisposableHelper.validate(this.upstream, disposable) ) {
				this.upstream = disposable;
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void cancel () {
			super.cancel();
			// Disposes the upstream stored in onSubscribe after the superclass cancel, so
			// cancelling the Maybe stops the wrapped single.
			upstream.dispose();
		}

		@Override
		public void onError (Throwable t) {
			downstream.onError(t);
		}

		@Override
		public void onSuccess (Object result) {
			complete(result);
		}
	}
}
