/*
 * Generates output file names and creates the matching documents for saved and temporary images. A
 * base name comes either from the NameFormat template (buildName) or from the source's own name,
 * and is then made unique by findUniqueName. That check runs against the folder's live children or
 * against a filename cache kept by FileStorageManager, and createDocument then creates the child
 * document. save drives createFile and, when creation fails outside the default folder, resets
 * settings and tries again, recording the failed folder in DefaultFolderRestore. generateName and
 * saveToTemp are separate entry points, for naming within a given directory and for writing into a
 * files subdirectory.
 */
package app.rename

import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import app.media.DefaultFolderRestore
import app.output.OutputFolder as FolderSource
import app.media.ImageSource2
import app.media.OutputFile
import app.media.Resolution
import app.rename.model.NameFormat
import app.rename.model.NameFormat.NameType
import app.rename.model.RenameFormat
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import app.storage2.DisplayNames
import app.storage2.DocumentFileUtils
import app.storage2.FileNames
import app.storage2.FileService
import app.storage2.MediaUtils
import com.google.firebase.platforminfo.def.bzFIAcRrxLLjTl
import com.welvavio.lib.exception.RenameException
import com.welvavio.lib.exception.SaveException
import folder.FileStorageManager
import storage.permission.ImageDialogs

/**
 * Provides filename generation and creation of output files.
 */
class FileNameProvider(
    private val contextProvider: ContextProvider,
    private val settingsService: SettingsService,
    private val folderProvider: FileStorageManager,
    private val documentFileService: FileService,
    private val permissionsService: ImageDialogs,
) {
    /**
     * The MimeTypeMap singleton is fetched lazily on the first extension lookup, so constructing
     * the provider does not touch it.
     */
    private val mimeTypeMapLazy = lazy { MimeTypeMap.getSingleton() }
    private val mimeTypeMap: MimeTypeMap
        get() = mimeTypeMapLazy.value

    /** Build a filename from format template and image dimensions. */
    private fun buildName(
        imageSource: ImageSource2,
        width: Int,
        height: Int,
        nameFormat: NameFormat,
        fileName: String?,
    ): String {
        // Source order for the name is the explicit fileName, then imageSource.filename; if the
        // extension-stripping helper returns null, the format's defaultName is used.
        var originalFileName = DisplayNames.instance.getFileNameWithoutExtension(
            fileName ?: imageSource.filename,
        ) ?: nameFormat.defaultName
        // Caps the original part at 200 characters, so a 250-character name keeps its first 200
        // before any suffix or resolution is appended.
        if (originalFileName.length > 200) {
            originalFileName = originalFileName.substring(0, 200)
        }

        val separator = bzFIAcRrxLLjTl.CtVoswZtQhnTcZ
        // GENERATED types ignore the original name and start from prefix. The resolution variants
        // append the separator and "WxH", so ORIGINAL_RESOLUTION with "photo" at 800×600 gives
        // "photo", the separator, then "800x600". No extension is added here; callers attach it.
        return when (nameFormat.type) {
            NameType.GENERATED -> nameFormat.prefix
            NameType.GENERATED_RESOLUTION -> "${nameFormat.prefix}$separator${width}x$height"
            NameType.ORIGINAL -> originalFileName
            NameType.ORIGINAL_RESOLUTION -> "$originalFileName$separator${width}x$height"
            NameType.ORIGINAL_SUFFIX -> "$originalFileName${nameFormat.suffix}"
            NameType.ORIGINAL_SUFFIX_RESOLUTION ->
                "$originalFileName${nameFormat.suffix}$separator${width}x$height"
        }
    }

    private fun makeBaseName(
        imageSource: ImageSource2,
        renameFormat: RenameFormat,
        index: Int,
    ): String {
        // Builds the name from the custom name in renameFormat and adds nameFormat's index suffix
        // for index > 0, so uniqueFileName can probe successive candidates.
        val nameFormat = settingsService.getNameFormat()
        // RenameFormat has only the CustomRenameFormat branch here, so the when needs no else.
        val customName = when (renameFormat) {
            is RenameFormat.CustomRenameFormat -> renameFormat.customName
        }

        val fileNames = FileNames
        var tempFileName = fileNames.sanitizeFileName(customName)
        if (index > 0) {
            // Reserves room for the index: for index 12, indexLength is 3, so takeLast receives a
            // limit of 147 before formatIndex(12) is appended.
            val indexLength = index.toString().length + 1
            val oldFileName = fileNames.takeLast(tempFileName, 150 - indexLength)
            tempFileName = oldFileName + nameFormat.formatIndex(index)
        } else if (fileNames.isLongerThan(tempFileName)) {
            tempFileName = fileNames.takeFirst(tempFileName)
        }
        return tempFileName
    }

    /** Create a DocumentFile child with the given name and extension. */
    private fun createDocument(parent: DocumentFile, name: String, extension: String): DocumentFile? {
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
        return if (mimeType != null) {
            parent.createFile(mimeType, name)
        } else {
            parent.createFile("image/*", "$name.$extension")
        }
    }

    /** Find a unique filename in [folder] by appending incrementing index if name exists. */
    private fun findUniqueName(
        folder: FolderSource,
        baseName: String,
        extension: String,
        nameFormat: NameFormat,
    ): String {
        // App-private folders, or any folder when none is set in FileStorageManager, are checked
        // against live DocumentFile listings. Otherwise the check uses name strings from the
        // cache, or from a listing taken once when the cache is empty.
        val isApp = MediaUtils.isAppPrivateFile(folder.docFile.uri, contextProvider.context)
        val isFolderSet = folderProvider.isFolderSet()

        val primaryStringList = if (!isApp && isFolderSet) {
            if (folderProvider.filenames.isEmpty()) {
                val allFiles = mutableListOf<String>()
                for (file in folder.docFile.listFiles()) {
                    file.name?.let { allFiles.add(it) }
                }
                allFiles
            } else {
                folderProvider.filenames
            }
        } else {
            emptyList()
        }

        val primaryFileList = mutableListOf<DocumentFile>()
        // The live listing is used for app-private or unset folders; when it is non-empty it takes
        // priority in the loop below.
        if (isApp || !isFolderSet) {
            primaryFileList.addAll(folder.docFile.listFiles())
        }

        // Seeds the empty cache with the listing just taken, so later calls read names from the
        // cache instead of listing the folder.
        if (isFolderSet && folderProvider.filenames.isEmpty()) {
            folderProvider.addFilenames(primaryStringList.toSet().toList())
        }

        var candidate = baseName
        var exists: Boolean
        var index = 0

        // Index 0 tests baseName itself, then baseName + formatIndex(1), formatIndex(2) and so on,
        // until "candidate.extension" is not found. An empty string list returns baseName at once.
        // A file-list match whose exists() is false counts as free.
        do {
            if (index > 0) {
                candidate = baseName + nameFormat.formatIndex(index)
            }
            exists = if (primaryFileList.isNotEmpty()) {
                primaryFileList.firstOrNull { it.name == "$candidate.$extension" }?.exists() ?: false
            } else {
                "$candidate.$extension" in primaryStringList
            }
            index++
        } while (exists)
        return candidate
    }

    /** Find unique filename from a list of existing names. */
    private fun uniqueFileName(
        imageSource: ImageSource2,
        renameFormat: RenameFormat,
        fileNames: List<String>,
    ): String {
        // The whole name is rebuilt for each index, because makeBaseName trims the text to fit the
        // index. The loop stops at the first "name.extension" not in fileNames.
        var name: String
        var index = 0
        do {
            name = makeBaseName(imageSource, renameFormat, index) + "." + imageSource.extension
            index++
        } while (name in fileNames)
        return name
    }

    /** Generate a unique name from a parent DocumentFile's existing children. */
    fun generateName(input: ImageSource2, renameFormat: RenameFormat, parentDocFile: DocumentFile): String {
        // Only a directory's children are collected, and children with null names are skipped; a
        // non-directory parent raises UnableToCreateName.
        if (parentDocFile.isDirectory) {
            val existingNames = mutableListOf<String>()
            for (file in parentDocFile.listFiles()) {
                file.name?.let { existingNames.add(it) }
            }
            return uniqueFileName(input, renameFormat, existingNames)
        }
        throw RenameException.UnableToCreateName("Parent DocumentFile is not directory")
    }

    /**
     * Save [input] to the selected folder.
     * Falls back to the default folder when a file can not be created in the selected one.
     */
    fun save(
        input: ImageSource2,
        resolution: Resolution? = null,
        forceRename: Boolean = false,
        fileName: String? = null,
        nameFormat: NameFormat? = null,
    ): OutputFile {
        // lastException also marks the attempt: null means the first attempt, which enables the
        // writability probe in createFile. After a failure it holds the folder URI to restore.
        var lastException: SaveException.CanNotCreateNewFile? = null

        while (true) {
            val isFirstAttempt = lastException == null
            try {
                val outputFile = createFile(
                    input,
                    resolution = resolution,
                    forceRename = forceRename,
                    isFirstAttempt = isFirstAttempt,
                    fileName = fileName,
                    nameFormat = nameFormat,
                )
                // defaultFolderRestore is set only when an earlier attempt failed, and it carries
                // that attempt's folder URI; a first-attempt success leaves it null.
                val folder = outputFile.outputFolder.copy(
                    defaultFolderRestore = lastException?.let {
                        DefaultFolderRestore(
                            invalidFolderUri = it.invalidFolderUri,
                        )
                    },
                )

                // Permissions for the output document's URI are granted before it is returned.
                contextProvider.grantUriPermissions(outputFile.docFile.uri)
                return outputFile.copy(outputFolder = folder)
            } catch (error: SaveException.CanNotCreateNewFile) {
                lastException = error
                // The failure propagates when the selected folder is already the default, and also
                // when the access check on the default folder throws.
                if (folderProvider.getSelectedFolder().isDefault) {
                    throw error
                }
                val access = runCatching {
                    permissionsService.checkOutputFolderAccess(folderProvider.getDefaultFolder().docFile)
                }
                if (!access.isSuccess) {
                    throw error
                }
                // After the reset, the loop calls createFile again with isFirstAttempt false; the
                // loop ends only by returning or throwing.
                settingsService.reset(null)
            }
        }
    }

    /** Create a temp output file for [input] in [subdir]. */
    fun saveToTemp(
        input: ImageSource2,
        width: Int,
        height: Int,
        fileName: String? = null,
        nameFormat: NameFormat? = null,
        subdir: String? = null,
    ): OutputFile {
        // The name comes from the template using the given dimensions and is made unique within
        // the files subdirectory.
        val localNameFormat = nameFormat ?: settingsService.getNameFormat()
        val localBaseName = buildName(input, width, height, localNameFormat, fileName)
        val tmpFolder = folderProvider.getFilesSubdir(subdir)
        val uniqueName = findUniqueName(
            FolderSource(tmpFolder),
            localBaseName,
            input.extension,
            localNameFormat,
        )

        // If createDocument returns null, the expected "name.extension" is still looked up below.
        val newFileName = createDocument(tmpFolder, uniqueName, input.extension)?.name
            ?: "$uniqueName.${input.extension}"

        // The by-name lookup returns the file whether it was created just now or already present;
        // a null result raises CanNotCreateNewFile.
        val docFile = tmpFolder.findFile(newFileName)
        if (docFile != null) {
            return OutputFile(docFile, FolderSource(tmpFolder), isTmp = true)
        }
        throw SaveException.CanNotCreateNewFile(
            tmpFolder.uri, newFileName, input.extension,
            "Can not create new file with name: $newFileName",
        )
    }

    /** Create a new output file with unique name in the selected folder. */
    private fun createFile(
        input: ImageSource2,
        resolution: Resolution? = null,
        forceRename: Boolean,
        isFirstAttempt: Boolean,
        fileName: String? = null,
        nameFormat: NameFormat? = null,
    ): OutputFile {
        val nameFormat = nameFormat ?: settingsService.getNameFormat()
        val imageName = input.getFilenameOr(nameFormat.defaultName)
        val baseName: String

        // Template naming applies when forced, when an explicit fileName is given, or when the
        // source name is empty; otherwise the source name is kept and cut to 200 characters.
        if (forceRename || fileName != null || imageName.isEmpty()) {
            baseName = buildName(
                input,
                resolution?.width ?: input.resolution.width,
                resolution?.height ?: input.resolution.height,
                nameFormat,
                fileName,
            )
        } else {
            baseName = if (imageName.length > 200) imageName.substring(0, 200) else imageName
        }

        // Spaces are removed before the uniqueness check, so "my photo" becomes "myphoto".
        val cleanName = baseName.replace(" ", "")
        val extension = input.extension
        var folder = folderProvider.getSelectedFolder()

        // Try writability probe on first attempt for non-SD paths
        val folderUri = folder.docFile.uri
        // On the first attempt, for non-SD-card folders, the folder is resolved to a path and
        // reopened through FileService. The new document replaces the selected one only if the
        // probe finds it writable, and any exception keeps the original folder.
        if (isFirstAttempt && !MediaUtils.isSdCardFile(folderUri, contextProvider.context)) {
            val folderPath = MediaUtils.resolveDocumentPath(folderUri, contextProvider.context, true)
            if (folderPath != null) {
                try {
                    val docFile = documentFileService.getFileFromPath(folderPath)
                    if (DocumentFileUtils.isWritableByProbe(docFile)) {
                        folder = folder.copy(docFile = docFile)
                    }
                } catch (e: Exception) { }
            }
        }

        val uniqueName = findUniqueName(folder, cleanName, extension, nameFormat)

        val outputDir = folder.docFile
        val newFile = createDocument(outputDir, uniqueName, extension)
        val newFileName = newFile?.name ?: "$uniqueName.$extension"

        // Acceptance order: a new file whose parent URI equals the output directory, then any new
        // file that exists and is writable, then an existing child with the exact expected name.
        if (newFile != null && newFile.parentFile?.uri == outputDir.uri) {
            return OutputFile(newFile, folder, isTmp = false)
        }

        if (newFile != null && newFile.exists() && newFile.canWrite()) {
            return OutputFile(newFile, folder, isTmp = false)
        }

        val existingFiles = outputDir.listFiles()
        val docFile = existingFiles.firstOrNull { it.name == newFileName }
        if (docFile != null) {
            return OutputFile(docFile, folder, isTmp = false)
        }

        // Fall back to a file named like newFileName without its extension.
        val baseFileName = DisplayNames.instance.getFileNameWithoutExtension(newFileName)
        // For "photo.jpg" this looks for a child named "photo".
        if (baseFileName != null) {
            val strippedFile = existingFiles.firstOrNull { it.name == baseFileName }
            if (strippedFile != null) {
                return OutputFile(strippedFile, folder, isTmp = false)
            }
        }

        // This is the exception save catches to trigger its fallback; the message records whether
        // createDocument returned a document.
        throw SaveException.CanNotCreateNewFile(
            outputDir.uri,
            newFileName,
            extension,
            "Can not create new file with name: $newFileName IN ${outputDir.uri}, newFileExists: ${newFile != null}",
        )
    }
}

/** The source name's lowercase extension; a name without one is saved as jpg, BitmapSaver's default format. */
private val ImageSource2.extension: String
    get() = DisplayNames.getFileExtension(filename) ?: "jpg"
