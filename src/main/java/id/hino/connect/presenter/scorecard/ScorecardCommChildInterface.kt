/*
 * Declares the callbacks a scorecard screen implements for fleet, vehicle and driver lists. Each
 * list type has a set call and an add call, and the vehicle and driver add calls also carry a
 * last-data flag. A loading flag and a page number with that same flag complete the contract.
 */
package id.hino.connect.presenter.scorecard

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle

import java.util.ArrayList

interface ScorecardCommChildInterface {
    fun setNewDataFleets(data: ArrayList<DataItemFleets>)
    fun addNewDataFleets(data: ArrayList<DataItemFleets>)
    fun setNewDataVehicle(model: ArrayList<DataScorecardVehicle>)
    fun addNewDataVehicle(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean)
    fun setNewDataDriver(model: ArrayList<DataScorecardDriver>)
    fun addNewDataDriver(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
    /**
     * The page number and the last-data flag always arrive together in one call.
     */
    fun setPagePagination(page: Int, isReachLastData: Boolean)
}
