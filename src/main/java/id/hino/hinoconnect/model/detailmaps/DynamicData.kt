/*
 * Vehicle reading mapped by Gson: position, with speed and status kept as text, and degree as a
 * double.
 */
package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName
import id.hino.connect.model.detailmaps.Position

data class DynamicData(
    @SerializedName("position")
    val position: Position,
    @SerializedName("speed") val speed: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("degree")
    val degree: Double
)
