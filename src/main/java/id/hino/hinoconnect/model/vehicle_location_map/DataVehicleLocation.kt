/*
 * Holds one vehicle's location record as parsed by Gson, including the nested DynamicData and
 * Dealer objects, and flattens it into a Parcel. writeToParcel and createFromParcel go through the
 * thirteen constructor fields in the same fixed order, because Parcel values are read back by
 * position. Strings are written directly, while the nullable nested objects and the nullable Int
 * are each preceded by a presence flag.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataVehicleLocation(
        @SerializedName("createdAt") var createdAt: String? = null,
        @SerializedName("dynamicData") var dynamicData: DynamicData? = null,
        @SerializedName("engine") var engine: String? = null,
        @SerializedName("year") var year: String? = null,
        @SerializedName("dealer") var dealer: Dealer? = null,
        @SerializedName("updateAt") var updateAt: String? = null,
        @SerializedName("vin") var vin: String? = null,
        @SerializedName("vehicleId") var vehicleId: Int? = null,
        @SerializedName("plateNumber") var plateNumber: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("brand") var brand: String,
        @SerializedName("bodyType") var bodyType: String = "",
        @SerializedName("last_transmission") var lastTransmission: String = "",
        ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        // Nullable nested values are prefixed with a presence flag
        val currentDynamicData = dynamicData
        if (currentDynamicData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentDynamicData.writeToParcel(parcel, flags)
        }
        parcel.writeString(engine)
        parcel.writeString(year)
        val currentDealer = dealer
        if (currentDealer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentDealer.writeToParcel(parcel, flags)
        }
        parcel.writeString(updateAt)
        parcel.writeString(vin)
        val currentVehicleId = vehicleId
        // With a vehicleId of 42, this writes the flag 1 followed by 42. A null vehicleId writes
        // only the 0 flag and no value.
        if (currentVehicleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentVehicleId)
        }
        parcel.writeString(plateNumber)
        parcel.writeString(type)
        parcel.writeString(brand)
        parcel.writeString(bodyType)
        parcel.writeString(lastTransmission)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataVehicleLocation> {
        override fun createFromParcel(parcel: Parcel): DataVehicleLocation {
            // Kotlin evaluates the arguments left to right, so each inline readInt flag is
            // consumed just before its nested value, which reproduces the write order. A flag of 0
            // yields null and reads nothing further for that field.
            return DataVehicleLocation(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DynamicData.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Dealer.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DataVehicleLocation?> {
            return arrayOfNulls(size)
        }
    }
}
