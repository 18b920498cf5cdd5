/*
 * Wraps the Privacy Sandbox TopicsManager behind an abstract class whose getTopics returns a
 * ListenableFuture instead of a suspending call. fromContext is the entry point: it obtains a
 * TopicsManager and returns the private coroutine-backed implementation, or null when none is
 * available. Callers must handle that null before asking for topics.
 */
package app.privacy.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** A Topics Privacy Sandbox SDK wrapper. */
abstract class TopicsProvider {

    /** Fetches the [GetTopicsResponse] for the given request. */
    abstract fun getTopics(getTopicsRequest: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class PrivacySandboxTopicsProvider(private val topicsManager: TopicsManager) :
        TopicsProvider() {
        override fun getTopics(
            getTopicsRequest: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // Each call launches a new coroutine on the Default dispatcher in its own scope, tied
            // to no lifecycle, and adapts the resulting Deferred to a ListenableFuture.
            return CoroutineScope(Dispatchers.Default)
                .async { topicsManager.getTopics(getTopicsRequest) }
                .asListenableFuture()
        }
    }

    companion object {

        /**
         * Constructs a [TopicsProvider] for the given context.
         *
         * Returns `null` if no [TopicsManager] is available.
         */
        @JvmStatic
        fun fromContext(context: Context): TopicsProvider? {
            val topicsManager = TopicsManager.obtain(context)
            return if (topicsManager != null) {
                PrivacySandboxTopicsProvider(topicsManager)
            } else {
                null
            }
        }
    }
}
