/*
 * Holds a latitude and longitude pair as strings from JSON and copies them to and from an Android
 * Parcel in that order.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Location(@SerializedName("latitude") var latitude: String, @SerializedName("longitude") var longitude: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Both fields are non-null, so a null string read from the parcel throws a
            // NullPointerException at the !! check.
            return Location(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
