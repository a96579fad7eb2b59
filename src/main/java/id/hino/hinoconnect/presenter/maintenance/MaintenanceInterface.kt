/*
 * Callbacks a maintenance screen implements for loading state, the fetched model, empty results,
 * unauthorized tokens and errors.
 */
package id.hino.hinoconnect.presenter.maintenance

import id.hino.hinoconnect.model.maintenance.MaintenanceModel

interface MaintenanceInterface {

    fun showLoading()

    fun hideLoading()

    fun callFinished(maintenanceModel: MaintenanceModel)

    fun onTokenUnauthorized()

    fun showError(msg: String)

    fun setDataIsNotAvailable()
}
