/*
 * Wraps a response with a boolean status, a numeric status code, a message and a Data payload
 * named by Gson keys. It parcels them as int, int, string, then Data's own fields, and CREATOR
 * reads them back in exactly that order.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleLocMapModel(@SerializedName("status") var status: Boolean,
                              @SerializedName("status_code") var statusCode: Int,
                              @SerializedName("message") var message: String,
                              @SerializedName("data") var data: Data) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeInt(statusCode)
        parcel.writeString(message)
        // Data writes into the same parcel with no presence flag, so the reader calls Data.CREATOR
        // directly.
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
