/*
 * Declares the callbacks a child screen implements to receive paging state, a loading flag, and
 * fleet, vehicle-scorecard or driver-scorecard lists, each through a set and an add method.
 */
package id.hino.hinoconnect.presenter.scorecard

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle

import java.util.ArrayList

interface ScorecardCommChildInterface {
    fun setPagePagination(page: Int, isReachLastData: Boolean)
    fun setNewDataFleets(data: ArrayList<DataItemFleets>)
    fun addNewDataFleets(data: ArrayList<DataItemFleets>)
    fun setNewDataVehicle(model: ArrayList<DataScorecardVehicle>)
    fun setNewDataDriver(model: ArrayList<DataScorecardDriver>)
    /**
     * Only the vehicle and driver add methods carry an isReachLastData flag; addNewDataFleets
     * takes none.
     */
    fun addNewDataVehicle(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean)
    fun addNewDataDriver(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
}
