/*
 * Callbacks a notification screen exposes to its presenter for loading state, errors, results and
 * token rejection.
 */
package id.hino.connect.presenter.notification

import id.hino.connect.model.notificationV2.NotificationModelV2

interface NotificationInterface {
    fun showNotifLoading()
    fun hideNotifLoading()
    fun showNotifError(msg: String)
    fun callNotifFinished(model: NotificationModelV2)
    fun onTokenNotifUnauthorized()
}
