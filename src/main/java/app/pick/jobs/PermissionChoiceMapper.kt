/*
 * Maps a PermissionChoice option kind to a k7.f_2 made by k7.b_2.y from a click action bound to
 * the fragment; the companion holds the storage and partial-media request helpers. The when is
 * exhaustive over both kinds, so a new kind will not compile without a branch here.
 */
package app.pick.jobs

import access.requestAccess
import app.support.PermissionChoice
import app.util.open
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

internal class PermissionChoiceMapper(
    private val fragment: ResultListFragment,
) : Function<PermissionChoice.Option.Kind, CompletableSource> {
    override fun apply(it: PermissionChoice.Option.Kind): CompletableSource =
        when (it) {
            PermissionChoice.Option.Kind.SELECT_MORE ->
                Completable.fromCallable(StorageClickAction(fragment))
            PermissionChoice.Option.Kind.GO_TO_SETTINGS ->
                Completable.fromCallable(PartialMediaClickAction(fragment))
        }

    companion object {
        fun onStorageClick(
            receiver: ResultListFragment,
        ) {
            requestStorageAccess(receiver)
        }

        fun onPartialMediaClick(
            receiver: ResultListFragment,
        ) {
            requestPartialMediaAccess(receiver)
        }

        private fun requestStorageAccess(
            fragment: ResultListFragment,
        ) {
            // requireActivity throws if the fragment is not attached, so this must run while it
            // is.
            fragment.requireActivity().open()
        }

        private fun requestPartialMediaAccess(
            fragment: ResultListFragment,
        ) {
            // Partial media access only exists from API 34 on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                fragment.getPartialMediaLauncher().requestAccess()
            } else {
                // Below API 34 nothing is requested; an IllegalStateException naming the running
                // level, for example API 33, is passed to B9.a_2.a.p rather than thrown.
                Timber.w(
                    IllegalStateException(
                        StringBuilder("Partial media access button clicked on API ")
                            .append(android.os.Build.VERSION.SDK_INT)
                            .toString(),
                    ),
                )
            }
        }
    }
}
