/*
 * Defines a closed set of image effects that can travel through an Android Parcel or through Java
 * serialization. The parameterless effects are singleton objects. They write a placeholder int
 * and, when read back, consume it and return the same instance. The parameterised effects write
 * their single int field and build a new instance from it. Nothing in the parcel names the
 * subtype, so the reader must use the CREATOR of the subtype that wrote it.
 */
package app.compression

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class ImageEffect : Parcelable, Serializable {

    /**
     * Identity.
     */
    @Suppress("Parcelable")
    object Identity : ImageEffect() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Nothing to do, an object will always be the same
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Identity> {
            override fun newArray(size: Int) = arrayOfNulls<Identity>(size)

            override fun createFromParcel(parcel: Parcel): Identity {
                // The placeholder int is read and discarded so that the parcel position moves past
                // what writeToParcel wrote.
                parcel.readInt()
                return Identity
            }
        }
    }

    /**
     * Set the background color.
     */
    @Suppress("Parcelable")
    data class Background(val color: Int) : ImageEffect() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(color)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Background> {
                override fun newArray(size: Int) = arrayOfNulls<Background>(size)

                // Reads the one color int that writeToParcel wrote, which keeps writing and
                // reading in step.
                override fun createFromParcel(parcel: Parcel) = Background(parcel.readInt())
            }
        }
    }

    /**
     * Applies a blur of a particular radius.
     */
    @Suppress("Parcelable")
    data class Blur internal constructor(val radius: Int) : ImageEffect() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(radius)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Blur> {
                override fun newArray(size: Int) = arrayOfNulls<Blur>(size)

                // Uses the internal constructor, so any radius found in the parcel is accepted as
                // it is.
                override fun createFromParcel(parcel: Parcel) = Blur(parcel.readInt())
            }
        }
    }


    @Suppress("Parcelable")
    object Marker: ImageEffect(){
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Nothing to do, an object will always be the same
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Marker> {
            override fun newArray(size: Int) = arrayOfNulls<Marker>(size)

            override fun createFromParcel(parcel: Parcel):Marker {
                // Follows the same pattern as Identity: it discards the placeholder int and
                // returns the singleton.
                parcel.readInt()
                return Marker
            }
        }
    }

    @Suppress("Parcelable")
    object Flag : ImageEffect(){
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Nothing to do, an object will always be the same
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Flag> {
            override fun newArray(size: Int) = arrayOfNulls<Flag>(size)

            override fun createFromParcel(parcel: Parcel):Flag {
                // Discards the placeholder int so that the parcel offset stays aligned, then
                // returns the singleton.
                parcel.readInt()
                return Flag
            }
        }
    }

}
