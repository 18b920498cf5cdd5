/*
 * Plants a CrashlyticsTree in Timber and reads back, through Robolectric's ShadowLog, the lines it
 * writes under its own tags. Breadcrumbs, recorded exceptions and logcat-only output each have
 * their own tag, so each one can be checked on its own. Flags are set on the tree before it is
 * planted.
 */
package app.resources

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashlyticsTreeTest {
    private val tree = CrashlyticsTree()

    /**
     * Timber's forest is global, so without uprootAll a tree planted here would still receive log
     * calls in the next test.
     */
    @After
    fun uproot() = Timber.uprootAll()

    /**
     * Lines under this tag stand for exceptions the tree recorded.
     */
    private fun recorded() = ShadowLog.getLogsForTag("CrashlyticsTree").map { it.msg }

    /**
     * Lines under this tag stand for breadcrumbs.
     */
    private fun breadcrumbs() = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }

    @Test
    fun everyLineBecomesATaggedBreadcrumbButNothingIsRecordedByDefault() {
        Timber.plant(tree)
        Timber.tag("Net").w("slow")
        Timber.tag("Net").e(IllegalStateException("boom"), "failed")
        assertEquals("W/Net: slow", breadcrumbs()[0])
        assertTrue(breadcrumbs()[1].startsWith("E/Net: failed"))
        // A breadcrumb has the form "priority/tag: message", and a throwable is added after "; ".
        assertTrue(breadcrumbs()[1].endsWith("; java.lang.IllegalStateException: boom"))
        assertTrue(recorded().isEmpty())
    }

    @Test
    fun messagesAreRecordedOnlyWhenTheirFlagIsOnAndAThrowableTakesPrecedence() {
        tree.setRecordWarningMessages(true)
        Timber.plant(tree)
        Timber.tag("Net").w("slow")
        Timber.tag("Net").i("info")
        Timber.tag("Net").w(IllegalStateException("boom"), "failed")
        // Only the plain warning is recorded, wrapped in LoggedException. The info line has no
        // flag, and the warning that carries a throwable is not recorded under the warning flag.
        assertEquals(listOf("recordException: app.resources.CrashlyticsTree\$LoggedException: W/Net: slow"), recorded())
    }

    @Test
    fun withVerboseOffTheExceptionGoesOnlyToLogcat() {
        tree.setRecordErrors(true)
        tree.setVerbose(false)
        Timber.plant(tree)
        Timber.e(IllegalStateException("boom"))
        assertTrue(recorded().isEmpty())
        // With recording on but verbose off, the exception goes to the "CRASHLYTICS" logcat tag
        // and is not recorded.
        assertEquals("java.lang.IllegalStateException: boom", ShadowLog.getLogsForTag("CRASHLYTICS").single().msg)
    }
}
