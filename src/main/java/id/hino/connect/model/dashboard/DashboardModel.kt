/*
 * Parcelable Gson envelope for a dashboard reply: status, code and message around one Data page,
 * which Parcelize lets Android components pass around.
 */
package id.hino.connect.model.dashboard

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DashboardModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: Data
) : Parcelable
