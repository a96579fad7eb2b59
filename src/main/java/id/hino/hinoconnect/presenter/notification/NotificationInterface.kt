/*
 * View callbacks for notification loading, errors, the loaded notification model and expired
 * tokens.
 */
package id.hino.hinoconnect.presenter.notification

import id.hino.connect.model.notificationV2.NotificationModelV2

interface NotificationInterface {
    fun showNotifLoading()
    fun hideNotifLoading()
    fun showNotifError(msg : String)
    fun callNotifFinished(model : NotificationModelV2)
    fun onTokenNotifUnauthorized()
}
