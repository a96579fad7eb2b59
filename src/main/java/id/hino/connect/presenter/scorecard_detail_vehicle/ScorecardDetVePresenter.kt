/*
 * Fetches the detail scorecard of one vehicle or one driver, either for a month and year or for a
 * start and end date, and hands it to ScorecardDetlVeInterface. Each of the four fetches shows
 * loading and runs its ApiService call on the io scheduler. On the main thread it hides loading
 * before branching on the status code. All four deliver a 200 body through the same callFinished,
 * so the view gets no hint whether it holds vehicle or driver data.
 */
package id.hino.connect.presenter.scorecard_detail_vehicle

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ScorecardDetVePresenter(private val view: ScorecardDetlVeInterface,val context: Context) {

    /**
     * One field for all four requests: each new fetch replaces the reference, so only the newest
     * can be cancelled.
     */
    private var disposable: Disposable? = null

    fun disposeThis() {
        disposable?.dispose()
        // Needed because a disposed subscription never reaches the hideLoading calls inside its
        // handlers, which would leave loading showing.
        view.hideLoading()
    }

    /**
     * Created lazily, so the context is only used when the first fetch runs.
     */
    private val apiService: ApiService by lazy {
        ApiService.create(context)
    }

    /**
     * The id, month and year strings go to the service unchanged; nothing is checked here.
     */
    fun getScorecardVehiclesDetail(Authorization: String, idVehicle: String,month: String, year: String) {
        view.showLoading()

        this.disposable = apiService.getScorecardVehicleDetail(Authorization,idVehicle,month,year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                if (response.code() == 200) {
                    // The !! means a 200 with a null body throws rather than calling the view.
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                } else if (response.code() == 404) {
                    // Here a 404 counts as an empty month rather than an error, as in the
                    // month-based driver request; the date-range requests have no 404 branch.
                    view.callFinishedWithNoData()
                }
            }, { error ->
                view.showError(error.message.toString())
                // The error path shows the message first and hides loading after, the reverse of
                // the success path. A throwable with no message shows the text "null".
                view.hideLoading()
            })
    }

    /**
     * Same steps as the month request, keyed by start and end dates instead. Any status other than
     * 200 or 401 only hides loading.
     */
    fun getScorecardVehiclesDetailWithDate(Authorization: String, idVehicle: String,startDate: String, endDate: String) {
        view.showLoading()

        this.disposable = apiService.getScorecardVehicleDetailWithDate(Authorization,idVehicle,startDate,endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                }
            }, { error ->
                view.showError(error.message.toString())
                view.hideLoading()
            })
    }

    /**
     * Driver counterpart of the month-based vehicle request, sharing all its view callbacks,
     * including the unauthorized and no-data ones.
     */
    fun getScorecardDriverDetail(Authorization: String, idDriver: String,month: String, year: String) {
        view.showLoading()

        this.disposable = apiService.getScorecardDriverDetail(Authorization,idDriver,month,year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                } else if (response.code() == 404) {
                    view.callFinishedWithNoData()
                }
            }, { error ->
                view.showError(error.message.toString())
                view.hideLoading()
            })
    }

    /**
     * Date-range driver request. Codes other than 200 and 401 leave the view with loading hidden
     * and nothing more.
     */
    fun getScorecardDriverDetailWithDate(Authorization: String, idDriver: String,startDate: String, endDate: String) {
        view.showLoading()

        this.disposable = apiService.getScorecardDriverDetailWithDate(Authorization,idDriver,startDate,endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                if (response.code() == 200) {
                    view.callFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenScorecardDetVeUnauthorized()
                }
            }, { error ->
                view.showError(error.message.toString())
                view.hideLoading()
            })
    }
}
