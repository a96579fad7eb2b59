/*
 * Declares the driver-only set of these callbacks: paging state, a loading flag, and driver
 * scorecard lists passed through either setNewData or addNewData.
 */
package id.hino.hinoconnect.presenter.scorecard

import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver

import java.util.ArrayList

interface ScorecardCommDriverParentInterface {
    fun setPagePagination(page: Int, isReachLastData: Boolean)
    fun setNewData(model: ArrayList<DataScorecardDriver>)
    fun addNewData(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
}
