/*
 * Stores a latitude and longitude as strings from JSON and parcels them in that order; DynamicData
 * nests one after its presence flag.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Position(@SerializedName("latitude") var latitude: String, @SerializedName("longitude") var longitude: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // The two strings are read back in the order writeToParcel wrote them; a null from the
            // parcel throws at !! since neither field is nullable.
            return Position(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
