/*
 * Gson-mapped driver identity: a numeric id and a display name.
 */
package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
