/*
 * Callbacks that ScorecardDetVePresenter drives: show and hide loading, a finish with a result or
 * with no data, an error text, and an unauthorized token.
 */
package id.hino.connect.presenter.scorecard_detail_vehicle

import id.hino.connect.model.scorecard_detail.ScorecardDetailModel

interface ScorecardDetlVeInterface {
    fun showLoading()

    fun hideLoading()

    fun callFinished(model: ScorecardDetailModel)

    fun callFinishedWithNoData()

    fun showError(msg: String)

    fun onTokenScorecardDetVeUnauthorized()
}
