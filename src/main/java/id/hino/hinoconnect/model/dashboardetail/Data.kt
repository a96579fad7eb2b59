/*
 * Holds the vehicle record nested in the dashboard detail response: identifiers, specification,
 * owner and dealer ids, latest readings and a nested DynamicData block. Gson fills it by matching
 * each JSON key to a backing field.
 */
package id.hino.hinoconnect.model.dashboardetail

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("dynamicData")
	val dynamicData: DynamicData? = null,

	@field:SerializedName("year")
	val year: String? = null,

	@field:SerializedName("created_at")
	val created_at: String? = null,

	@field:SerializedName("engine_hours")
	val engineHours: String? = null,

	@field:SerializedName("mivin")
	val mivin: String? = null,

	@field:SerializedName("speed")
	val speed: String? = null,

	@field:SerializedName("plat_number")
	val platNumber: String? = null,

	@field:SerializedName("createdAt")
	val createdAt: String? = null,

	@field:SerializedName("sub_industry")
	val subIndustry: String? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("battery_info")
	val batteryInfo: String? = null,

	@field:SerializedName("body_type")
	val bodyType: String? = null,

	@field:SerializedName("vin")
	val vin: String? = null,

	@field:SerializedName("model")
	val model: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("fuel_type")
	val fuelType: String? = null,

	@field:SerializedName("brand")
	val brand: String? = null,

	@field:SerializedName("dealer_id")
	val dealerId: Int? = null,

	@field:SerializedName("group")
	val group: String? = null,

	@field:SerializedName("odometer")
	val odometer: String? = null,

	@field:SerializedName("date_of_sales")
	val dateOfSales: String? = null,

	@field:SerializedName("user_id")
	val userId: Int? = null,

	@field:SerializedName("series")
	val series: String? = null,

	@field:SerializedName("last_transmission")
	val lastTransmission: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
