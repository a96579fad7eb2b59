/*
 * Holds a Gson-parsed response (status code, payload, message, status flag) and flattens it into a
 * Parcel. writeToParcel emits the fields in declaration order and Creator reads them back in that
 * same order, handing the nested payload to DataScoreDetail's own writer and CREATOR.
 */
package id.hino.hinoconnect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScorecardDetailModel(

	@field:SerializedName("status_code")
	val statusCode: Int? = null,

	@field:SerializedName("data")
	val dataScoreDetail: DataScoreDetail? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
) : Parcelable {

	// Nullable values are written behind a presence flag (0 = null, 1 = value follows)
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (statusCode == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(statusCode)
		}
		if (dataScoreDetail == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			dataScoreDetail.writeToParcel(out, flags)
		}
		out.writeString(message)
		if (status == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The Boolean goes out as an int after its flag, e.g. false writes 1 then 0, which the
			// reader turns back into false.
			out.writeInt(if (status) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<ScorecardDetailModel> {
		override fun createFromParcel(parcel: Parcel): ScorecardDetailModel {
			// Kotlin evaluates these arguments left to right, so the reads follow the write order
			// exactly.
			return ScorecardDetailModel(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else DataScoreDetail.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
		}

		override fun newArray(size: Int): Array<ScorecardDetailModel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ScorecardDetailModel> = Creator()
	}

}
