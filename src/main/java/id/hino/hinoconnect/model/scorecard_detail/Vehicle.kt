/*
 * Holds one vehicle record parsed from JSON by Gson through the SerializedName keys and flattens
 * it into a Parcel for passing between Android components. writeToParcel writes the ten fields in
 * declaration order and Creator rebuilds them by reading in that exact order, so both sides must
 * change together.
 */
package id.hino.hinoconnect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vehicle(

	@field:SerializedName("plat_number")
	val platNumber: String? = null,

	@field:SerializedName("user_id")
	val userId: Int? = null,

	@field:SerializedName("year")
	val year: Int? = null,

	@field:SerializedName("series")
	val series: String? = null,

	@field:SerializedName("company_name")
	val companyName: String? = null,

	@field:SerializedName("model")
	val model: String? = null,

	@field:SerializedName("vin")
	val vin: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("brand")
	val brand: String? = null,

	@field:SerializedName("dealer_id")
	val dealerId: Int? = null
) : Parcelable {

	// Nullable numbers are written behind a presence flag (0 = null, 1 = value follows)
	override fun writeToParcel(out: Parcel, flags: Int) {
		// Strings go straight to writeString, which accepts null, so they need no presence flag.
		out.writeString(platNumber)
		if (userId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(userId)
		}
		if (year == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(year)
		}
		out.writeString(series)
		out.writeString(companyName)
		out.writeString(model)
		out.writeString(vin)
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(id)
		}
		out.writeString(brand)
		if (dealerId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(dealerId)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<Vehicle> {
		override fun createFromParcel(parcel: Parcel): Vehicle {
			// Positional arguments mirror the write order; e.g. userId null and year 2019 were
			// written as 0, 1, 2019, so the reader gets null, then sees 1 and reads 2019.
			return Vehicle(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt())
		}

		/**
		 * The framework uses this to allocate arrays of this type, and every slot starts null.
		 */
		override fun newArray(size: Int): Array<Vehicle?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Vehicle> = Creator()
	}

}
