/*
 * View callbacks for the maintenance-detail screen: loading toggles, an error message, the loaded
 * model and an expired-token signal.
 */
package id.hino.hinoconnect.presenter.maintenancedetail

import id.hino.hinoconnect.model.maintenancedetailmodel.MaintenanceDetailModel

interface MaintenanceDetailInterface {
    fun showLoading()
    fun hideLoading()
    fun showError(msg: String)
    fun callFinished(model: MaintenanceDetailModel)
    fun onTokenMaintenanceDetailUnauthorized()
}
