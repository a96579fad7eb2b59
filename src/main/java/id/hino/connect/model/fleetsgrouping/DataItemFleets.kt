/*
 * Gson model of one fleet entry, with a nullable id and name.
 */
package id.hino.connect.model.fleetsgrouping

import com.google.gson.annotations.SerializedName

data class DataItemFleets(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
