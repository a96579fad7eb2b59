/*
 * Holds a dealer record from the vehicle location response, with every field non-null, and packs
 * it into an Android Parcel. The private constructor reads five strings, then the nested Location,
 * then the id, in exactly the order writeToParcel writes them, so the two must change together.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Dealer(

    @SerializedName("createdAt")
    var createdAt: String,

    @SerializedName("address")
    var address: String,

    @SerializedName("phoneNumber")
    var phoneNumber: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("updateAt")
    var updateAt: String,

    @SerializedName("location")
    var location: Location,

    @SerializedName("id")
    var id: Int

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dealer> {
            override fun createFromParcel(parcel: Parcel) = Dealer(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Dealer?>(size)
        }
    }

    /**
     * Each string is unwrapped with !!, so a null string in the parcel throws NullPointerException
     * instead of building a Dealer.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Location.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createdAt)
        writeString(address)
        writeString(phoneNumber)
        writeString(name)
        writeString(updateAt)
        // Location is written with no null flag because the property is non-null, and the
        // constructor reads it back unconditionally.
        location.writeToParcel(dest, flags)
        writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
