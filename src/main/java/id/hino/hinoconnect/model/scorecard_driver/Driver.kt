/*
 * Holds a driver's id and name, parceled as an int followed by a string.
 */
package id.hino.hinoconnect.model.scorecard_driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName("id") val id : Int,
    @SerializedName("name") val name : String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Driver> {
        override fun createFromParcel(parcel: Parcel) = with(parcel){
            // The !! throws if the parcel holds a null string where the name should be.
            Driver(readInt(), readString()!!)
        }

        override fun newArray(p0: Int): Array<Driver?> = arrayOfNulls(p0)

    }
}
