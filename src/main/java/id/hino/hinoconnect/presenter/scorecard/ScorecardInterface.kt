/*
 * Declares the view ScorecardPresenter drives: loading toggles, the finished vehicle or driver
 * scorecard model, a 401 signal, and error messages.
 */
package id.hino.hinoconnect.presenter.scorecard

import id.hino.hinoconnect.model.scorecard_driver.ScorecardDriverModel
import id.hino.hinoconnect.model.scorecard_vehicle.ScorecardVehicleModel

interface ScorecardInterface {
    fun showLoading()
    fun hideLoading()

    fun callScorecardVehicleFinished(model: ScorecardVehicleModel)
    fun callScorecardDriverFinished(model: ScorecardDriverModel)
    fun onTokenUnauthorized()
    fun showError(msg: String)
}
