package id.hino.hinoconnect.presenter.scorecard_detail_vehicle

import id.hino.hinoconnect.model.scorecard_detail.ScorecardDetailModel

interface ScorecardDetlVeInterface {
    fun showLoading()
    fun hideLoading()
    fun callFinished(model: ScorecardDetailModel)
    /**
     * Called for HTTP 404 on the month-based vehicle and driver detail requests.
     */
    fun callFinishedWithNoData()
    fun onTokenScorecardDetVeUnauthorized()
    fun showError(msg: String)
}
