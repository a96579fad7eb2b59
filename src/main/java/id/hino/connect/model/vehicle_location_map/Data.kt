/*
 * Holds one page of vehicle location results, with Gson mapping the JSON keys onto properties, and
 * lets the page be passed between Android components as a Parcelable. writeToParcel and the
 * private parcel constructor must use the same field order: the three paging integers, then the
 * location list. Each list element is written and read through DataVehicleLocation's own parcel
 * format.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("page")
    var page: Int,

    @SerializedName("limit")
    var limit: Int,

    @SerializedName("total")
    var total: Int,

    @SerializedName("data")
    var dataVehicleLocations: ArrayList<DataVehicleLocation>

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Data?>(size)
        }
    }

    // The list is stored as its size followed by each element, without null markers
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<DataVehicleLocation>(size).apply {
                repeat(size) { add(DataVehicleLocation.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(page)
        writeInt(limit)
        writeInt(total)
        // The constructor uses this count to know how many elements to read back. An empty list
        // writes only 0, and a count that disagrees with the written elements would misalign every
        // later read.
        writeInt(dataVehicleLocations.size)
        dataVehicleLocations.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
