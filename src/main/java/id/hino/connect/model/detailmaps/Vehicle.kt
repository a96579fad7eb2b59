package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

/**
 * last_transmission arrives as "yyyy-MM-dd HH:mm:ss" in GMT.
 */
data class Vehicle(
		@SerializedName("plateNumber")
		val plateNumber: String,
		@SerializedName("brand")
		val brand: String?,
		@SerializedName("type")
		val type: String?,
		@SerializedName("battery_info")
		val battery_info: String?,
		@SerializedName("last_transmission")
		val last_transmission: String?,
		@SerializedName("dynamicData")
		val dynamicData: DynamicData
)
