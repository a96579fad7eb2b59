/*
 * Declares the vehicle-side callbacks: paging state, a loading flag, fleet-group lists through set
 * and add methods, and vehicle scorecard lists, where only the add method also carries whether the
 * last data was reached.
 */
package id.hino.hinoconnect.presenter.scorecard

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle

import java.util.ArrayList

interface ScorecardCommVehicleParentInterface {
    fun setPagePagination(page: Int, isReachLastData: Boolean)
    fun setNewDataFleets(data: ArrayList<DataItemFleets>)
    fun addNewDataFleets(data: ArrayList<DataItemFleets>)
    fun setNewData(dataScorecard: ArrayList<DataScorecardVehicle>)
    fun addNewData(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
}
