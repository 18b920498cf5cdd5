/*
 * Exposes a SingleSource as a Flowable. subscribeActual wraps each Subscriber in a
 * WrappedSubscriber, which acts both as the SingleObserver given to the source and as the
 * subscription handed to the subscriber. Success goes through BasicQueueSubscription.complete and
 * errors through error. dispose clears the superclass state and then disposes the single's
 * upstream. wrap is public so other code can build the same adapter for any Subscriber.
 */
package app.rx.single;

import app.rx.Flowable;
import app.rx.SingleObserver;
import app.rx.SingleSource;
import app.rx.Subscriber;
import app.rx.disposable.Disposable;
import app.rx.helpers.DisposableHelper;
import rx.operators.BasicQueueSubscription;

public final class WrappedFlowable extends Flowable {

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

	public static SingleObserver wrap (Subscriber subscriber) {
		return new WrappedSubscriber(subscriber);
	}

	/*-********************************
	 * Observable Interface.
	 **********************************/

	@Override
	public void subscribeActual (Subscriber subscriber) {

		source.subscribe(wrap(subscriber));
	}

	static final class WrappedSubscriber extends BasicQueueSubscription implements SingleObserver {

		Disposable	upstream;

		/*-********************************
		 * Constructors.
		 **********************************/

		WrappedSubscriber (Subscriber subscriber) {
			super(subscriber);
		}

		/*-********************************
		 * Subscriber Interface.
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
			// Disposing upstream after super.dispose makes cancelling the Flowable also stop the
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
