/*
 * Vehicle-side callbacks: set and add calls for fleet lists and for vehicle scorecard lists. Only
 * the vehicle add call takes a last-data flag. A loading flag and a page number with that flag
 * complete it.
 */
package id.hino.connect.presenter.scorecard

import id.hino.connect.model.fleetsgrouping.DataItemFleets
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle

import java.util.ArrayList

interface ScorecardCommVehicleParentInterface {
    fun setNewDataFleets(data: ArrayList<DataItemFleets>)
    fun addNewDataFleets(data: ArrayList<DataItemFleets>)
    fun setNewData(dataScorecard: ArrayList<DataScorecardVehicle>)
    fun addNewData(data: ArrayList<DataScorecardVehicle>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
    fun setPagePagination(page: Int, isReachLastData: Boolean)
}
