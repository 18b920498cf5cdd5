/*
 * Describes a file by its path, split into folder, name and extension, together with an optional
 * content Uri. getFullPath joins the parts back into a path and reports any failure instead of
 * throwing. Equality, hashing and parceling all cover the same five fields.
 */
package com.quarerex.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import util.ErrorReporter
import util.FileNameUtil

class FileModel(
    val path: String,
    val folderPath: String?,
    val fileName: String?,
    val fileExtension: String?,
    val fileUri: Uri?,
) : Parcelable {

    // Splits the path into folder, name and extension; all stay null for an empty path
    constructor(filePath: String, fileUri: Uri?) : this(
        filePath,
        if (filePath.isEmpty()) null else filePath.substring(0, filePath.lastIndexOf("/")),
        if (filePath.isEmpty()) null else FileNameUtil.getFileName(filePath),
        if (filePath.isEmpty()) null else FileNameUtil.getFileExtension(filePath),
        fileUri,
    )

    /**
     * Adds the extension after a dot only when one exists: name "photo" with extension "jpg" gives
     * "photo.jpg", while a null or empty extension gives just "photo".
     */
    private fun buildFileName(): String? {
        return if (TextUtils.isEmpty(fileExtension)) {
            fileName
        } else {
            "$fileName.$fileExtension"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An empty path short-circuits to "" before any joining; otherwise the result is folderPath, a
     * slash, then the rebuilt file name.
     */
    fun getFullPath(): String {
        if (path.isEmpty()) return ""
        return try {
            "$folderPath/${buildFileName()}"
        } catch (e: Exception) {
            // The failure is reported with the original path under the FILE category, and the
            // caller receives an empty string.
            ErrorReporter.report(e, "path: $path", ErrorReporter.Category.FILE)
            ""
        }
    }

    /**
     * Two models are equal only when all five fields match, including the Uri.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileModel) return false

        if (path != other.path) return false
        if (folderPath != other.folderPath) return false
        if (fileName != other.fileName) return false
        if (fileExtension != other.fileExtension) return false
        if (fileUri != other.fileUri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + (folderPath?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (fileExtension?.hashCode() ?: 0)
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileModel(path=$path, folderPath=$folderPath, fileName=$fileName, fileExtension=$fileExtension, fileUri=$fileUri)"
    }

    /**
     * Field order here must match the reads in createFromParcel; path is the only field the reader
     * requires to be non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(folderPath)
        parcel.writeString(fileName)
        parcel.writeString(fileExtension)
        parcel.writeParcelable(fileUri, flags)
    }

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel {
            return FileModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(FileModel::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<FileModel?> {
            return arrayOfNulls(size)
        }
    }
}
