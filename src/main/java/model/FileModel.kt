/*
 * Describes a file by its full path, split into folder, base name and extension, plus an optional
 * Uri. The secondary constructor derives the split from a path string. getFullPath rebuilds a path
 * from the split parts, so its result can differ from path when the parts were passed in
 * separately. All five fields are parcelled in a fixed order, and all take part in equality.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util.FileNames
import app.util.ImageResizeLibrary

class FileModel constructor(val path: String,
                            public val folderPath: String?,
                            val fileName: String?,
                            public val fileExtension: String?,
                            val fileUri: Uri?) : Parcelable {
    /**
     * The folder is everything before the last slash, and the FileNames helpers supply the name
     * and extension. An empty path leaves all three null. A non-empty path must contain a slash,
     * because lastIndexOf returns -1 and substring(0, -1) throws.
     */
    constructor(filePath: String, uri: Uri?) : this(
        filePath,
        if (filePath.isEmpty()) null else filePath.substring(0, filePath.lastIndexOf("/")),
        if (filePath.isEmpty()) null else FileNames.getFileNameWithoutExtension(filePath),
        if (filePath.isEmpty()) null else FileNames.getExtension(filePath),
        uri
    ) {
    }

    /**
     * With a null or empty extension this returns only fileName. Otherwise it joins the two with a
     * dot, so "cat" and "jpg" give "cat.jpg".
     */
    private fun getFullName(): String? {
        return if ((TextUtils.isEmpty(fileExtension))) fileName else fileName.toString() + "." + fileExtension
    }

    public fun getFullPath(): String {
        // An empty path gives an empty string, matching the secondary constructor, which leaves
        // the parts null for that case.
        if (path.length == 0) return ""
        // If joining the parts throws, the exception is logged with the path under the FILE
        // category, and the method falls through to return an empty string.
        try {
            return folderPath.toString() + "/" + getFullName()
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e, "path: $path", ImageResizeLibrary.Category.FILE)
        }
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FileModel) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (folderPath != other.folderPath) {
            return false
        }
        if (fileName != other.fileName) {
            return false
        }
        if (fileExtension != other.fileExtension) {
            return false
        }
        if (fileUri != other.fileUri) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = path.hashCode()
        result = 31 * result + (folderPath?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (fileExtension?.hashCode() ?: 0)
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileModel(path=" + path + ", folderPath=" + folderPath + ", fileName=" + fileName + ", fileExtension=" + fileExtension + ", fileUri=" + fileUri + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeString(folderPath)
        out.writeString(fileName)
        out.writeString(fileExtension)
        out.writeParcelable(fileUri, flags)
    }

    companion object CREATOR : Parcelable.Creator<FileModel> {
        /**
         * Reads the fields in write order. path is asserted non-null, the other strings may be
         * null, and the Uri is loaded with this class's loader.
         */
        override fun createFromParcel(parcel: Parcel): FileModel {
            return FileModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(FileModel::class.java.getClassLoader())
            )
        }

        override fun newArray(size: Int): Array<FileModel?> {
            return arrayOfNulls(size)
        }
    }

}
