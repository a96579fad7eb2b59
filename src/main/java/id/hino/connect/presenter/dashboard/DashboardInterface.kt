/*
 * View callbacks that DashboardPresenter drives: result, rejected token, loading state and error
 * text.
 */
package id.hino.connect.presenter.dashboard

import id.hino.connect.model.dashboard.DashboardModel

interface DashboardInterface {

    fun callFinished(model: DashboardModel)
    fun onTokenUnauthorized()
    fun showLoading()
    fun hideLoading()
    fun showError(msg:String)
}
