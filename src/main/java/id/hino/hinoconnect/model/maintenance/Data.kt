/*
 * Holds one page of vehicle maintenance items parsed by Gson, with a total count, a limit and a
 * page number, and lets the page be passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: total, data, limit, page. Each nullable
 * Int goes out as a 0/1 presence flag, followed by its value when the flag is 1. The list is
 * rebuilt through the CREATOR of Data_Vehicle_Maintenance, so that class's parcel layout must stay
 * in step with this one.
 */
package id.hino.hinoconnect.model.maintenance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("total") val total : Int? = null,
    @SerializedName("data") val data : List<Data_Vehicle_Maintenance?>? = null,
    @SerializedName("limit") val limit : Int? = null,
    @SerializedName("page") val page : Int? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // createTypedArrayList reads a count, then an int flag and, when that flag is nonzero,
            // one element from the creator for each entry, which is the layout writeToParcel
            // produces for data.
            parcel.createTypedArrayList(Data_Vehicle_Maintenance)
        }
        ,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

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
            // The size comes first so the reader knows how many flagged entries follow. A null
            // entry is written as a single 0 and comes back as null.
            parcel.writeInt(data.size)
            data.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel,flags)
                }
            }
        }
        if (limit == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        if (page == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it when unparcelling Data.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
