/*
 * Lets the fleet grouping presenter toggle loading, signal an unauthorized token, report errors
 * and deliver the accumulated fleet list.
 */
package id.hino.hinoconnect.presenter.fleetsgrouping

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import java.util.ArrayList

interface FleetsGroupingInterface {
    fun hideLoading()
    fun showLoading()
    fun onTokenUnauthorized()
    fun callDashboardFleetsGroupingFinished(model: ArrayList<DataItemFleets>)
    fun showErrorDashboardFleetsGrouping(msg: String)
}
