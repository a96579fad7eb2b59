/*
 * View contract that DashboardPresenter drives: loading state, an unauthorized token, error text,
 * and the parsed dashboard model.
 */
package id.hino.hinoconnect.presenter.dashboard

import id.hino.connect.model.dashboard.DashboardModel

interface DashboardInterface {
    fun showLoading()
    fun hideLoading()
    fun onTokenUnauthorized()
    fun showError(msg : String)
    fun callFinished(model : DashboardModel)
}
