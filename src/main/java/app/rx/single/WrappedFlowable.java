/*
 * Exposes a SingleSource as an Observable. subscribeActual wraps each Observer in a
 * WrappedSubscriber, which acts both as the SingleObserver given to the source and as the
 * subscription handed to the subscriber. Success goes through DeferredScalarDisposable.complete and
 * errors through error. dispose clears the superclass state and then disposes the single's
 * upstream. wrap is public so other code can build the same adapter for any Observer.
 */
package app.rx.single;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

public final class WrappedFlowable extends Observable {

	final SingleSource	source;

	/*-********************************
	 * Constructors.
	 **********************************/

	public WrappedFlowable (SingleSource source) {
		this.source = source;
	}

	/*-********************************
	 * Utility functions.
	 **********************************/

	public static SingleObserver wrap (Observer subscriber) {
		return new WrappedSubscriber(subscriber);
	}

	/*-********************************
	 * Observable Interface.
	 **********************************/

	@Override
	public void subscribeActual (Observer subscriber) {

		source.subscribe(wrap(subscriber));
	}

	static final class WrappedSubscriber extends DeferredScalarDisposable implements SingleObserver {

		Disposable	upstream;

		/*-********************************
		 * Constructors.
		 **********************************/

		WrappedSubscriber (Observer subscriber) {
			super(subscriber);
		}

		/*-********************************
		 * Observer Interface.
		 **********************************/

		@Override
		public void onSubscribe (Disposable disposable) {

			if ( DisposableHelper.validate(this.upstream, disposable) ) {
				this.upstream = disposable;
				// The adapter passes itself as the subscription, so the subscriber's cancellation
				// reaches dispose.
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void dispose () {
			super.dispose();
			// Disposing upstream after super.dispose makes cancelling the Observable also stop the
			// single.
			upstream.dispose();
		}

		@Override
		public void onError (Throwable t) {
			error(t);
		}

		@Override
		public void onSuccess (Object value) {
			complete(value);			
		}
	}

}
