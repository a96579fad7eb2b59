/*
 * Wraps a scorecard vehicle response: a status flag, a status code, a message and the Data page,
 * filled by Gson and made Parcelable. The nested Data is written last and read last, so it takes
 * up the rest of this object's part of the stream.
 */
package id.hino.hinoconnect.model.scorecard_vehicle

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

data class ScorecardVehicleModel (
    @SerializedName("status")
    val status:Boolean,

    @SerializedName("status_code")
    val status_code:Int,

    @SerializedName("message")
    val message:String,

    @SerializedName("data")
    val data: Data


): Parcelable
{

    companion object {
        @JvmField val CREATOR: Creator<ScorecardVehicleModel> = object : Creator<ScorecardVehicleModel> {

            override fun createFromParcel(source: Parcel): ScorecardVehicleModel = with(source){

                ScorecardVehicleModel(
                    readInt() != 0,
                    readInt(),
                    readString()!!,
                    Data.CREATOR.createFromParcel(this)


                )
            }

            override fun newArray(size: Int): Array<ScorecardVehicleModel?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){


        writeInt((if (status) 1 else 0));
        writeInt(status_code)
        writeString(message)
        data.writeToParcel(this, flags)





    }
}
