package clicks

import android.view.View
import d5.a_2
import h7.b_2
import k7.o_2
import k7.s_2

internal class ClickObservable(private val view: View) : o_2() {

	override fun x0(observer: s_2) {
		// If this check fails, no listener is created or attached.
		if (!a_2.a(observer)) {
			return
		}
		val listener = ClickListener(view, observer)
		observer.b(listener)
		view.setOnClickListener(listener)
	}

	private class ClickListener(
			private val view: View, private val observer: s_2
	) : b_2(), View.OnClickListener {

		/**
		 * Clears the view's click listener, whichever listener is set at that time.
		 */
		override fun a() {
			view.setOnClickListener(null)
		}

		override fun onClick(view: View) {
			// Clicks are forwarded only while c() returns false.
			if (!c()) {
				observer.a(Unit)
			}
		}
	}

}
