/*
 * View contract for ScorecardPresenter: show and hide loading, one completion callback per list
 * request, an error message, and a separate unauthorized-token callback.
 */
package id.hino.connect.presenter.scorecard

import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel

interface ScorecardInterface {
    fun showLoading()

    fun hideLoading()

    fun callScorecardVehicleFinished(model: ScorecardVehicleModel)

    fun callScorecardDriverFinished(model: ScorecardDriverModel)

    fun showError(msg: String)

    fun onTokenUnauthorized()
}
