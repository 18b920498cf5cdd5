/*
 * Bundles eight collaborating services into one object: each arrives through the constructor and
 * is kept as a private read-only property, and the class declares no methods or other state of its
 * own.
 */
package app.export.service

import app.storage.permission.ContextProvider
import app.exif.ExifService
import app.rename.FileNameProvider
import app.log.LogService
import app.media.store.MediaStoreScanner
import storage.permission.ImageDialogs
import app.file.read.ImageSourceReader
import app.storage2.FileService

class ServiceContainer(
    private val contextProvider: ContextProvider,
    private val documentFileService: FileService,
    private val readService: ImageSourceReader,
    private val permissionsService: ImageDialogs,
    private val fileNameProvider: FileNameProvider,
    private val exifService: ExifService,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService,
)
