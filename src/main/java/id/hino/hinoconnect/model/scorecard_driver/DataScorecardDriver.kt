/*
 * Represents one driver's scorecard entry: the driver, an optional vehicle, an optional score,
 * total hours and kilometres. It is written to a Parcel field by field, nested objects through
 * their own writeToParcel.
 */
package id.hino.hinoconnect.model.scorecard_driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataScorecardDriver(
    @SerializedName("id") val id : Int,
    @SerializedName("driver") val driver : Driver,
    @SerializedName("vehicle") val vehicle : Vehicle? = null,
    @SerializedName("score") val score: Double?,
    @SerializedName("totalHours") val totalHours : Int,
    @SerializedName("totalKM") val totalKM : Double
): Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.run {
            writeInt(id)
            driver.writeToParcel(this, p1)
            // Each nullable field is preceded by a flag int, 0 for null and 1 for present, so the
            // reader knows whether a value follows. A null vehicle writes only 0, and the reader
            // then skips Vehicle.createFromParcel.
            if (vehicle==null) writeInt(0) else {
                this.writeInt(1)
                vehicle.writeToParcel(this, p1)
            }

            if (score==null) writeInt(0) else {
                this.writeInt(1)
                writeDouble(score)
            }

            writeInt(totalHours)
            writeDouble(totalKM)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataScorecardDriver> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Constructor arguments are evaluated left to right, matching the write order. Each
            // flag readInt is consumed before its optional value is read.
            DataScorecardDriver(
                readInt(),
                Driver.createFromParcel(this),
                if (readInt()==0) null else Vehicle.createFromParcel(this),
                if (readInt()==0) null else readDouble(),
                readInt(),
                readDouble()
            )

        }

        override fun newArray(p0: Int): Array<DataScorecardDriver?> = arrayOfNulls(p0)

    }
}
