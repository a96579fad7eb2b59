/*
 * Holds a vehicle record (plate, VIN, model, brand, series, user and dealer ids, group ids) mapped
 * from JSON keys by Gson, and makes it Parcelable. writeToParcel appends the fields in declaration
 * order. CREATOR.createFromParcel reads them back in that same order and then builds the object
 * positionally. Adding or reordering a field means changing both methods and the constructor call
 * together.
 */
package id.hino.hinoconnect.model.maintenance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Vehicle(
        @SerializedName("plat_number") val platNumber: String? = null,
        @SerializedName("user_id") val userId: Int? = null,
        @SerializedName("series") val series: String? = null,
        @SerializedName("groups") val groups: List<Int?>? = null,
        @SerializedName("model") val model: String? = null,
        @SerializedName("vin") val vin: String? = null,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("brand") val brand: String? = null,
        @SerializedName("dealer_id") val dealerId: Int? = null
):Parcelable{

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platNumber)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(series)
        // The list is encoded as a presence flag, the element count, then a flag and value per
        // element, so [3, null] becomes 1, 2, 1, 3, 0.
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            for (item in groups) {
                if (item == null) {
                    parcel.writeInt(0)
                    // A null element writes only its flag, so the reader must not consume a value
                    // for it.
                    continue
                }
                parcel.writeInt(1)
                parcel.writeInt(item)
            }
        }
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

    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            val platNumber = parcel.readString()
            // The condition consumes the flag before the value is read, matching the writer's
            // order.
            val userId = if (parcel.readInt() == 0) null else parcel.readInt()
            val series = parcel.readString()
            val groups: ArrayList<Int?>?
            if (parcel.readInt() == 0) {
                groups = null
            } else {
                val size = parcel.readInt()
                // Pre-sized to the written count; the loop reads exactly size entries, so the list
                // keeps its length and its null positions.
                groups = ArrayList(size)
                for (i in 0 until size) {
                    groups.add(if (parcel.readInt() == 0) null else parcel.readInt())
                }
            }
            val model = parcel.readString()
            val vin = parcel.readString()
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val brand = parcel.readString()
            val dealerId = if (parcel.readInt() == 0) null else parcel.readInt()
            // Positional arguments must follow the constructor's declaration order, which here
            // matches the parcel order.
            return Vehicle(platNumber, userId, series, groups, model, vin, id, brand, dealerId)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }
}
