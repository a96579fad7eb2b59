/*
 * One page of dashboard vehicles. Page, limit and total describe the paging, and the JSON key data
 * fills the mutable data_vehicle list.
 */
package id.hino.connect.model.dashboard

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    @SerializedName("page")
    val page: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("data")
    var data_vehicle: ArrayList<DataVehicleDashboard>
) : Parcelable
