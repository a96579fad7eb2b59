/*
 * Gson-mapped popup message whose snake_case JSON keys are renamed by SerializedName. Times and
 * APK version stay raw strings, and every field but id may be null.
 */
package id.hino.connect.model

import com.google.gson.annotations.SerializedName

data class MessagePopup(
    val id: Int,
    @SerializedName("msg_title")
    val title: String?,
    @SerializedName("msg_body")
    val body: String?,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("end_time")
    val endTime: String?,
    @SerializedName("apk_version")
    val apkVersion: String?,
    @SerializedName("force_update_start")
    val forceUpdateStart: String?
)
