/*
 * Holds a vehicle's optional position, speed, status and heading values, named for Gson, and makes
 * them Parcelable. All four fields may be null. Speed and status rely on writeString and
 * readString carrying null themselves. Position and degree are preceded by an int flag, so
 * createFromParcel knows whether to read them.
 */
package id.hino.hinoconnect.model.vehicle_location_map

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DynamicData (
    @SerializedName("position") var position: Position? = null,
    @SerializedName("speed") var speed: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("degree") var degree: Double? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val position = this.position
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            position.writeToParcel(parcel, flags)
        }
        parcel.writeString(speed)
        parcel.writeString(status)
        val degree = this.degree
        if (degree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(degree)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicData> {
        override fun createFromParcel(parcel: Parcel): DynamicData {
            // Each flag is read before its value, in write order. For example, a null position
            // writes 0 and reads back as null without consuming any Position strings, while a
            // nonzero flag before degree reads one double.
            return DynamicData(
                if (parcel.readInt() == 0) null else Position.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<DynamicData?> {
            return arrayOfNulls(size)
        }
    }
}
