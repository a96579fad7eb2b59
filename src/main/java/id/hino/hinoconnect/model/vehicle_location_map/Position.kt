/*
 * Holds a latitude/longitude pair as strings, mapped from JSON by Gson and made Parcelable.
 * DynamicData writes it inline after a presence flag.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Position (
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

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // Fields are read in the order they were written, and a null string from the parcel
            // makes !! throw a NullPointerException.
            return Position(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
