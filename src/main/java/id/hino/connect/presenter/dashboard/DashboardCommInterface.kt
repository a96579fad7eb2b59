/*
 * Declares callbacks that receive dashboard vehicle and fleet lists, a page number with a
 * last-page flag, and a loading flag. What each one does with its input is up to the implementer.
 */
package id.hino.connect.presenter.dashboard

import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.model.fleetsgrouping.DataItemFleets
import java.util.ArrayList

interface DashboardCommInterface {

    fun setNewData(data:ArrayList<DataVehicleDashboard>)
    fun addNewData(data:ArrayList<DataVehicleDashboard>,isReachLastData:Boolean)

    fun setPagePagination(page:Int,isReachLastData:Boolean)
    fun setIsLoadingData(isLoadingData:Boolean)
    fun setNewDataFleets(data:ArrayList<DataItemFleets>)
    fun addNewDataFleets(data:ArrayList<DataItemFleets>)

}
