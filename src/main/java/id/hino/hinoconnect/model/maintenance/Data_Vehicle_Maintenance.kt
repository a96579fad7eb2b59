/*
 * Describes one vehicle maintenance item parsed by Gson, and writes it to and reads it from an
 * Android Parcel. The Parcel constructor reads in the order writeToParcel writes: vehicleModel,
 * remainingKm, maintenanceName, id, status, vehicle. Strings go through writeString and readString
 * without a flag, while the nullable Ints and vehicle carry a 0/1 presence flag first. The nested
 * vehicle is written by its own writeToParcel and rebuilt by Vehicle.CREATOR, so both layouts must
 * match.
 */
package id.hino.hinoconnect.model.maintenance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * vehicleModel has no SerializedName, so Gson matches it against a JSON key of that same name.
 */
data class Data_Vehicle_Maintenance(
    var vehicleModel: String,
    @SerializedName("remaining_km") val remainingKm : Int? = null,
    @SerializedName("maintenance_name") val maintenanceName : String? = null,
    @SerializedName("id") val id : Int? = null,
    @SerializedName("status") val status : String? = null,
    @SerializedName("vehicle") val vehicle : Vehicle? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) Vehicle.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader casts this first string to a non-null String, so it must be present in every
        // parcel.
        parcel.writeString(vehicleModel)
        if (remainingKm == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(remainingKm)
        }
        parcel.writeString(maintenanceName)
        if (id == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(status)
        // When the vehicle is missing, only a 0 flag is written. The reader calls Vehicle.CREATOR
        // only after it reads a nonzero flag.
        if (vehicle == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data_Vehicle_Maintenance> {
        override fun createFromParcel(parcel: Parcel): Data_Vehicle_Maintenance {
            return Data_Vehicle_Maintenance(parcel)
        }

        override fun newArray(size: Int): Array<Data_Vehicle_Maintenance?> {
            return arrayOfNulls(size)
        }
    }
}
