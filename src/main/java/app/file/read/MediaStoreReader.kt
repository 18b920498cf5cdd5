/*
 * Finds the MediaStore images row that matches an arbitrary uri, or a size and resolution, and
 * returns it as a MediaStoreModel. lookupItem is the main path. It resolves the uri, scanning it
 * first under scoped storage, and reads the first row that uri yields. It then tries to confirm
 * that row by reading it back by id, then by matching name, size, id or date taken against the
 * table. Failing both, it returns the row without its id, topped up with name and size from
 * OpenableColumns. The query helpers return open cursors that their callers here close with use.
 */
package app.file.read

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns

import app.media.Resolution
import app.media.columns.MediaCursorMapper
import app.media.columns.MediaColumns.INSTANCE as MediaProjection
import app.media.columns.MediaStoreModel
import app.media.store.MediaStoreScanner

import app.storage.permission.ContextProvider
import app.log.LogService
import app.storage2.DisplayNames
import app.storage2.ExternalStorageState
import app.storage2.MediaUtils
import app.util.SizeTolerance
import app.file.read.MediaUris as MediaUriResolver

class MediaStoreReader(
    private val contextProvider: ContextProvider,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService
) {

    /**
     * Appends one placeholder condition joined with AND and records its value in selectionArgs, so
     * the string and the list stay in step. Example: an empty selection with key name and value
     * a.jpg gives "name = ?" and args [a.jpg]. Adding size 2048 then gives "name = ? AND size = ?"
     * and args [a.jpg, 2048].
     */
    private fun appendSelection(
        selection: String,
        selectionArgs: ArrayList<String>,
        key: String,
        valueAsString: String,
        cond: String = "="
    ): String {
        var _selection = selection
        if (_selection.isNotEmpty()) {
            _selection += " AND "
        }
        _selection += "$key ${cond} ?"
        selectionArgs.add(valueAsString)
        return _selection
    }

    /**
     * Picks the query for a uri. A media-documents image uri first tries its numeric id against
     * the images table. A content uri is then queried directly, and any other non-file scheme
     * gives null. A file uri, or one with no scheme, is looked up by its path in the data column.
     */
    private fun queryCursorForUri(uri: Uri): Cursor? {
        val uriStr = Uri.decode(uri.toString())
        val uriScheme = getScheme(uri)

        // e.g. content://com.android.providers.media.documents/document/image:123456
        val uriId = if(uriStr.startsWith("content://com.android.providers.media.documents/document/image:")){
            try {
                // toLongOrNull turns a non-numeric suffix such as "abc" into null, which skips the
                // id lookup.
                val id = uriStr.substringAfter("content://com.android.providers.media.documents/document/image:").toLongOrNull()
                id
            }catch(e:Exception){
                null
            }
        }else {
            null
        }

        return when {
            uriScheme != ContentResolver.SCHEME_FILE && uriScheme != null -> {
                if (uriId != null) {
                    val idCursor = queryCursorById(uriId)
                    // A non-empty id cursor goes to the caller, who closes it. An empty one is
                    // closed here before the fallback.
                    if (idCursor != null && idCursor.count >= 1) return idCursor
                    idCursor?.close()
                }
                if (uriScheme == ContentResolver.SCHEME_CONTENT) queryUri(uri) else null
            }
            else -> queryByPath(uri.path)
        }
    }

    private fun readAllItems(cursor: Cursor): List<MediaStoreModel> {

        // The do-while below maps a row before it tests moveToNext, so an empty cursor has to
        // return early.
        if(cursor.count == 0) return emptyList() // no results

        val items = mutableListOf<MediaStoreModel>()
        cursor.moveToFirst()
        do {
            val item = MediaCursorMapper.fromCursor(cursor)
            items.add(item)
        } while (cursor.moveToNext())

        return items
    }

    /**
     * Returns the first images row with this id. A null id, a failed query or no rows give null.
     */
    private fun queryById(id: Long?): MediaStoreModel? {
        if (id == null) return null
        queryCursorById(id)?.use { cursor ->
            val items = readAllItems(cursor)
            val item = items.firstOrNull()
            return item
        } ?: return null
    }

    /**
     * Queries rows that share the model's metadata and keeps the first one findMatchingItem
     * accepts. Query or mapping exceptions are logged and give null.
     */
    private fun matchByOtherModel(model: MediaStoreModel, uri: Uri, fileDisplayName:String?): MediaStoreModel? {
        try {
            // query by the other columns of the model
            queryByMetadata(model)?.use { nameOrSizeCursor ->
                if ((nameOrSizeCursor.count) > 0) {
                    nameOrSizeCursor.moveToFirst()
                    val items = readAllItems(nameOrSizeCursor)
                    val item = findMatchingItem(items, model, uri, fileDisplayName)
                    return item
                }
            }
        } catch (e: Exception) {
            logService.log("Get MEDIASTORE based on other model failed! | exception: ${e.message} | ${e.localizedMessage}")
        }

        return null
    }

    private fun queryAllImages(): Cursor? {

        val collection = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                MediaStore.Images.Media.getContentUri("external")
            }
            else -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }

        val projection = MediaProjection.projection
        val cursor = contextProvider.contentResolver.query(collection, projection, null, null, null)
        return cursor
    }

    /**
     * Builds an AND of at most two equality conditions, taken in the order name, size, id, date
     * taken, skipping null fields. Example: a model with no name but with size 2048 and id 42
     * gives size = 2048 AND id = 42, and its date taken is ignored.
     */
    private fun queryByMetadata(model:MediaStoreModel): Cursor? {

        val selectionArgs: ArrayList<String> = ArrayList()
        var selection = ""

        // 1) NAME (Display Name)
        if (model.name != null) {
            selection = appendSelection(selection, selectionArgs,MediaStore.Images.Media.DISPLAY_NAME, model.name, "=")
        }

        // 2) SIZE (if mandatory criteria not met yet)
        if (selectionArgs.size < 2 && model.size != null) {
            selection = appendSelection(selection, selectionArgs, MediaStore.Images.Media.SIZE, model.size.toString(), "=")
        }

        // 3) ID (if mandatory criteria not met yet)
        if (selectionArgs.size < 2 && model.mediaId != null ) {
            selection = appendSelection(selection, selectionArgs,MediaStore.Images.Media._ID, model.mediaId.toString(), "=")
        }


        // 4) DateTaken (if mandatory criteria not met yet)
        if (selectionArgs.size < 2 && model.dateTaken != null) {
            selection = appendSelection(selection, selectionArgs,MediaStore.Images.Media.DATE_TAKEN, model.dateTaken.toString(), "=")
        }

        val cursor = contextProvider.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjection.projection, selection, selectionArgs.toTypedArray(), null)

        return cursor
    }

    private fun queryByPath(path: String?): Cursor? {
        if (path == null) return null
        val selection ="${MediaStore.Images.ImageColumns.DATA} LIKE ?"
        val selectionArgs = arrayOf(path)
        val cursor = contextProvider.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjection.projection, selection, selectionArgs, null)

        return cursor
    }

    private fun queryBySize(size: Long): Cursor? {
        val selectionArgs: ArrayList<String> = ArrayList()
        var selection = ""
        // This is the upper bound of the size window, and the lower bound is the size itself.
        // Example: size 1000 with a tolerance of 10 matches rows sized 1000 through 1070.
        val s = size + (SizeTolerance.tolerance() * 7)
        selection = appendSelection(selection, selectionArgs,MediaStore.Images.Media.SIZE, size.toString(), ">=")
        selection = appendSelection(selection, selectionArgs,MediaStore.Images.Media.SIZE, s.toString(), "<=")
        val cursor = contextProvider.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjection.projection, selection, selectionArgs.toTypedArray(), null)
        return cursor
    }


    private fun queryCursorById(id:Long): Cursor? {
        val selection ="${MediaStore.Images.ImageColumns._ID} LIKE ?"
        val selectionArgs = arrayOf(id.toString())
        val cursor = contextProvider.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjection.projection, selection, selectionArgs, null)
        return cursor
    }

    private fun queryUri(uri: Uri): Cursor? {
        return contextProvider.contentResolver.query(uri, MediaProjection.projection, null, null, null)
    }

    private fun queryColumns(uri: Uri): Cursor? {
        // A null projection asks for every column, so the OpenableColumns name and size are
        // present when the provider supplies them.
        return  contextProvider.contentResolver.query(uri, null, null, null, null, null);
    }

    @Suppress("KotlinConstantConditions")
    private fun getScheme(uri:Uri): String? {
        try {
            val result: String? =uri.scheme
            return result
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Maps only the cursor's current row. A mapping error is logged and gives null.
     */
    private fun readItem(cursor: Cursor) : MediaStoreModel? {
        try {
            val bean = MediaCursorMapper.fromCursor(cursor)
            return bean
        }catch (e:Exception){
            logService.log("Get MEDIASTORE Cursor failed! | exception: ${e.message} | ${e.localizedMessage}")
        }
        return null
    }

    // resolves the uri to a MediaStore uri if possible
    // example:
    // content://com.android.externalstorage.documents/document/primary:DCIM/myImage.jpg
    private fun resolveUri(uri: Uri): Uri {
        // Stays the result unless MediaStore resolution returns a uri, so a null result or an
        // exception leaves the input unchanged.
        var _uri = uri

        // if uri not in system MediaStore -> refresh uri cache
        if(ExternalStorageState.isScopedStorage()){
            val uriStr = uri.toString()
            val isSystem = (uriStr.startsWith("content://media/external"))
            if(!isSystem){
                mediaStoreService.scanUris(uri)
            }
        }

        if(ExternalStorageState.hasMediaStore()){
            try {
                val resolvedUri = MediaUriResolver.resolveMediaUri(contextProvider.context,uri)
                if(resolvedUri != null){
                    _uri = resolvedUri
                }
            }catch (e:Exception){
                logService.log(e.toString())
            }
        }

        return _uri
    }

    /**
     * Returns the first item, in cursor order, that passes any one of these checks: its path
     * equals the display name, it shares the model's media id or path, or its non-zero media id
     * equals the uri's last path segment (for example id 42 for a uri ending in /42).
     */
    private fun findMatchingItem(list:List<MediaStoreModel>, model: MediaStoreModel, uri:Uri, fileDisplayName:String?): MediaStoreModel? {

        val pathSegments = MediaUtils.getPathSegments(uri)

        for(item in list){

            // check if path matching
            if(item.path != null && item.path == fileDisplayName) return item

            // check if mediaId matching
            if(item.isSameMediaId(model)) return item

            if(item.hasSamePath(model)) return item

            // check if mediaId matches the last path segment of the uri
            val useMediaId = item.mediaId
            if (pathSegments.isNotEmpty() && useMediaId != null && useMediaId != 0L && useMediaId.toString() == pathSegments.last()) return item
        }

        return null
    }
    fun getAllItems(): List<MediaStoreModel> {
        val cursor = queryAllImages()

        return cursor?.use { c ->
            readAllItems(c)
        } ?: emptyList()
    }

    /**
     * Accepts only an unambiguous match. It takes rows in the size window whose landscape
     * resolution equals the given one, optionally also dated within the window. If more than one
     * survives, it returns null rather than pick one.
     */
    fun findByResolution(resolution: Resolution, size: Long, dateAddedWindow: Long): MediaStoreModel? {

        if(!resolution.isValid) return null

        if(size <=0){
            return null
        }

        val cursor = queryBySize(size)
        val items = cursor?.use {
            readAllItems(cursor)
        } ?: return null

        var sameResolution = items.filter { it.resolution.asLandscape() == resolution }

        // optional
        if (dateAddedWindow > 0L) {
            sameResolution = sameResolution.filter {
                val withinDateAdded = SizeTolerance.isWithin(dateAddedWindow,it.dateAdded)
                val withinDateTaken = SizeTolerance.isWithin(dateAddedWindow,it.dateTaken)
                val withinDateModified = SizeTolerance.isWithin(dateAddedWindow,it.dateModified)
                withinDateAdded || withinDateTaken || withinDateModified
            }
        }

        if(sameResolution.size > 1){
            return null
        }

        return sameResolution.firstOrNull()
    }

    /**
     * Gives null when the uri yields no row, the row cannot be mapped or its name is still a
     * placeholder. In every other case it returns a model.
     */
    fun lookupItem(externalUri: Uri): MediaStoreModel? {

        // automatically get resolved MediaStore Uri
        var useUri = resolveUri(externalUri)

        // we can not read meta data from every uri/uri scheme
        queryCursorForUri(useUri)?.use { cursor ->

            val nameOrSizeQueryResult = cursor.count >= 1

            if (!nameOrSizeQueryResult) return null // file not found

            cursor.moveToFirst()

            var useMediaModel = readItem(cursor)
            if (useMediaModel == null) return null // cannot read

            // skip items whose display name is still a placeholder
            val nameOrPath = (useMediaModel.name ?: useMediaModel.path)
            val isTempScreenshot = DisplayNames.isPlaceholder(nameOrPath)
            if(isTempScreenshot) return null // not complete

            // A positive media id lets the row be confirmed by reading it back by id. A missing or
            // zero id goes straight to metadata matching.
            val dirtyModelNeedless = (useMediaModel.mediaId ?: 0L) > 0L
            if(dirtyModelNeedless){

                val resolvedById = queryById(useMediaModel.mediaId)

                // good case:
                // uri -> media store and also back
                val isSameItem = useMediaModel.isSameItem(resolvedById)
                if(isSameItem){
                    return resolvedById
                }
            }

            // Read from the resolved uri, first as a display name and then as a name or path with
            // absolute paths disallowed. It feeds the path check in findMatchingItem.
            val fileDisplayName = MediaUtils.getDisplayName(useUri,contextProvider.context) ?: MediaUtils.getDisplayNameOrPath(useUri,contextProvider.context,allowAbsolutePath = false)
            val isOtherModelInTable = matchByOtherModel(useMediaModel,useUri,fileDisplayName)
            if(isOtherModelInTable!=null) {
                return isOtherModelInTable
            }

            // clean up useless values
            useMediaModel = useMediaModel.copy(mediaId = null)

            if (!useMediaModel.hasNameAndSize()) {

                // Queried with the caller's original uri, not the resolved one. With no result,
                // the model is returned as it is.
                val result = queryNameAndSize(externalUri)
                if(result == null){
                    return useMediaModel
                }

                // Fills only missing fields: the name when it is null or empty, the size when it
                // is null or not positive. It uses only a non-empty name or a positive size.
                if(useMediaModel.name.isNullOrEmpty() && result.first.isNotEmpty()){
                    useMediaModel = useMediaModel.copy(name = result.first)
                }

                if((useMediaModel.size ?: 0L) <= 0){
                    if(result.second > 0) {
                        useMediaModel = useMediaModel.copy(size = result.second)
                    }
                }
            }

            return useMediaModel

        }

        return null
    }

    /**
     * Reads the display name and size from the first row. A missing name column or an empty name
     * gives null, and a null size becomes 0. Any exception is logged and gives null.
     */
    fun queryNameAndSize(uri: Uri): Pair<String, Long>? {
        try {
            val metadataCursor =queryColumns(uri)
            metadataCursor?.use { c ->

                val hasResult = c.count > 0 && c.moveToFirst()
                if(!hasResult) return null

                val indexName = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if(indexName < 0) return null

                val name = c.getString(indexName)
                if(name.isNullOrEmpty()) return null

                val indexSize = c.getColumnIndex(OpenableColumns.SIZE)
                val size = if (c.isNull(indexSize)) 0L else c.getLong(indexSize)

                return Pair(name, size)
            }
        }catch(e: Exception){
            logService.log("Get MEDIASTORE Name and Size from Openable Columns failed! | exception: ${e.message} | ${e.localizedMessage}")
        }

        return null
    }

}
