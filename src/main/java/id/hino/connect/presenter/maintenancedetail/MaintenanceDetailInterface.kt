/*
 * Callbacks the maintenance-detail presenter drives: loading toggles, error text, the loaded
 * model, and a rejected-token signal.
 */
package id.hino.connect.presenter.maintenancedetail

import id.hino.connect.model.maintenancedetailmodel.MaintenanceDetailModel

interface MaintenanceDetailInterface {
    fun showLoading()
    fun hideLoading()
    fun showError(msg: String)
    fun callFinished(model: MaintenanceDetailModel)
    fun onTokenMaintenanceDetailUnauthorized()
}
