/*
 * Describes a single vehicle with its user and dealer ids, plate, brand, series, model, VIN, body
 * type and optional list of group ids, as read by Gson and passed through a Parcel. Fields are
 * written and read in the same fixed order. The group list alone carries a presence flag and a
 * length, so null and empty lists stay distinct after the round trip.
 */
package id.hino.hinoconnect.model.scorecard_vehicle

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Vehicle(
    @SerializedName("id")
    val id:Int,

    @SerializedName("user_id")
    val user_id:Int,

    @SerializedName("dealer_id")
    val dealer_id:Int,

    @SerializedName("plat_number")
    val plat_number:String?,

    @SerializedName("brand")
    val brand:String,

    @SerializedName("series")
    val series:String,

    @SerializedName("model")
    val model:String,

    @SerializedName("vin")
    val vin:String,

    @SerializedName("bodyType")
    val bodyType:String,

    @SerializedName("groups")
    val group:ArrayList<Int>?

):Parcelable{

    companion object {
        @JvmField val CREATOR: Creator<Vehicle> = object : Creator<Vehicle> {

            override fun createFromParcel(source: Parcel): Vehicle = with(source){
                Vehicle(
                    readInt(),
                    readInt(),
                    readInt(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    if (readInt() == 0) null
                    else ArrayList<Int>().also {
                        var i = readInt()
                        while (i-- > 0) {
                            it.add(readInt())
                        }
                    }


                )
            }

            override fun newArray(size: Int): Array<Vehicle?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeInt(id)
        writeInt(user_id)
        writeInt(dealer_id)
        writeString(plat_number)
        writeString(brand)
        writeString(series)
        writeString(model)
        writeString(vin)
        writeString(bodyType)
        // For groups [4, 7] the stream holds 1, 2, 4, 7. A null list writes only 0, and an empty
        // list writes 1, 0.
        if (group == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(group.size)
            for (entry in group.iterator()) {
                writeInt(entry)
            }
        }



    }
}
