/*
 * Describes one scorecard entry for a vehicle, with its nested Vehicle, a date, an optional score,
 * hours and distance, and copies it to and from a Parcel. The nested Vehicle writes its own fields
 * in the middle of the stream, so createFromParcel must read in exactly the order writeToParcel
 * writes.
 */
package id.hino.hinoconnect.model.scorecard_vehicle

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

/**
 * vehicleModel has no SerializedName, so Gson matches it by the property name.
 */
data class DataScorecardVehicle(
    var vehicleModel: String,

    @SerializedName("id")
    val id:Int,

    @SerializedName("vehicle")
    val vehicle:Vehicle,

    @SerializedName("date")
    val date:String,

    @SerializedName("score")
    val score:Double?,

    @SerializedName("totalHours")
    val totalHours:Int,

    @SerializedName("totalKM")
    val totalKM:Double
):Parcelable{

    companion object {
        @JvmField val CREATOR: Creator<DataScorecardVehicle> = object : Creator<DataScorecardVehicle> {

            override fun createFromParcel(source: Parcel): DataScorecardVehicle = with(source){
                DataScorecardVehicle(
                    readString()!!,
                    readInt(),
                    Vehicle.CREATOR.createFromParcel(this),
                    readString()!!,
                    if (readInt() == 0) null else readDouble(),
                    readInt(),
                    readDouble()

                )
            }

            override fun newArray(size: Int): Array<DataScorecardVehicle?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        dest.writeString(vehicleModel);
        writeInt(id)
        vehicle.writeToParcel(this, flags)
        writeString(date)
        // presence flag, then the value
        score?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)

        writeInt(totalHours)
        writeDouble(totalKM)




    }
}
