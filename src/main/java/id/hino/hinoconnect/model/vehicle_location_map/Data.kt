/*
 * Holds one page of vehicle location results, read by Gson from the JSON keys page, limit, total
 * and data, and lets that page be passed between Android components as a Parcel. writeToParcel
 * writes the three paging ints, then the list size, then each DataVehicleLocation in list order.
 * createFromParcel reads them back in that same order.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("page") var page: Int,
        @SerializedName("limit") var limit: Int,
        @SerializedName("total") var total: Int,
        @SerializedName("data") var dataVehicleLocations: ArrayList<DataVehicleLocation>
        ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(limit)
        parcel.writeInt(total)
        // The element count is written before the elements so the reader knows how many records to
        // rebuild. For example, a list of 3 writes the int 3 followed by three serialized
        // DataVehicleLocation records.
        parcel.writeInt(dataVehicleLocations.size)
        for (i in dataVehicleLocations.indices){
            dataVehicleLocations[i].writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            // Reads must mirror writeToParcel's order exactly, because Parcel values are read back
            // by position and carry no names.
            val page = parcel.readInt()
            val limit = parcel.readInt()
            val total = parcel.readInt()
            val sizeDataVehicleLocation = parcel.readInt()
            val dataVehicleLocations = ArrayList<DataVehicleLocation>(sizeDataVehicleLocation)
            for (i in 0 until sizeDataVehicleLocation){
                dataVehicleLocations.add(
                        DataVehicleLocation.CREATOR.createFromParcel(parcel)
                )
            }
            return Data(
                    page,limit,total,
                    dataVehicleLocations
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
