/*
 * Holds a response envelope whose fields Gson maps from JSON keys, and lets it travel in an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order. Each nullable number or boolean is preceded by a 0/1 presence flag, the nested Data
 * uses its own parcel methods, and message is written directly as a string.
 */
package id.hino.connect.model.maintenance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaintenanceModel(
	@SerializedName("status_code") val statusCode: Int? = null,
	@SerializedName("data") val data: Data? = null,
	@SerializedName("message") val message: String? = null,
	@SerializedName("status") val status: Boolean? = null
) : Parcelable {
	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		if (statusCode == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(statusCode)
		}
		if (data == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Data writes its fields inline with no type marker, so the reader must call
			// Data.CREATOR at this same position.
			data.writeToParcel(out, flags)
		}
		out.writeString(message)
		if (status == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (status) 1 else 0)
		}
	}

	companion object {
		@JvmField
		public val CREATOR: Parcelable.Creator<MaintenanceModel> = object :
				Parcelable.Creator<MaintenanceModel> {
			public override fun createFromParcel(parcel: Parcel): MaintenanceModel {
				val statusCode: Int?
				if (parcel.readInt() == 0) {
					statusCode = null
				} else {
					statusCode = parcel.readInt()
				}
				val data: Data?
				if (parcel.readInt() == 0) {
					data = null
				} else {
					data = Data.CREATOR.createFromParcel(parcel)
				}
				val message = parcel.readString()
				val status: Boolean?
				if (parcel.readInt() == 0) {
					status = null
				} else {
					// Any non-zero int reads back as true, matching the 1 or 0 written for the
					// boolean.
					status = parcel.readInt() != 0
				}
				return MaintenanceModel(statusCode, data, message, status)
			}

			public override fun newArray(size: Int): Array<MaintenanceModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
