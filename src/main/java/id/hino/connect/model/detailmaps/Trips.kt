/*
 * One trip from the detail-map JSON: a polyline string, timeline text, start and end timestamps as
 * longs, average speed and total kilometres. The interval is read from the JSON key
 * "inteval_time", so the annotation, not the property name, decides which key is read.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Trips(
		@SerializedName("polyline")
		val polyline: String,
		@SerializedName("timeline")
		val timeline: String,
		@SerializedName("timestampFrom")
		val timestampFrom: Long,
		@SerializedName("timestampTo")
		val timestampTo: Long,
		@SerializedName("average_speed")
		val average_speed: Double,
		@SerializedName("total_km")
		val total_km: Double,
		@SerializedName("inteval_time")
		val interval_time: Int
)
