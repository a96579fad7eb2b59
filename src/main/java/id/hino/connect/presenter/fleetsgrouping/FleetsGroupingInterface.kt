/*
 * Callbacks for the fleets grouping view: the collected fleet list, an error message, an
 * unauthorized token, and loading toggles.
 */
package id.hino.connect.presenter.fleetsgrouping

import id.hino.connect.model.fleetsgrouping.DataItemFleets

interface FleetsGroupingInterface {
    fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>)
    fun showErrorDashboardFleetsGrouping(errorMessage: String)
    fun onTokenUnauthorized()
    fun showLoading()
    fun hideLoading()
}
