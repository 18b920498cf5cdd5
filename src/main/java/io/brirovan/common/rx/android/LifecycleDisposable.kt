/*
 * Keeps three CompositeDisposable containers, cleared on ON_PAUSE, ON_STOP and ON_DESTROY
 * respectively. A holder does nothing until observeLifecycle registers it. The companion factories
 * build one and register it on an activity's lifecycle, a fragment's view lifecycle, or the
 * fragment's own lifecycle. Callers add each subscription to the container whose event should end
 * it.
 */
package io.brirovan.common.rx.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LifecycleDisposable : LifecycleEventObserver {
    private val pauseDisposables = CompositeDisposable()
    private val stopDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // clear() disposes the current members but leaves the container usable, so
            // subscriptions added after a resume are collected again on the next pause.
            Lifecycle.Event.ON_PAUSE -> pauseDisposables.clear()
            Lifecycle.Event.ON_STOP -> stopDisposables.clear()
            Lifecycle.Event.ON_DESTROY -> destroyDisposables.clear()
            else -> Unit
        }
    }

    // Container released when the observed lifecycle reaches ON_DESTROY.
    fun onDestroy(): CompositeDisposable {
        return destroyDisposables
    }

    // Callers name the destroy container compositeDisposable and the stop one onStop/onStopDisposables.
    val compositeDisposable: CompositeDisposable get() = destroyDisposables

    val onStopDisposables: CompositeDisposable get() = stopDisposables

    val onStop: CompositeDisposable get() = stopDisposables

    /**
     * Returns the same instance so a new holder can be built, registered and assigned in one
     * expression.
     */
    fun observeLifecycle(lifecycle: Lifecycle): LifecycleDisposable = apply {
        lifecycle.addObserver(this)
    }

    companion object {
        fun forActivity(activity: ComponentActivity) = LifecycleDisposable()
            .observeLifecycle(activity.lifecycle)

        /**
         * viewLifecycleOwner can only be read while the fragment has a view, so this must run
         * after onCreateView, and its containers end with that view.
         */
        fun forFragment(fragment: Fragment) = LifecycleDisposable()
            .observeLifecycle(fragment.viewLifecycleOwner.lifecycle)

        // The other names callers use. A fragment's holder is kept in a lazy field that outlives
        // its view, so these follow the fragment's own lifecycle.
        fun create(activity: ComponentActivity) = forActivity(activity)
        /**
         * Observes fragment.lifecycle rather than the view lifecycle used by forFragment; from and
         * bindTo for fragments share this.
         */
        fun create(fragment: Fragment) = LifecycleDisposable().observeLifecycle(fragment.lifecycle)
        fun from(activity: ComponentActivity) = forActivity(activity)
        fun from(fragment: Fragment) = create(fragment)
        fun bindTo(activity: ComponentActivity) = forActivity(activity)
        fun bindTo(fragment: Fragment) = create(fragment)
        fun of(activity: ComponentActivity) = forActivity(activity)
        /**
         * Builds the same activity holder as forActivity; callers still pick the stop container
         * themselves.
         */
        fun disposeOnStop(activity: ComponentActivity) = forActivity(activity)
    }
}
