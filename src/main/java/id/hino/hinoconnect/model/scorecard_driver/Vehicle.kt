/*
 * Holds a vehicle reference with an optional id and an optional plate number, parceled with a
 * presence flag before the id.
 */
package id.hino.hinoconnect.model.scorecard_driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("id") val  id : Int ?= null,
    @SerializedName("plat_number") val plat_number : String ?= null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.run {
            // A present id writes 1 and then the value, while a null id writes only 0. let returns
            // Unit for a non-null id, so the elvis branch runs only when id is null.
            id?.let {
                writeInt(1)
                writeInt(it)
            }?:writeInt(0)
            // writeString accepts null, and readString returns it as null, so plat_number needs no
            // flag.
            writeString(plat_number)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(p0: Int): Array<Vehicle?> = arrayOfNulls(p0)

    }
}
