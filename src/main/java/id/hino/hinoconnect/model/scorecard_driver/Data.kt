/*
 * Holds one page of driver scorecard results and lets it travel between Android components as a
 * Parcelable. writeToParcel writes page, limit, total, a list count and then each
 * DataScorecardDriver. CREATOR reads these back in exactly the same order, so any change to one
 * side must be mirrored on the other.
 */
package id.hino.hinoconnect.model.scorecard_driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("page") val page : Int,
    @SerializedName("limit") val limit : Int,
    @SerializedName("total") val total : Int,
    @SerializedName("data") var data : ArrayList<DataScorecardDriver>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel) {
        writeInt(page)
        writeInt(limit)
        writeInt(total)
        // The count is written before the elements so createFromParcel knows how many entries to
        // read. An empty list writes 0 and reads back as an empty list.
        writeInt(data.size)
        for (driver in data) {
            driver.writeToParcel(parcel, p1)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            var page = readInt()
            var limit = readInt()
            var total = readInt()
            val dataSize = readInt()
            val scorecardlist = ArrayList<DataScorecardDriver>(dataSize).apply {
                for (x in 0 until dataSize){
                    add(DataScorecardDriver.createFromParcel(this@with))
                }
            }
            Data(page, limit, total, scorecardlist)
        }

        override fun newArray(p0: Int): Array<Data?> = arrayOfNulls(p0)

    }
}
