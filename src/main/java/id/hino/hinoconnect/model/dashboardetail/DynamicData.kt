/*
 * Nested state block of the vehicle record: degree, a Position, speed and status, each optional
 * and defaulting to null.
 */
package id.hino.hinoconnect.model.dashboardetail

import com.google.gson.annotations.SerializedName

data class DynamicData(

    @field:SerializedName("degree")
    val degree: String? = null,

    @field:SerializedName("position")
    val position: Position? = null,

    @field:SerializedName("speed")
    val speed: String? = null,

    @field:SerializedName("status")
    val status:String? = null
)
