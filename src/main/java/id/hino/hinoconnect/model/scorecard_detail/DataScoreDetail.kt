/*
 * Holds one scorecard detail record, which Gson fills from JSON through the SerializedName keys,
 * and lets it pass between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order and the secondary constructor reads them back in that same order, so the two
 * must be changed together. The CREATOR companion is what Android calls to rebuild an instance.
 * Nullable numbers and nested objects are preceded by an int presence flag, while strings are
 * written as they are. The nested driver and vehicle use their own Parcelable code for their
 * fields.
 */
package id.hino.hinoconnect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataScoreDetail(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("harsh_acceleration")
    val harshAcceleration: Double? = null,
    @SerializedName("reportMonth")
    val reportMonth: Double? = null,
    @SerializedName("totalHours")
    val totalHours: Double? = null,
    @SerializedName("lateral_acceleration")
    val lateralAcceleration: Double? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("totalKM")
    val totalKM: Double? = null,
    @SerializedName("vehicle")
    val vehicle: Vehicle? = null,
    @SerializedName("reportYear")
    val reportYear: Double? = null,
    @SerializedName("score")
    val score: Double? = null,
    @SerializedName("sudden_break")
    val suddenBreak: Double? = null,
    @SerializedName("driver")
    val driver: Driver? = null,
    @SerializedName("update_at")
    val updateAt: String? = null,
    @SerializedName("over_speed")
    val overSpeed: Double? = null,
    @SerializedName("id")
    val id: Int? = null
): Parcelable {
    /**
     * Reads values in exactly the order writeToParcel wrote them. Each flagged field reads an int
     * first and reads the value only when that int is nonzero. For example, a score of 85.5
     * arrives as 1 and then 85.5, while a null score arrives as a lone 0. Reading any field out of
     * order would shift every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else Vehicle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else Driver.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Writes 0 for a null number or object, and 1 followed by the value otherwise. reportMonth and
     * reportYear are written as doubles and id as an int, to match the reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        if (harshAcceleration == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(harshAcceleration)
        }
        if (reportMonth == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(reportMonth)
        }
        if (totalHours == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(totalHours)
        }
        if (lateralAcceleration == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(lateralAcceleration)
        }
        parcel.writeString(createdAt)
        if (totalKM == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(totalKM)
        }
        // The vehicle writes its own fields inline after the flag, so its layout must stay in step
        // with what Vehicle.CREATOR reads.
        if (vehicle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        }
        if (reportYear == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(reportYear)
        }
        if (score == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(score)
        }
        if (suddenBreak == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(suddenBreak)
        }
        if (driver == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, flags)
        }
        parcel.writeString(updateAt)
        if (overSpeed == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(overSpeed)
        }
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    /**
     * No field carries a file descriptor, so no special content flag is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataScoreDetail> {
        override fun createFromParcel(parcel: Parcel): DataScoreDetail {
            return DataScoreDetail(parcel)
        }

        override fun newArray(size: Int): Array<DataScoreDetail?> {
            return arrayOfNulls(size)
        }
    }

}
