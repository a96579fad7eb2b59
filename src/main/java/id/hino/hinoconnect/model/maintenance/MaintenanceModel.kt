/*
 * Carries a status code, a nested Data payload, a message and a status flag, mapped from JSON keys
 * by Gson annotations, and makes them Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in one fixed order (statusCode, data, message, status), or values are read
 * from the wrong positions.
 */
package id.hino.hinoconnect.model.maintenance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MaintenanceModel (
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: Boolean? = null
):Parcelable{

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusCode)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes its own fields inline after the flag, and createFromParcel hands that
            // same parcel position to Data.CREATOR, so the two stay in step.
            data.writeToParcel(parcel, flags)
        }
        // writeString records null itself, so message needs no flag.
        parcel.writeString(message)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MaintenanceModel> {
        override fun createFromParcel(parcel: Parcel): MaintenanceModel {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // mirroring writeToParcel.
            return MaintenanceModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<MaintenanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
