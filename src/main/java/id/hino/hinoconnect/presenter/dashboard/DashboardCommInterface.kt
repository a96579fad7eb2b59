/*
 * Declares callbacks that carry dashboard vehicle lists, fleet lists, a page number with a
 * last-data flag, and a loading flag. Of the list callbacks, only addNewData also receives the
 * last-data flag.
 */
package id.hino.hinoconnect.presenter.dashboard

import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.fleetsgrouping.DataItemFleets

import java.util.ArrayList

interface DashboardCommInterface {
    fun setPagePagination(page: Int, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
    fun setNewData(data: ArrayList<DataVehicleDashboard>)
    fun addNewData(data: ArrayList<DataVehicleDashboard>, isReachLastData: Boolean)
    fun setNewDataFleets(data: ArrayList<DataItemFleets>)
    fun addNewDataFleets(data: ArrayList<DataItemFleets>)
}
