/*
 * Fetches one page of vehicle or driver scorecards for a month and year from ApiService and relays
 * the outcome to a ScorecardInterface view. Each request subscribes on the io scheduler, observes
 * on the Android main thread, and shows loading before it starts. Loading is hidden once a
 * response or an error arrives. The HTTP status code then picks the view callback: 200 hands over
 * the body, 401 signals an unauthorized token, and 404 shows a fixed message.
 */
package id.hino.hinoconnect.presenter.scorecard

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ScorecardPresenter(private val view: ScorecardInterface){

    private val apiService: ApiService by lazy {
        ApiService.create()
    }
    /**
     * Holds only the most recent subscription; a second request overwrites it, so disposeThis
     * cancels just the last one started.
     */
    private var disposable: Disposable? = null

    fun disposeThis() {
        disposable?.dispose()
    }

    /**
     * page defaults to 1 when the caller omits it.
     */
    fun getScorecardVehicles(Authorization: String, month: String, year: String, page:Int = 1) {
        view.showLoading()

        disposable = apiService.getScorecardVehicle(Authorization, page, 100, month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                // Codes other than 200, 401 and 404 end with loading hidden and no further view
                // callback.
                if (response.code() == 200) {
                    view.callScorecardVehicleFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenUnauthorized()
                } else if (response.code() == 404) {
                    view.showError("Data not found")
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }

    fun getScorecardDriver(Authorization: String, month: String, year: String, page:Int = 1) {
        view.showLoading()
        disposable = apiService.getScorecardDriver(Authorization, page, 100, month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                if (response.code() == 200) {
                    view.callScorecardDriverFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenUnauthorized()
                } else if (response.code() == 404) {
                    view.showError("Data not found")
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }
}
