/*
 * Callbacks a maintenance screen implements for loading, errors, token rejection, an empty-data
 * state and the fetched model.
 */
package id.hino.connect.presenter.maintenance

import id.hino.connect.model.maintenance.MaintenanceModel

interface MaintenanceInterface {

    fun showLoading()
    fun hideLoading()
    fun onTokenUnauthorized()
    fun showError(msg:String)
    fun setDataIsNotAvailable()

    fun callFinished(
        maintenanceModel: MaintenanceModel
    )
}
