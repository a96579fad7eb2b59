/*
 * Represents the top-level scorecard response: a status flag, status code, message and the paged
 * Data. Its parcel form is these three fields in order, followed by Data's own encoding.
 */
package id.hino.hinoconnect.model.scorecard_driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScorecardDriverModel(
    @SerializedName("status") val status : Boolean,
    @SerializedName("status_code") val status_code : Int,
    @SerializedName("message") val message : String,
    @SerializedName("data") val data_driver : Data
): Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel){
        // status is stored as 1 or 0 and is read back as true for any nonzero int.
        writeInt(if (status) 1 else 0)
        parcel.writeInt(status_code)
        parcel.writeString(message)
        data_driver.writeToParcel(this, p1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR :Parcelable.Creator<ScorecardDriverModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel){
            ScorecardDriverModel(readInt() !=0 ,
                readInt(),
                readString()!!,
                Data.createFromParcel(this@with)
            )
        }

        override fun newArray(p0: Int): Array<ScorecardDriverModel?> = arrayOfNulls(p0)

    }
}
