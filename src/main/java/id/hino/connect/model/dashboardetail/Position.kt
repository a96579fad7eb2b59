/*
 * Gson-mapped coordinates kept as strings; either stays null when its key is absent.
 */
package id.hino.connect.model.dashboardetail

import com.google.gson.annotations.SerializedName

data class Position(
	@SerializedName("latitude")
	val latitude: String? = null,
	@SerializedName("longitude")
	val longitude: String? = null
)
