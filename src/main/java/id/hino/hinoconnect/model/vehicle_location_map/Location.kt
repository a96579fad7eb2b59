/*
 * Holds a latitude/longitude pair kept as strings, mapped from JSON by Gson. It is Parcelable so
 * it can be written inline inside another parcel, as Dealer does.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Location (
    @SerializedName("latitude") var latitude: String,
    @SerializedName("longitude") var longitude: String
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {

        /**
         * Reads latitude, then longitude, matching writeToParcel; !! throws if either string comes
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
