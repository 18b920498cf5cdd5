/*
 * Decides whether the prompt should appear, using the session count, the compression count and
 * click flags kept in preferences. saveDisplaySession records the current session as the last one
 * shown. shouldShowPrompt compares against that record, so the once-per-session rule depends on
 * saving after each display.
 */
package app.support

import app.logging.CompressionCounter
import app.logging.SessionCounter
import com.google.firebase.annotations.concurrent.jL.APQIG

internal class SessionStore(
    private val sessionCounter: SessionCounter,
    private val compressActionCounter: CompressionCounter,
    private val appSharedPreferences: PreferencesDataSource
) {
    fun saveDisplaySession() {
        appSharedPreferences.putInt(
            KEY_LAST_DISPLAY_SESSION,
            sessionCounter.sessionCount.let { if (it == 0) 1 else it }
        )
    }

    fun shouldShowPrompt(): Boolean {
        // A session count of 0 is treated as session 1.
        val sessionId = sessionCounter.sessionCount.let {
            if (it == 0) 1 else it
        }

        val lastDisplayedSessionId = appSharedPreferences.getInt(
            KEY_LAST_DISPLAY_SESSION
        )
        // A stored value of 0 means no display was ever saved, because getInt defaults to 0.
        val alreadyDisplayedForThisSession = sessionId == lastDisplayedSessionId

        val storeReviewWriteClick = appSharedPreferences.getInt(
            KEY_STORE_REVIEW_WRITE_CLICK
        )
        val storeReviewCancelClick = appSharedPreferences.getInt(
            KEY_STORE_REVIEW_CANCEL_CLICK
        )
        val surveySendClick = appSharedPreferences.getInt(
            KEY_SURVEY_SEND_CLICK
        )
        val surveyCancelClick = appSharedPreferences.getInt(
            APQIG.yghSwo
        )

        val compressActionCount = compressActionCounter.compressionCount

        // Check if never should be displayed because storeReviewWriteClick 1 or surveySendClick 1
        if (storeReviewWriteClick == 1 || surveySendClick == 1) {
            return false
        }

        // After a cancel click, show only every fifth session
        else if (storeReviewCancelClick == 1 || surveyCancelClick == 1) {
            // For example, sessions 5 and 10 return true even if the prompt was already shown in
            // them, because this check comes before the per-session check.
            return sessionId % 5 == 0
        }
        // Check if need to exclude this session because the prompt was already shown
        if (alreadyDisplayedForThisSession) {
            return false
        }
        // For example, after an earlier display, 6 compressions give 6 % 3 == 0 and return true,
        // while 4 compressions return false.
        return compressActionCount == 1
                || lastDisplayedSessionId == 0
                || compressActionCount % 3 == 0
    }

    private companion object {
        const val KEY_LAST_DISPLAY_SESSION = "HOW_IS_THE_APP_LAST_DISPLAY_SESSION"
        const val KEY_STORE_REVIEW_CANCEL_CLICK = "HOW_IS_THE_APP_STORE_REVIEW_CANCEL_CLICK"
        const val KEY_STORE_REVIEW_WRITE_CLICK = "HOW_IS_THE_APP_STORE_REVIEW_WRITE_CLICK"
        const val KEY_SURVEY_SEND_CLICK = "HOW_IS_THE_APP_SURVEY_SEND_CLICK"
    }
}
