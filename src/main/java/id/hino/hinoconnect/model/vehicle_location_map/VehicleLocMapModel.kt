/*
 * Wraps a response carrying a success flag, status code, message and a Data payload, with Gson
 * field names, and makes it Parcelable. writeToParcel stores the Boolean as an int and appends the
 * Data fields inline. createFromParcel reads them back in the same order.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehicleLocMapModel (
    @SerializedName("status") var status: Boolean,
    @SerializedName("status_code") var statusCode: Int,
    @SerializedName("message") var message: String,
    @SerializedName("data") var data: Data
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as an int, with true as 1 and false as 0; on read, any nonzero
        // value counts as true.
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeInt(statusCode)
        parcel.writeString(message)
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VehicleLocMapModel> {
        override fun createFromParcel(parcel: Parcel): VehicleLocMapModel {
            return VehicleLocMapModel(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<VehicleLocMapModel?> {
            return arrayOfNulls(size)
        }
    }
}
