/*
 * Holds a driver's name, phone number and id, mapped by Gson from JSON and parcelable, so it can
 * be written inside DataScoreDetail or on its own. The parcel layout is name, then phoneNumber,
 * then a flag followed by the id.
 */
package id.hino.connect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName("name")
    val  name: String? = null,

    @SerializedName("phone_number")
    val  phoneNumber: String? = null,

    @SerializedName("id")
    val  id: Int? = null,

): Parcelable {
    // The id is preceded by a presence flag (0 = null, 1 = present).
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    /**
     * Writes the fields in the same order the Parcel constructor reads them. Any change to one
     * side must be made on the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(phoneNumber)
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Driver> = object : Parcelable.Creator<Driver> {
            // DataScoreDetail also calls this to rebuild a nested driver from the middle of its
            // own parcel.
            override fun createFromParcel(source: Parcel): Driver {
                return Driver(source)
            }

            override fun newArray(size: Int): Array<Driver?> {
                return arrayOfNulls(size)
            }
        }
    }
}
