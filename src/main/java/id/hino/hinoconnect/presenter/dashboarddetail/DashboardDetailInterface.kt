/*
 * View callbacks that receive a vehicle detail model, an unauthorized-token signal, or an error
 * message.
 */
package id.hino.hinoconnect.presenter.dashboarddetail

import id.hino.hinoconnect.model.dashboardetail.DashboardDetailModel

interface DashboardDetailInterface {
    fun onTokenDashboardDetailUnauthorized()
    fun callDashboardDetailFinished(model: DashboardDetailModel)
    fun showErrorDashboardDetail(msg: String)
}
