/*
 * Checks whether the app may read and write images, and turns missing access into
 * PermissionsException subtypes that carry what the caller must launch: a MediaStore write or
 * delete IntentSender, or a folder-picker Intent. checkWriteAccess first checks runtime
 * permissions, then tries to open each source for writing. checkOutputFolderAccess matches the
 * output URI against persisted tree grants and falls back to createNeedAccessException, which
 * depends on buildFolderPickerIntent. The companion's read-permission list is computed once and
 * shared by the permission checks and getMissingPermissions. The dialog builders only present
 * these requests and call back on the user's choice.
 */
package storage.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import app.log.LogService
import app.media.ImageSource2
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import app.storage2.DisplayNames
import app.storage2.DocumentFileUtils
import app.storage2.ExternalStorageState
import app.storage2.MediaUtils
import app.storage2.getVolumePath
import app.storage2.UriBuilder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvavio.lib.exception.PermissionsException
import folder.FileStorageManager
import com.quarerex.R
import java.io.File

class ImageDialogs(
    private val contextProvider: ContextProvider,
    private val folderProvider: FileStorageManager,
    private val settingsService: SettingsService,
    private val logService: LogService
) {
    companion object {
        /**
         * Holds read permissions only, and any one of them counts as granted in
         * hasRuntimePermissions, so the list is alternatives rather than requirements.
         */
        private val permissions: List<String>

        init {
            permissions = buildList {
                // Because of the any() check, a user who grants only selected-photos access still
                // passes hasStoragePermissions.
                if (ExternalStorageState.supportsSelectedMediaAccess()) add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

                // Exactly one of these two is added, so the list always has one or two entries.
                if (ExternalStorageState.supportsMediaImagesPermission()) add(Manifest.permission.READ_MEDIA_IMAGES)
                else add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Throws NeedPermissions when no read permission is held; in legacy-write mode that is the
     * only check. With null or empty sources, nothing else is tested.
     */
    @Throws(PermissionsException::class)
    fun checkWriteAccess(sources: List<ImageSource2>? = null) {
        if (!this.hasStoragePermissions()) throw PermissionsException.NeedPermissions()

        if (ExternalStorageState.requiresLegacyWritePermission()) return

        val errors = mutableListOf<Throwable>()

        if (sources != null && sources.isNotEmpty()) {
            sources.forEach { source ->
                try {
                    // The grant comes first so that the write open below runs under it.
                    contextProvider.grantUriPermissions(source.uri)

                    // The returned descriptor is not used; only whether opening in "wa" mode (no
                    // truncation) throws decides the outcome.
                    contextProvider.contentResolver.openFileDescriptor(source.uri, "wa")?.close()
                } catch (e: Exception) {
                    logService.log(e.toString())

                    // Collects every source with a media id, not only the one that failed, so one
                    // system request covers all of them. Example: three sources, two with ids,
                    // first open fails: the request lists those two URIs.
                    val mediaIds = sources
                        .filter { it.mediaStoreModel?.mediaId != null }
                        .map { it.uri }

                    // Throwing here ends the loop at the first failure that qualifies for a
                    // MediaStore request.
                    if (ExternalStorageState.supportsMediaStoreRequests() && WriteAccessCheck.isAllowed(e)) {
                        throw PermissionsException.NeedPermissionsAboveAndroid11(
                            uris = mediaIds,
                            requestIntentSender = WriteRequestFactory.createRequest(contextProvider.contentResolver, mediaIds).intentSender
                        )
                    } else {
                        // Other failures are kept so the loop can keep testing the remaining
                        // sources.
                        errors.add(
                            PermissionsException.Unknown(
                                cause = e
                            )
                        )
                    }
                }
            }

            // Fails only when every source failed. Example: three sources with one failure returns
            // normally. The first collected error is the one thrown.
            if (errors.size == sources.size) {
                throw errors.first()
            }
        }
    }

    /**
     * Does nothing when the storage-access setting is off; otherwise throws NeedAccessToStorage
     * when a folder picker should be shown.
     */
    @Throws(PermissionsException::class)
    @Suppress("DEPRECATION")
    fun checkOutputFolderAccess(outputDocumentFile: DocumentFile) {
        if (!settingsService.isStorageAccessEnabled()) return

        val outputUri = outputDocumentFile.uri
        // Only file-scheme URIs can be flagged here; content URIs always go through the
        // persisted-grant search.
        val outputFileNotWritable = MediaUtils.isFileScheme(outputUri)
                && (!outputDocumentFile.canWrite() || !DocumentFileUtils.isWritableByProbe(
            outputDocumentFile
        ))

        if (!outputFileNotWritable) {
            // Grants are sorted longest URI first, so the most specific tree is tried first. A
            // grant matches when its URI string occurs inside the output URI string.
            val matchingPermission =
                contextProvider.contentResolver.persistedUriPermissions
                    .filter { permission -> MediaUtils.isTreeUri(permission.uri) }
                    .toList()
                    .sortedWith(UriLengthComparator())
                    .filter(UriPermission::isWritePermission)
                    .find { permission ->
                        outputUri.toString().contains(permission.uri.toString())
                    }

            // No covering write grant. If the path cannot be resolved, the method returns without
            // throwing.
            if (matchingPermission == null) {
                val resolvedPath =
                    MediaUtils.resolveDocumentPath(outputUri, contextProvider.context, true)

                if (resolvedPath != null) {
                    val accessException =
                        createNeedAccessException(outputDocumentFile, resolvedPath)

                    if (accessException != null) throw accessException
                }
            }
        } else if (outputUri.encodedPath != null) {
            // An unwritable file-scheme output uses its encoded path directly as the path.
            val accessException =
                createNeedAccessException(outputDocumentFile, outputUri.encodedPath)

            if (accessException != null) throw accessException
        }
    }

    /**
     * Turns a pending write request into a delete request for the same media URIs. If
     * checkWriteAccess returns normally, nothing is thrown and no request is made.
     */
    fun requestDeleteAccess(sources: List<ImageSource2>?) {
        try {
            this.checkWriteAccess(sources)
        } catch (e: PermissionsException.NeedPermissionsAboveAndroid11) {
            // With no sources, or in legacy-write mode, the write request is rethrown unchanged.
            if (sources == null || sources.isEmpty()) throw e
            if (ExternalStorageState.requiresLegacyWritePermission()) throw e

            val mediaIds = sources
                .filter { it.mediaStoreModel?.mediaId != null }
                .map { it.uri }

            throw PermissionsException.NeedPermissionsAboveAndroid11(
                uris = mediaIds,
                requestIntentSender = DeleteRequestFactory.createRequest(contextProvider.contentResolver, mediaIds).intentSender
            )
        } catch (e: Exception) {
            // Every other exception, including NeedPermissions, is rewrapped as Unknown holding
            // only its string, so callers see one type here.
            throw PermissionsException.Unknown(e.toString())
        }
    }

    /**
     * Sorts by descending URI length. Example: a grant ending "primary%3ADCIM" sorts before one
     * ending "primary%3A".
     */
    private class UriLengthComparator : Comparator<UriPermission> {
        override fun compare(o1: UriPermission, o2: UriPermission): Int {
            return o2.uri.toString().length.compareTo(o1.uri.toString().length)
        }
    }

    /**
     * Returns null, meaning no access is needed, in three cases: for app-private files, for a
     * content URI with no path, and when buildFolderPickerIntent gives no intent.
     */
    fun createNeedAccessException(
        documentFile: DocumentFile,
        path: String?
    ): PermissionsException.NeedAccessToStorage? {
        val contentUri = documentFile.uri

        return if (
        // Files in the app's private storage need no extra permission.
            MediaUtils.isAppPrivateFile(contentUri, contextProvider.context)
            || (path == null && !MediaUtils.isFileScheme(contentUri))
        ) null
        else {
            // The explicit path wins over the URI path; if both are null, the function returns
            // null.
            val absPath = DisplayNames.resolveVolumePath(
                contextProvider.context,
                path
                    ?: contentUri.path
                    ?: return null
            )

            val intent = this.buildFolderPickerIntent(absPath)

            intent?.let {
                PermissionsException.NeedAccessToStorage(
                    uri = documentFile.uri,
                    path = path,
                    intent = it
                )
            }
        }
    }

    /**
     * The layout favours multiple over mediaPermission, while the title depends only on
     * mediaPermission. The only button is OK, which runs onNext.
     */
    fun createPermissionDialog(
        context: Context,
        cancelable: Boolean,
        mediaPermission: Boolean,
        multiple: Boolean,
        onNext: () -> Unit
    ): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setTitle(
                when {
                    mediaPermission -> R.string.media_permission_title
                    else -> R.string.permission_title
                }
            )
            .setView(
                when {
                    multiple -> R.layout.dialog_permission_multiple
                    mediaPermission -> R.layout.dialog_media_permission
                    else -> R.layout.dialog_permission
                }
            )
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onNext() }
            .create()
    }

    fun createNoPermissionDialog(
        context: Context,
        path: String?,
        cancelable: Boolean,
        onCancel: (() -> Unit)?,
        onNext: () -> Unit
    ): AlertDialog {
        // When the path has a first segment, it is shown above the message, separated by a blank
        // line.
        val noStoragePermDialog =
            context.getString(R.string.no_permissions_message).let { message ->
                DisplayNames.getFirstPathSegment(path)?.let { pair -> "$pair \n\n $message" }
                    ?: message
            }

        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.no_permissions_title)
            .setMessage(noStoragePermDialog)
            .setCancelable(cancelable)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
            .setPositiveButton(R.string.grant_access) { _, _ -> onNext() }
            .create()
    }

    /**
     * When anything is missing, returns the whole list to request, not just the denied entries.
     */
    fun getMissingPermissions(): Array<String> {
        if (this.hasStoragePermissions()) return emptyArray()

        // Copies the shared list so the additions below do not change the companion field, which
        // this local name shadows.
        val permissions = ArrayList(permissions)

        if (ExternalStorageState.requiresLegacyWritePermission()) permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE

        if (ExternalStorageState.supportsMediaLocationPermission()) permissions += Manifest.permission.ACCESS_MEDIA_LOCATION

        return permissions.toTypedArray()
    }

    /**
     * Legacy-write mode needs WRITE_EXTERNAL_STORAGE plus a read permission; otherwise one read
     * permission is enough.
     */
    fun releaseFolderPermission(uri: Uri?) { uri?.let(contextProvider::forgetUri) }

    fun hasStoragePermissions(): Boolean =
        if (ExternalStorageState.requiresLegacyWritePermission())
            this.hasWriteStoragePermission() && this.hasRuntimePermissions()
        else this.hasRuntimePermissions()

    private fun hasRuntimePermissions(): Boolean =
        permissions.any { permission ->
            ContextCompat.checkSelfPermission(contextProvider.context, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

    private fun hasWriteStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            contextProvider.context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) ==
                PackageManager.PERMISSION_GRANTED

    private fun createOpenTreeIntent(): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

    /**
     * Returns null when no picker is needed, which makes createNeedAccessException return null
     * too. Otherwise it tries a volume-specific intent and falls back to a generic tree picker.
     */
    @Suppress("DEPRECATION")
    private fun buildFolderPickerIntent(path: String?): Intent? {
        val storageManager =
            (contextProvider.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager)

        if (ExternalStorageState.supportsMediaStoreRequests()) {
            val pathFirstSegment = DisplayNames.getFirstPathSegment(path) ?: return null

            // Returns null if the path's first segment is some volume's path V, or V followed by
            // "/Download".
            if (StorageManagerUtils.getStorageVolumes(storageManager)
                    .any { volume ->
                        VolumeAccessor
                            .getVolume(volume)
                            .let { it.getVolumePath() }
                            .let { volumePath ->
                                (volumePath == pathFirstSegment)
                                        || (volumePath + "/" + Environment.DIRECTORY_DOWNLOADS) == pathFirstSegment
                            }
                    }
            ) return null
        }

        // First tries the volume that contains the path's root. Lookup failures are logged, and
        // the code falls through.
        if (ExternalStorageState.supportsStorageVolumeLookup() && ExternalStorageState.supportsVolumeAccessIntent()) {
            DisplayNames.getVolumeRootPath(path)?.let { volumePath ->
                try {
                    val storageVolume = VolumeLookup.findVolume(
                        storageManager,
                        File(volumePath)
                    )

                    if (storageVolume != null) return VolumeIntentFactory.create(storageVolume, null)
                } catch (e: Exception) {
                    logService.log(e.toString())
                }
            }

            // Next it takes the first mounted volume, but uses it only when it is not removable.
            val storageVolume = StorageManagerUtils.getStorageVolumes(storageManager)
                .find { volume -> VolumeMountedCheck.isMounted(VolumeAccessor.getVolume(volume)) }
                ?.let(VolumeAccessor::getVolume)

            if (storageVolume != null && !VolumeRemovableCheck.isRemovable(storageVolume)) {
                return VolumeIntentFactory.create(storageVolume, null)
            }
        }

        // Fallback: a plain tree picker that starts at a URI built from the path.
        val uri = UriBuilder.fromPath(path)

        return createOpenTreeIntent().apply {
            when {
                ExternalStorageState.supportsProviderInitialUri() -> putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)

                else -> {
                    // Without provider initial-URI support, the URI is also set under the literal
                    // key string.
                    putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                    putExtra("android.content.extra.INITIAL_URI", uri)
                }
            }

            // Sets both the android.content and android.provider forms of the show-advanced key.
            putExtra("android.content.extra.SHOW_ADVANCED", true)
            putExtra("android.provider.extra.SHOW_ADVANCED", true)
        }
    }
}
