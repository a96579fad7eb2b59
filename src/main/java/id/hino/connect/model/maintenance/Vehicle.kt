/*
 * A vehicle record that Gson decodes from JSON and that can be passed between Android components
 * as a Parcel. Fields are written in declaration order. Strings are written directly, while each
 * nullable Int carries a 0/1 presence flag before its value. createFromParcel must read in exactly
 * that order, or every later field is read from the wrong position.
 */
package id.hino.connect.model.maintenance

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
) : Parcelable {
	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(platNumber)
		if (userId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(userId)
		}
		out.writeString(series)
		// The groups list is written as a presence flag, then its size, then a flag and value for
		// each element. For example, [5, null] writes 1, 2, 1, 5, 0.
		if (groups == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(groups.size)
			for (integer in groups) {
				if (integer == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeInt(integer)
				}
			}
		}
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

	companion object {
		@JvmField
		public val CREATOR: Parcelable.Creator<Vehicle> = object : Parcelable.Creator<Vehicle> {
			public override fun createFromParcel(parcel: Parcel): Vehicle {
				val platNumber = parcel.readString()
				val userId: Int?
				if (parcel.readInt() == 0) {
					userId = null
				} else {
					userId = parcel.readInt()
				}
				val series = parcel.readString()
				val groups: MutableList<Int?>?
				if (parcel.readInt() == 0) {
					groups = null
				} else {
					val n = parcel.readInt()
					// The list is pre-filled with nulls so every index exists before assignment.
					// The size read from the parcel decides how many element entries follow.
					groups = MutableList<Int?>(n){null}
					for (i in 0 until groups.size) {
						// The element flag is read first, and the value's readInt runs only when
						// that flag is non-zero. This keeps a null element to a single int.
						groups[i] = if (parcel.readInt() == 0) null else parcel.readInt()
					}
				}
				val model = parcel.readString()
				val vin = parcel.readString()
				val id: Int?
				if (parcel.readInt() == 0) {
					id = null
				} else {
					id = parcel.readInt()
				}
				val brand = parcel.readString()
				val dealerId: Int?
				if (parcel.readInt() == 0) {
					dealerId = null
				} else {
					dealerId = parcel.readInt()
				}
				return Vehicle(platNumber, userId, series, groups, model, vin, id, brand, dealerId)
			}

			public override fun newArray(size: Int): Array<Vehicle?> {
				return arrayOfNulls(size)
			}
		}
	}
}
