/*
 * Declares a class that keeps ten collaborators as private constructor properties and defines no
 * behaviour of its own, so everything it could do depends on members added elsewhere.
 */
package app.media2

import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.file.read.ImageSourceReader
import app.media.store.MediaStoreScanner
import app.rename.FileNameProvider
import app.exif.ExifService
import folder.FileStorageManager
import app.log.LogService
import storage.permission.ImageDialogs

/**
 * Every dependency is required and non-null, so the caller must supply all ten at construction.
 */
class ExportService(
    private val permissionsService: ImageDialogs,
    private val folderProvider: FileStorageManager,
    private val exifService: ExifService,
    private val logService: LogService,
    private val readService: ImageSourceReader,
    private val bitmapLoader: BitmapLoader,
    private val bitmapSaver: BitmapSaver,
    private val bitmapRotationService: BitmapRotationService,
    private val fileNameProvider: FileNameProvider,
    private val mediaStoreService: MediaStoreScanner
)
