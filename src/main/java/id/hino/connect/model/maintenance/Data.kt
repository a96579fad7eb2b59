/*
 * Holds one page of vehicle maintenance records (total, limit, page and the record list) that Gson
 * reads from JSON, and copies it to and from an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the same ints in the same order. Each nullable field is
 * written as a presence int followed by its value. List elements use Data_Vehicle_Maintenance's
 * own parcel code.
 */
package id.hino.connect.model.maintenance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(

	@SerializedName("total")
	val total: Int? = null,

	@SerializedName("data")
	val data: List<Data_Vehicle_Maintenance>? = null,

	@SerializedName("limit")
	val limit: Int? = null,

	@SerializedName("page")
	val page: Int? = null
) : Parcelable {
	class Creator : Parcelable.Creator<Data> {
		override fun createFromParcel(parcel: Parcel): Data {
			// Every nullable value is preceded by a presence flag (0 = null, 1 = present)
			val total = if (parcel.readInt() == 0) null else parcel.readInt()
			val list: ArrayList<Data_Vehicle_Maintenance?>?
			if (parcel.readInt() == 0) {
				list = null
			} else {
				val size = parcel.readInt()
				list = ArrayList(size)
				repeat(size) {
					list.add(if (parcel.readInt() == 0) null else Data_Vehicle_Maintenance.CREATOR.createFromParcel(parcel))
				}
			}
			val limit = if (parcel.readInt() == 0) null else parcel.readInt()
			val page = if (parcel.readInt() == 0) null else parcel.readInt()
			// Elements decoded as null stay in the list, so the nullable-element list is cast
			// unchecked.
			@Suppress("UNCHECKED_CAST")
			return Data(total, list as List<Data_Vehicle_Maintenance>?, limit, page)
		}

		override fun newArray(size: Int): Array<Data?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Data> = Creator()
	}
	
	/**
	 * For example, total=5, data=null, limit=10 and page=null write the ints 1,5,0,1,10,0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (total == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(total)
		}
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(data.size)
			// Each element gets its own flag, so a null entry is restored in place.
			for (item: Data_Vehicle_Maintenance? in data) {
				if (item == null) {
					parcel.writeInt(0)
					continue
				}
				parcel.writeInt(1)
				item.writeToParcel(parcel, flags)
			}
		}
		if (limit == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(limit)
		}
		if (page == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(page)
		}
	}

	override fun describeContents(): Int {
		return 0
	}
}
