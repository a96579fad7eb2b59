/*
 * Driver-only callbacks: a set call and an add call for driver lists, a loading flag, and a page
 * number with a last-data flag.
 */
package id.hino.connect.presenter.scorecard

import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver

import java.util.ArrayList

interface ScorecardCommDriverParentInterface {
    fun setNewData(model: ArrayList<DataScorecardDriver>)
    fun addNewData(data: ArrayList<DataScorecardDriver>, isReachLastData: Boolean)
    fun setIsLoadingData(isLoadingData: Boolean)
    fun setPagePagination(page: Int, isReachLastData: Boolean)
}
