/*
 * Passes PreferencesRepository's form config to FormGate and supplies two checks: the session
 * count and the ImageDao operation count, each compared with a BraraRaConfig minimum and paired
 * with an IllegalStateException naming it.
 */
package app.session

import app.remoteconfig.PreferencesRepository
import form.FormGate
import form.BraraRaConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import app.combine.FormResults
import app.logging.SessionCounter
import app.database.query.ImageDao

class SessionGate(
    private val sessionCounter: SessionCounter,
    private val remoteConfigManager: PreferencesRepository,
    private val statsService: ImageDao
) : FormGate(remoteConfigManager.formConfig()) {
    /**
     * sessionCounter.count() is read once, when checks builds the list, not each time the first
     * Completable is subscribed.
     */
    override fun checks(braraRaConfig: BraraRaConfig): List<Completable> = listOf(
        // check 1: session counter
        FormResults.failIf(
            sessionCounter.count() < braraRaConfig.minSessions(),
            IllegalStateException("Session is too early! (min: ${braraRaConfig.minSessions()})")
        ),
        // check 2: min operations
        statsService.operationCount().flatMapCompletable(OperationsCheck(braraRaConfig))
    )

    private class OperationsCheck(private val config: BraraRaConfig) : Function<Long, CompletableSource> {
        // With minOperations 5, ops 4 makes the condition true and ops 5 makes it false.
        override fun apply(ops: Long): CompletableSource = FormResults.failIf(
            ops < (config.minOperations()),
            IllegalStateException("Not enough operations done! (min: ${config.minOperations()})")
        )
    }
}
