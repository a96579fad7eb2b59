/*
 * Loads one page of vehicle or driver scorecards for a month and year and reports through
 * ScorecardInterface. Each fetch shows loading and runs its ApiService call on the io scheduler.
 * On the main thread it hides loading before the status code picks a callback.
 */
package id.hino.connect.presenter.scorecard

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ScorecardPresenter(
    private val view: ScorecardInterface,
    val context: Context
) {

    /**
     * Holds only the latest subscription: a second fetch overwrites it, so disposeThis cancels
     * just that one.
     */
    private var disposable : Disposable? = null

    fun disposeThis() {
        disposable?.dispose()
    }

    /**
     * Built on first fetch, so the context is not touched until a request runs.
     */
    private  val apiService: ApiService by lazy {
        ApiService.create(context)
    }

    fun getScorecardVehicles(Authorization: String, month: String, year: String, page: Int = 1) {
        view.showLoading()

        // Arguments go as page, the literal 100, month, year; a call without a page asks for page
        // 1.
        this.disposable = apiService.getScorecardVehicle(Authorization, page,100,month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                // Codes other than 200, 401 and 404 end with loading hidden and no further
                // callback. The !! makes a null body on 200 throw instead of reaching the view.
                if (response.code() == 200) {
                    view.callScorecardVehicleFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenUnauthorized()
                } else if (response.code() == 404) {
                    view.showError("Data not found")
                }
            }, { error ->
                view.showError(error.message.toString())
                // A throwable without a message is shown as the text "null", since toString on a
                // null String gives that.
                view.hideLoading()
            })
    }

    /**
     * Same flow as the vehicle fetch, but with the driver endpoint and callback. It shares the one
     * disposable field.
     */
    fun getScorecardDriver(Authorization: String, month: String, year: String, page: Int = 1) {
        view.showLoading()

        this.disposable = apiService.getScorecardDriver(Authorization, page,100,month, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()

                if (response.code() == 200) {
                    view.callScorecardDriverFinished(response.body()!!)
                } else if (response.code() == 401) {
                    view.onTokenUnauthorized()
                } else if (response.code() == 404) {
                    view.showError("Data not found")
                }
            }, { error ->
                view.showError(error.message.toString())
                view.hideLoading()
            })
    }
}
