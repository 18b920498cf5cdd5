/*
 * Holds the before-and-after details of one compression: the original and result URIs, their
 * sizes, resolutions and rotations, a failure text for the original, and saved info. URIs are
 * stored as strings and parsed into Uri objects on demand, which keeps the model both Parcelable
 * and Serializable. The parcel format is positional, so writeToParcel and createFromParcel must
 * keep the same field order and the same presence-flag encoding. If they differ, every later field
 * is read from the wrong slot.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.media.Resolution
import java.io.Serializable

class CompareDataModel constructor(private val originalUri: String?,
                                   private val resultUri: String?,
                                   val originalSize: Long?,
                                   val originalResolution: Resolution?,
                                   val originalRotation: Int?,
                                   val originalFailed: String?,
                                   val resultSize: Long?,
                                   val resultResolution: Resolution?,
                                   val resultRotation: Int?,
                                   val savedInfo: String?): Parcelable, Serializable {
    /**
     * Parses the stored string on each call and returns a new Uri every time. It returns null only
     * when no original URI was given.
     */
    public fun getOriginalUri(): Uri? {
        return if (originalUri != null) Uri.parse(originalUri) else null
    }

    public fun getResultUri(): Uri? {
        return if (resultUri != null) Uri.parse(resultUri) else null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the raw URI strings rather than parsed Uri objects, along with every other field,
     * so two results are equal only when all ten values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CompareDataModel) {
            return false
        }
        if (originalUri != other.originalUri) {
            return false
        }
        if (resultUri != other.resultUri) {
            return false
        }
        if (originalSize != other.originalSize) {
            return false
        }
        if (originalResolution != other.originalResolution) {
            return false
        }
        if (originalRotation != other.originalRotation) {
            return false
        }
        if (originalFailed != other.originalFailed) {
            return false
        }
        if (resultSize != other.resultSize) {
            return false
        }
        if (resultResolution != other.resultResolution) {
            return false
        }
        if (resultRotation != other.resultRotation) {
            return false
        }
        if (savedInfo != other.savedInfo) {
            return false
        }
        return true
    }

    /**
     * Combines all ten fields with the usual multiplier of 31, and null fields add 0. This keeps
     * hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result: Int = if (originalUri != null) originalUri.hashCode() else 0
        result = 31 * result + (if (resultUri != null) resultUri.hashCode() else 0)
        result = 31 * result + (if (originalSize != null) originalSize.hashCode() else 0)
        result = 31 * result + (if (originalResolution != null) originalResolution.hashCode() else 0)
        result = 31 * result + (if (originalRotation != null) originalRotation.hashCode() else 0)
        result = 31 * result + (if (originalFailed != null) originalFailed.hashCode() else 0)
        result = 31 * result + (if (resultSize != null) resultSize.hashCode() else 0)
        result = 31 * result + (if (resultResolution != null) resultResolution.hashCode() else 0)
        result = 31 * result + (if (resultRotation != null) resultRotation.hashCode() else 0)
        result = 31 * result + (if (savedInfo != null) savedInfo.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "CompareDataModel(originalUri=" + originalUri + ", resultUri=" + resultUri + ", originalSize=" + originalSize + ", originalResolution=" + originalResolution + ", originalRotation=" + originalRotation + ", originalFailed=" + originalFailed + ", resultSize=" + resultSize + ", resultResolution=" + resultResolution + ", resultRotation=" + resultRotation + ", savedInfo=" + savedInfo + ")"
    }

    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originalUri)
        out.writeString(resultUri)
        // Example: an originalSize of 2048 writes int 1 and then long 2048. A null size writes
        // only int 0, so the reader must check the flag before it reads a long.
        if (originalSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(originalSize)
        }
        // writeParcelable records a null itself, so the resolution fields need no presence flag of
        // their own.
        out.writeParcelable(originalResolution, flags)
        if (originalRotation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(originalRotation)
        }
        out.writeString(originalFailed)
        if (resultSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(resultSize)
        }
        out.writeParcelable(resultResolution, flags)
        if (resultRotation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resultRotation)
        }
        out.writeString(savedInfo)
    }

    companion object CREATOR : Parcelable.Creator<CompareDataModel> {
        override fun createFromParcel(parcel: Parcel): CompareDataModel {
            // Kotlin evaluates arguments left to right, matching the write order. Each readInt()
            // == 0 check consumes the flag and reads the value only when the flag is non-zero. The
            // Resolution class is found through this class's loader.
            return CompareDataModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable<Resolution>(CompareDataModel::class.java.getClassLoader()),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable<Resolution>(CompareDataModel::class.java.getClassLoader()),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CompareDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
