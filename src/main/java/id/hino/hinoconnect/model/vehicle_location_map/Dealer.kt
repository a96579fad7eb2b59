/*
 * Carries a dealer record whose fields are mapped from JSON by Gson, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order and nests
 * the Location's strings inline. CREATOR.createFromParcel reads them back in exactly that order,
 * so the two lists must change together.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Dealer (
    @SerializedName("createdAt") var createdAt: String,
    @SerializedName("address") var address: String,
    @SerializedName("phoneNumber") var phoneNumber: String,
    @SerializedName("name") var name: String,
    @SerializedName("updateAt") var updateAt: String,
    @SerializedName("location") var location: Location,
    @SerializedName("id") var id: Int
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(address)
        parcel.writeString(phoneNumber)
        parcel.writeString(name)
        parcel.writeString(updateAt)
        // Writes the location's two strings inline with no type marker, so they sit between
        // updateAt and id in the parcel.
        location.writeToParcel(parcel, flags)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dealer> {
        override fun createFromParcel(parcel: Parcel): Dealer {
            // Argument order mirrors writeToParcel, and each !! throws a NullPointerException if
            // the parcel yields a null string.
            return Dealer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                Location.CREATOR.createFromParcel(parcel),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<Dealer?> {
            return arrayOfNulls(size)
        }
    }
}
