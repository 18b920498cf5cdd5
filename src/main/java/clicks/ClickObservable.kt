package clicks

import android.view.View
import com.jakewharton.rxbinding4.internal.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable as b_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Observer as s_2

internal class ClickObservable(private val view: View) : o_2<Unit>() {

	override fun subscribeActual(observer: s_2<in Unit>) {
		// If this check fails, no listener is created or attached.
		if (!checkMainThread(observer)) {
			return
		}
		val listener = ClickListener(view, observer)
		observer.onSubscribe(listener)
		view.setOnClickListener(listener)
		if (listener.isDisposed) {
			view.setOnClickListener(null)
		}
	}

	private class ClickListener(
			private val view: View, private val observer: s_2<in Unit>
	) : b_2(), View.OnClickListener {

		/**
		 * Clears the view's click listener, whichever listener is set at that time.
		 */
		override fun onDispose() {
			view.setOnClickListener(null)
		}

		override fun onClick(view: View) {
			// Clicks are forwarded only while c() returns false.
			if (!isDisposed) {
				observer.onNext(Unit)
			}
		}
	}

}
