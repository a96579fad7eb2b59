/*
 * Holds a driver's name, phone number and id, which Gson fills from JSON, and passes them between
 * Android components as a Parcelable. The two strings are written as they are and the id gets an
 * int presence flag. The reading constructor takes all three back in the same order.
 */
package id.hino.hinoconnect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("id")
    val id: Int? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * DataScoreDetail reads a nested driver by calling createFromParcel on this companion, right
     * after its own presence flag.
     */
    companion object CREATOR : Parcelable.Creator<Driver> {
        override fun createFromParcel(source: Parcel): Driver {
            return Driver(source)
        }

        override fun newArray(size: Int): Array<Driver?> {
            return arrayOfNulls(size)
        }
    }
}
