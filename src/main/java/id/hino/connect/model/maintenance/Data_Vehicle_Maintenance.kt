/*
 * Describes one maintenance item for a vehicle, filled from JSON by Gson, and copies itself to and
 * from an Android Parcel. The field order in writeToParcel must match the argument order in
 * createFromParcel. Strings are written directly, while nullable ints and the nested Vehicle get a
 * presence int first.
 */
package id.hino.connect.model.maintenance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data_Vehicle_Maintenance(
	var vehicleModel: String,

	@SerializedName("remaining_km")
	val remainingKm: Int? = null,

	@SerializedName("maintenance_name")
	val maintenanceName: String? = null,

	@SerializedName("id")
	val id: Int? = null,

	@SerializedName("status")
	val status: String? = null,

	@SerializedName("vehicle")
	val vehicle: Vehicle? = null
) : Parcelable {
	class Creator : Parcelable.Creator<Data_Vehicle_Maintenance> {
		/**
		 * Reads the fields in write order. vehicleModel uses !!, so a null first string throws.
		 * The nested Vehicle is decoded by its own CREATOR, which must consume exactly what
		 * Vehicle.writeToParcel wrote.
		 */
		override fun createFromParcel(parcel: Parcel): Data_Vehicle_Maintenance {
			// Nullable numbers and the vehicle are preceded by a presence flag (0 = null, 1 = present)
			return Data_Vehicle_Maintenance(
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() != 0) Vehicle.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<Data_Vehicle_Maintenance?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Data_Vehicle_Maintenance> = Creator()
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Parcel.writeString accepts null itself, so strings need no presence flag here.
		parcel.writeString(vehicleModel)
		if (remainingKm == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(remainingKm)
		}
		parcel.writeString(maintenanceName)
		if (id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
		parcel.writeString(status)
		if (vehicle == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			vehicle.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}
}
