/*
 * Payload of the detail-map response: an optional summary, the list of trips and the vehicle.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Data(
		@SerializedName("summary")
		val summary: Summary? = null,
		@SerializedName("trips")
		val trips: ArrayList<Trips>,
		@SerializedName("vehicle")
		val vehicle: Vehicle
)
