/*
 * Aggregate trip figures. Every field is nullable with a null default, so keys missing from the
 * JSON stay null. The timeline comes both as a string and as a count of seconds.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Summary(
		@SerializedName("total")
		val total: Int? = null,
		@SerializedName("total_distance")
		val total_distance: Double? = null,
		@SerializedName("total_timeline")
		val total_timeline: String? = null,
		@SerializedName("total_timeline_seconds")
		val total_timeline_seconds: Int? = null
)
