/*
 * Callbacks a view implements to get a dashboard detail result, an error message, or a signal that
 * its token was rejected.
 */
package id.hino.connect.presenter.dashboarddetail

import id.hino.connect.model.dashboardetail.DashboardDetailModel

interface DashboardDetailInterface {
    fun callDashboardDetailFinished(model: DashboardDetailModel)
    fun showErrorDashboardDetail(errorMessage: String)
    fun onTokenDashboardDetailUnauthorized()
}
