/*
 * Holds one page of scorecard vehicle entries with its paging numbers, filled by Gson from the
 * SerializedName keys, and flattens itself into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in step: three ints, then the list size, then each entry
 * written by DataScorecardVehicle in turn.
 */
package id.hino.hinoconnect.model.scorecard_vehicle

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Data (
    @SerializedName("page")
    val page:Int,

    @SerializedName("limit")
    val limit:Int,

    @SerializedName("total")
    val total:Int,

    @SerializedName("data")
    var data:ArrayList<DataScorecardVehicle>



):Parcelable{

    companion object {
        @JvmField val CREATOR: Creator<Data> = object : Creator<Data> {

            override fun createFromParcel(source: Parcel): Data = with(source){
                Data(
                    readInt(),
                    readInt(),
                    readInt(),
                    // element count followed by the entries
                    ArrayList<DataScorecardVehicle>().also {
                        // The count read here is the size written before the entries, so a count
                        // of 2 runs the loop twice and reads two entries back to back.
                        var i = readInt()
                        while (i-- > 0) {
                            it.add(DataScorecardVehicle.CREATOR.createFromParcel(this))
                        }
                    }


                )
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeInt(page)
        writeInt(limit)
        writeInt(total)
        writeInt(data.size)
        for (entry in data) {
            entry.writeToParcel(this, flags)
        }



    }
}
