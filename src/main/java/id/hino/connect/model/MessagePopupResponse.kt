/*
 * Response envelope with status fields and an optional MessagePopup payload.
 */
package id.hino.connect.model

data class MessagePopupResponse(
    val status: Boolean,
    val status_code: Int,
    val message: String,
    val data: MessagePopup?
)
