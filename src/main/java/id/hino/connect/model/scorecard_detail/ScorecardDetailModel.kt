/*
 * Holds a scorecard detail response that Gson fills from JSON through the SerializedName keys, and
 * lets it be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: status code, nested DataScoreDetail,
 * message, status. The nested DataScoreDetail is written inline by its own writeToParcel and read
 * back through its CREATOR, so its layout must also match on both sides.
 */
package id.hino.connect.model.scorecard_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScorecardDetailModel(
    @SerializedName("status_code")
    val statusCode: Int? = null,

    @SerializedName("data")
    val dataScoreDetail: DataScoreDetail? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else DataScoreDetail.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusCode)
        }
        if (dataScoreDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dataScoreDetail.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its presence flag, so true becomes 1, 1 and
            // false becomes 1, 0, while null is a single 0.
            parcel.writeInt(if (status) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ScorecardDetailModel>{
            override fun createFromParcel(parcel: Parcel): ScorecardDetailModel {
                return ScorecardDetailModel(parcel)
            }

            override fun newArray(size: Int): Array<ScorecardDetailModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
