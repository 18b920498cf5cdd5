/*
 * Each constant carries a string resource whose text is the event name that gets sent. Renaming a
 * constant therefore does not change the event, while editing the resource does.
 */
package app.analytics2

import androidx.annotation.StringRes
import com.quarerex.R

/**
 * The events sent through LifecycleCallback; each names its event by a string resource.
 */
enum class AnalyticsEvent(@StringRes val stringResId: Int) {
    SPLASH_LOAD_SUCCESS(R.string.event_splash_load_success),
    SPLASH_LOAD_FAIL(R.string.event_splash_load_fail),
    SPLASH_LOAD_TIMEOUT(R.string.event_splash_load_timeout),
    LIMIT_DIALOG_SHOW(R.string.event_limit_dialog_show),
    LIMIT_DIALOG_BUY_CLICK(R.string.event_limit_dialog_buy_click),
    LIMIT_DIALOG_WATCH_CLICK(R.string.event_limit_dialog_watch_click),
    KOALA_BANNER_CLICK(R.string.event_koala_banner_click),
    KOALA_BANNER_HIDE(R.string.event_koala_banner_hide),
}
