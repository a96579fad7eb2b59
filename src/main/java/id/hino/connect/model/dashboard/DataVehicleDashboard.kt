/*
 * Holds one vehicle's dashboard record, which Gson fills from JSON through the SerializedName keys
 * and Android passes between components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order, so adding or
 * reordering a field means changing both. CREATOR is what Android calls to rebuild instances from
 * a Parcel.
 */
package id.hino.connect.model.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataVehicleDashboard(
    var vehicleModel: String,
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val user_id: Int,
    @SerializedName("dealer_id") val dealer_id: Int,
    @SerializedName("plat_number") val plat_number: String?,
    @SerializedName("brand") val brand: String,
    @SerializedName("bodyType") val bodyType: String,
    @SerializedName("series") val series: String,
    @SerializedName("model") val model: String,
    @SerializedName("vin") val vin: String,
    @SerializedName("status") val status: String,
    @SerializedName("speed") val speed: String?,
    @SerializedName("groups") var group: ArrayList<Int>?,
    @SerializedName("last_transmission") val last_transmission: String,
    @SerializedName("battery_info") val battery_info: String
) : Parcelable {

    /**
     * Each read must match the write order in writeToParcel; the !! calls assume the writer never
     * stored null for those strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        with(parcel) {
            // A leading 0 marks a null list; otherwise a size and that many ints follow, so [3, 7]
            // arrives as 1, 2, 3, 7.
            if (readInt() == 0) null
            else {
                val size = readInt()
                val list = ArrayList<Int>(size)
                for (i in 0 until size) list.add(readInt())
                list
            }
        },
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicleModel)
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeInt(dealer_id)
        parcel.writeString(plat_number)
        parcel.writeString(brand)
        parcel.writeString(bodyType)
        parcel.writeString(series)
        parcel.writeString(model)
        parcel.writeString(vin)
        parcel.writeString(status)
        parcel.writeString(speed)
        // The presence flag keeps null and empty apart: null writes 0, an empty list writes 1 then
        // 0.
        group?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) parcel.writeInt(i)
        } ?: parcel.writeInt(0)
        parcel.writeString(last_transmission)
        parcel.writeString(battery_info)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataVehicleDashboard> {
        override fun createFromParcel(parcel: Parcel): DataVehicleDashboard {
            return DataVehicleDashboard(parcel)
        }

        override fun newArray(size: Int): Array<DataVehicleDashboard?> {
            return arrayOfNulls(size)
        }
    }
}
