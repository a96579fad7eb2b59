package id.hino.connect.model.fleetsgrouping

import com.google.gson.annotations.SerializedName

/**
 * One page of fleets: data.data is empty past the last page.
 */
data class FleetsGroupingModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: DataFleets?
)

data class DataFleets(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("data")
    val data: ArrayList<DataItemFleets>?
)
