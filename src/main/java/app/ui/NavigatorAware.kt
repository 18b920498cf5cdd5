package app.ui

import app.intent.MainNavigator

/**
 * A fragment that MainActivity hands its navigator to while the fragment is attached.
 */
interface NavigatorAware {
    fun attachNavigator(navigator: MainNavigator)

    fun detachNavigator()
}
