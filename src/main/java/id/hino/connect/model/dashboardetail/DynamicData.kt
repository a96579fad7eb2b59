/*
 * Gson model for the nested dynamicData object in Data, which holds the live heading, position,
 * speed and status.
 */
package id.hino.connect.model.dashboardetail

import com.google.gson.annotations.SerializedName

/**
 * Every field except position is a nullable string.
 */
data class DynamicData(@field:SerializedName("degree") val degree: String? = null,
                       @field:SerializedName("position") val position: Position? = null,
                       @field:SerializedName("speed") val speed: String? = null,
                       @field:SerializedName("status") val status: String? = null)
