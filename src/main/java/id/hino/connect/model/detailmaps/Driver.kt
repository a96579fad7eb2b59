/*
 * Driver reference read from JSON: a numeric id plus a name.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Driver(
		@SerializedName("id")
		val id: Int,
		@SerializedName("name")
		val name: String
)
