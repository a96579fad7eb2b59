/*
 * Gson models for one alarm notification and the unread-alarm summary it may carry. read can be
 * null, and NotificationActivity then lists the alarm as unread.
 */
package id.hino.connect.model.notificationV2

import com.google.gson.annotations.SerializedName

/**
 * alarmTimestamp arrives as "yyyy-MM-dd'T'HH:mm:ss.SSSS".
 */
data class DataNotifItem(
    @SerializedName("summary")
    val summary: Summary?,
    @SerializedName("plateNumber")
    val plateNumber: String?,
    @SerializedName("condition")
    val condition: String?,
    @SerializedName("alarmTimestamp")
    val alarmTimestamp: String?,
    @SerializedName("read")
    val read: Boolean?
)

/**
 * Both a missing summary and a missing count come through as null.
 */
data class Summary(
    @SerializedName("totalUnreadAlarms")
    val totalUnreadAlarms: Int?
)
