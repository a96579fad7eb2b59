/*
 * Describes one vehicle in the location map response, with Gson mapping JSON keys such as
 * last_transmission onto properties, and flattens it into an Android Parcel. The nullable nested
 * objects and the nullable vehicleId are written after an int flag: 0 means null and 1 means a
 * value follows. The private constructor reads that flag first to decide whether to read the
 * value. Strings are written directly, because Parcel.writeString accepts null. The constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package id.hino.connect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataVehicleLocation(

    @SerializedName("createdAt")
    var createdAt: String? = null,

    @SerializedName("dynamicData")
    var dynamicData: DynamicData? = null,

    @SerializedName("engine")
    var engine: String? = null,

    @SerializedName("year")
    var year: String? = null,

    @SerializedName("dealer")
    var dealer: Dealer? = null,

    @SerializedName("updateAt")
    var updateAt: String? = null,

    @SerializedName("vin")
    var vin: String? = null,

    @SerializedName("vehicleId")
    var vehicleId: Int? = null,

    @SerializedName("plateNumber")
    var plateNumber: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("brand")
    var brand: String,

    @SerializedName("bodyType")
    var bodyType: String ="",

    @SerializedName("last_transmission")
    var lastTransmission: String? =""

    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataVehicleLocation> {
            override fun createFromParcel(parcel: Parcel) = DataVehicleLocation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<DataVehicleLocation?>(size)
        }
    }

    /**
     * brand and bodyType have non-null types, so their strings are unwrapped with !!, and a null
     * read there throws NullPointerException. lastTransmission stays nullable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else DynamicData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else Dealer.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createdAt)
        // Without the flag, a null DynamicData would write no bytes, and the reader could not tell
        // whether a nested block follows.
        if(dynamicData == null) writeInt(0) else {
            writeInt(1)
            dynamicData!!.writeToParcel(dest, flags)
        }
        writeString(engine)
        writeString(year)
        if(dealer == null) writeInt(0) else {
            writeInt(1)
            dealer!!.writeToParcel(dest, flags)
        }
        writeString(updateAt)
        writeString(vin)
        // For example, vehicleId 42 is written as 1 followed by 42, while null is written as a
        // lone 0. The reader therefore consumes two ints or one.
        vehicleId.let {
            if(it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it)
            }
        }
        writeString(plateNumber)
        writeString(type)
        writeString(brand)
        writeString(bodyType)
        writeString(lastTransmission)
    }

    override fun describeContents(): Int {
        return 0
    }
}
