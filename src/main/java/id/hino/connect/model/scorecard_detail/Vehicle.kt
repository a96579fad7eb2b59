/*
 * Holds one vehicle's details, filled by Gson from JSON through the SerializedName keys, and lets
 * them be written to and rebuilt from a Parcel. Strings are written directly because writeString
 * accepts null, while each nullable Int gets a presence flag first. The Parcel constructor reads
 * the ten fields in the exact order that writeToParcel writes them. Reordering, adding or removing
 * a field on one side without the other shifts every later read.
 */
package id.hino.connect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("plat_number")
    val platNumber: String? = null,

    @SerializedName("user_id")
    val userId: Int? = null,

    @SerializedName("year")
    val year: Int? = null,

    @SerializedName("series")
    val series: String? = null,

    @SerializedName("company_name")
    val companyName: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("vin")
    val vin: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("brand")
    val brand: String? = null,

    @SerializedName("dealer_id")
    val dealerId: Int? = null
) : Parcelable {

    // Nullable ints are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    /**
     * Example: with userId = null and year = 2019, the plate string is followed by 0, then 1 and
     * 2019. The reader sees flag 0 and skips the value, then reads flag 1 and takes 2019 as the
     * year.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platNumber)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        parcel.writeString(series)
        parcel.writeString(companyName)
        parcel.writeString(model)
        parcel.writeString(vin)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(brand)
        if (dealerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dealerId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Rebuilds a Vehicle from a Parcel through the Parcel constructor, and gives an array of
         * nulls of the requested size for array creation.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(parcel)
            }

            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
