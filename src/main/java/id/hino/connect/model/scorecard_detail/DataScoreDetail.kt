/*
 * Holds one scorecard record, filled by Gson from the JSON keys named in each SerializedName, and
 * lets it pass between Android components as a Parcelable. A Parcel carries no field names, so the
 * Parcel constructor and writeToParcel must handle the same fields in the same order. Nested
 * Vehicle and Driver values are written inline by their own writeToParcel and read back through
 * their CREATOR. Android rebuilds instances through CREATOR, which calls the Parcel constructor.
 */
package id.hino.connect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The Parcel constructor passes values by position, so parameter order here is part of the parcel
 * layout. Every parameter defaults to null, so a missing JSON key leaves its property null.
 */
data class DataScoreDetail(
    @SerializedName("date")
    val  date: String? = null,

    @SerializedName("harsh_acceleration")
    val  harshAcceleration:Double? = null,

    @SerializedName("reportMonth")
    val  reportMonth: Double? = null,

    @SerializedName("totalHours")
    val  totalHours: Double? = null,

    @SerializedName("lateral_acceleration")
    val  lateralAcceleration: Double? = null,

    @SerializedName("created_at")
    val  createdAt: String? = null,

    @SerializedName("totalKM")
    val  totalKM: Double? = null,

    @SerializedName("vehicle")
    val  vehicle: Vehicle? = null,

    @SerializedName("reportYear")
    val  reportYear: Double? = null,

    @SerializedName("score")
    val  score: Double? = null,

    @SerializedName("sudden_break")
    val  suddenBreak: Double? = null,

    @SerializedName("driver")
    val  driver: Driver? = null,

    @SerializedName("update_at")
    val  updateAt: String? = null,

    @SerializedName("over_speed")
    val  overSpeed: Double? = null,

    @SerializedName("id")
    val  id: Int? = null,

): Parcelable {
    // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = present).
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else Vehicle.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else Driver.CREATOR.createFromParcel(source),
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readInt()
    )

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Writes date, harshAcceleration, reportMonth, totalHours, lateralAcceleration, createdAt,
     * totalKM, vehicle, reportYear, score, suddenBreak, driver, updateAt, overSpeed and id, in the
     * order the Parcel constructor reads them. Reordering either side, or adding a field to only
     * one side, shifts every later read. Strings need no flag because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        // For example, a harshAcceleration of 2.5 writes int 1 and then double 2.5, while null
        // writes only int 0, so the reader skips readDouble.
        if (harshAcceleration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(harshAcceleration)
        }
        if (reportMonth == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(reportMonth)
        }
        if (totalHours == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(totalHours)
        }
        if (lateralAcceleration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(lateralAcceleration)
        }
        writeString(createdAt)
        if (totalKM == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(totalKM)
        }
        // The Vehicle bytes go inline after the flag, so they must match exactly what
        // Vehicle.CREATOR reads. Otherwise every later field is misread.
        if (vehicle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            vehicle.writeToParcel(dest, flags)
        }
        if (reportYear == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(reportYear)
        }
        if (score == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(score)
        }
        if (suddenBreak == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(suddenBreak)
        }
        // Driver is written as two strings, then a flag and its id, which is the layout
        // Driver.CREATOR reads back.
        if (driver == null) {
            writeInt(0)
        } else {
            writeInt(1)
            driver.writeToParcel(dest, flags)
        }
        writeString(updateAt)
        if (overSpeed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(overSpeed)
        }
        // The id is an Int, so it is written with writeInt and read with readInt rather than as a
        // double.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataScoreDetail> = object :
            Parcelable.Creator<DataScoreDetail> {
            override fun createFromParcel(source: Parcel): DataScoreDetail {
                return DataScoreDetail(source)
            }

            // Returns an array of nulls of the requested size, for the caller to fill.
            override fun newArray(size: Int): Array<DataScoreDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
