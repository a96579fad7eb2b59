/*
 * Loads a single vehicle's or driver's scorecard detail, either for a month and year or for a
 * start and end date, and reports every outcome through one ScorecardDetlVeInterface view. Each of
 * the four requests shows loading, subscribes on the io scheduler, observes on the Android main
 * thread, hides loading, and then branches on the HTTP status code. Successful vehicle and driver
 * responses both go to the same callFinished as a ScorecardDetailModel, and 401 goes to
 * onTokenScorecardDetVeUnauthorized in every request. Any error from the stream goes to showError
 * with its message, after which loading is hidden.
 */
package id.hino.hinoconnect.presenter.scorecard_detail_vehicle

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ScorecardDetVePresenter(private val view: ScorecardDetlVeInterface) {

    private val apiService: ApiService by lazy {
        ApiService.create()
    }
    /**
     * Shared by all four requests; starting one replaces the reference, so only the newest
     * subscription can be cancelled.
     */
    private var disposable: Disposable? = null

    /**
     * Unlike ScorecardPresenter.disposeThis, this also hides the loading indicator, since a
     * disposed request will never reach the hideLoading in its callbacks.
     */
    fun disposeThis() {
        disposable?.dispose()
        view.hideLoading()
    }

    /**
     * Month-based vehicle detail. Here 404 maps to callFinishedWithNoData, as in the month-based
     * driver detail, while the two date-range requests give no callback for 404.
     */
    fun getScorecardVehiclesDetail(Authorization: String, idVehicle: String, month: String, year: String) {
        view.showLoading()

        disposable = apiService.getScorecardVehicleDetail(Authorization, idVehicle, month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                } else if (response.code() == 404) {
                    view.callFinishedWithNoData()
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }

    /**
     * Date-range variant of the vehicle detail; a 404 or any code besides 200 and 401 only hides
     * loading.
     */
    fun getScorecardVehiclesDetailWithDate(Authorization: String, idVehicle: String, startDate: String, endDate: String) {
        view.showLoading()
        disposable = apiService.getScorecardVehicleDetailWithDate(Authorization, idVehicle, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }


    /**
     * Driver detail by month reuses the vehicle-named view callbacks, so callFinished receives
     * driver data as a ScorecardDetailModel too.
     */
    fun getScorecardDriverDetail(Authorization: String, idDriver: String, month: String, year: String) {
        view.showLoading()
        disposable = apiService.getScorecardDriverDetail(Authorization, idDriver, month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                } else if (response.code() == 404) {
                    view.callFinishedWithNoData()
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }

    /**
     * Same branching as getScorecardVehiclesDetailWithDate, with the driver id in place of the
     * vehicle id.
     */
    fun getScorecardDriverDetailWithDate(Authorization: String, idDriver: String, startDate: String, endDate: String) {
        view.showLoading()
        disposable = apiService.getScorecardDriverDetailWithDate(Authorization, idDriver, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                view.hideLoading()
                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                }
            }) { e ->
                view.showError(e.message.toString())
                view.hideLoading()
            }
    }
}
