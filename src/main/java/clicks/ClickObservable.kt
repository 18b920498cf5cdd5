/*
 * Turns clicks on one view into an RxJava Observable of Unit. Subscribing on the main thread
 * installs a ClickListener as the view's click listener, which forwards each click until disposed;
 * disposing clears the listener.
 */
package clicks

import android.view.View
import com.jakewharton.rxbinding4.internal.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class ClickObservable(private val view: View) : Observable<Unit>() {

	override fun subscribeActual(observer: Observer<in Unit>) {
		if (!checkMainThread(observer)) {
			return
		}
		val listener = ClickListener(view, observer)
		observer.onSubscribe(listener)
		view.setOnClickListener(listener)
		// Covers disposal during onSubscribe, whose onDispose ran before the listener was set.
		if (listener.isDisposed) {
			view.setOnClickListener(null)
		}
	}

	private class ClickListener(
			private val view: View, private val observer: Observer<in Unit>
	) : MainThreadDisposable(), View.OnClickListener {

		override fun onDispose() {
			view.setOnClickListener(null)
		}

		override fun onClick(view: View) {
			if (!isDisposed) {
				observer.onNext(Unit)
			}
		}
	}

}
