/*
 * One trip segment read by Gson: polyline and timeline strings, start and end timestamps, average
 * speed, distance, and interval_time, which maps the key inteval_time.
 */
package id.hino.hinoconnect.model.detailmaps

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
