/*
 * Gson wrapper for the notification list response: a status flag, then an optional total and alarm
 * list.
 */
package id.hino.connect.model.notificationV2

import com.google.gson.annotations.SerializedName

data class NotificationModelV2(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: DataNotif?
)

/**
 * NotificationActivity treats a null data or a null dataNotif as an empty list.
 */
data class DataNotif(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("dataNotif")
    val dataNotif: List<DataNotifItem>?
)
