/*
 * Resolves the folder that files are saved to, and records saved filenames while a folder is
 * cached. getSelectedFolder prefers the folder URI saved in settings. Otherwise it falls back to
 * getDefaultFolder, which builds a Pictures subfolder named by settings. refresh reloads the
 * folder and empties the names, clear drops both, and names added while no folder is cached are
 * ignored.
 */
package folder

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import androidx.documentfile.provider.DocumentFile
import com.mbridge.msdk.videocommon.b.lY.TTHLbRARvEwtS
import app.log.LogService
import app.output.OutputFolder as FolderSource
import app.storage.permission.ContextProvider
import app.settings.SettingsService
import app.storage2.ExternalStorageState
import app.storage2.MediaUtils
import java.io.File

/**
 * Keeps the names of saved files and resolves the folder that they are saved to.
 */

class FileStorageManager(private val contextProvider: ContextProvider, private val settingsService: SettingsService, private val logService: LogService) {

    private val mutableFilenames = mutableListOf<String>()
    /**
     * A read-only view of the same list, so it reflects later adds and clears.
     */
    val filenames: List<String> = mutableFilenames

    private var folder: FolderSource? = null

    /**
     * directory is null when the primary volume isn't available, which sends resolvePicturesFolder
     * to its fallback.
     */
    private fun getPrimaryStorageDir(): File? = with(contextProvider.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager) { primaryStorageVolume.directory }

    private fun resolvePicturesFolder(): File {

        // The first choice is the primary volume's Pictures directory plus the folder name,
        // creating each missing level. It is used only when storage is mounted and the volume
        // directory exists.
        if (ExternalStorageState.isMounted()) {
            getPrimaryStorageDir()?.let { dir ->
                if (dir.exists()) {
                    val picturesDir = File(dir, Environment.DIRECTORY_PICTURES)
                    if (!picturesDir.exists()) picturesDir.mkdirs()
                    val folder = File(picturesDir, settingsService.folderName())
                    if (!folder.exists()) folder.mkdirs()
                    return@resolvePicturesFolder folder
                }
            }
        }

        var standardDirectory: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        if (ExternalStorageState.isWritable() && MediaUtils.isScopedPath(standardDirectory.absolutePath)) {
            // Probe write access with a marker file; fall back to the fixed path when it cannot be created
            val documentFile = DocumentFile.fromFile(standardDirectory)
            documentFile.createFile(TTHLbRARvEwtS.gKySiRSwgNqBF, "can.write")
            // The marker is deleted once it is found, so it doesn't stay in the folder.
            with(documentFile.findFile("can.write")) {
                if (this != null) delete()
                else {
                    standardDirectory = File("/storage/emulated/0/${Environment.DIRECTORY_PICTURES}")
                }
            }
        }

        // mkdirs results aren't checked, so the returned File may not exist.
        return File(standardDirectory, settingsService.folderName()).also { if (!it.exists()) it.mkdirs() }
    }

    fun addFilename(filename: String) {
        folder ?: return
        mutableFilenames.add(filename)
    }

    fun addFilenames(filenames: List<String>) {
        folder ?: return
        mutableFilenames.addAll(filenames)
    }

    fun getDefaultFolder(): FolderSource {

        // A cached folder is reused only while it is still accessible. Otherwise a new default is
        // built.
        folder?.let { folder -> if (folder.isAccessible) return@getDefaultFolder folder }

        return FolderSource(DocumentFile.fromFile(resolvePicturesFolder()), isDefault = true).also { if (folder != null) folder = it }
    }

    fun getSelectedFolder(): FolderSource {

        settingsService.savedFolderUri?.let { folderUri ->
            folder?.let { folder -> if (folder.uri == folderUri) return@getSelectedFolder folder }
            // Tree URIs go through fromTreeUri, where any exception is logged and treated as no
            // folder. File URIs are then tried by their path. If neither gives a folder, the
            // default is used.
            var documentFile: DocumentFile? = if (MediaUtils.isTreeUri(folderUri)) try {
                DocumentFile.fromTreeUri(contextProvider.context, folderUri)
            } catch (e: Exception) {
                logService.log("$e")
                null
            } else null
            if (documentFile == null && MediaUtils.isFileUri(folderUri)) folderUri.path?.let { path -> documentFile = DocumentFile.fromFile(File(path)) }
            if (documentFile != null) return@getSelectedFolder FolderSource(documentFile!!, isDefault = false, folderUri).also { if (folder != null) folder = it }
        }

        return getDefaultFolder()
    }

    /**
     * A null subdir uses the default name from settings. The directory is created under
     * app-internal storage when it is missing.
     */
    fun getFilesSubdir(subdir: String?) = DocumentFile.fromFile(File(contextProvider.context.filesDir, subdir ?: settingsService.defaultSubdirName()).also { if (!it.exists()) it.mkdirs() })

    fun isFolderSet() = folder != null

    fun refresh() {
        // With the folder picker off, the names and the cached folder are left as they were.
        if (!settingsService.isFolderPickerEnabled) return
        mutableFilenames.clear()
        folder = getSelectedFolder()
    }

    fun clear() {
        mutableFilenames.clear()
        folder = null
    }

}
