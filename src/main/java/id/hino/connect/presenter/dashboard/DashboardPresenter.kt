/*
 * Fetches one page of vehicles, 100 per page, for a view, running the request on the IO scheduler
 * and delivering its result on the Android main thread. The view gets showLoading first. Then
 * hideLoading comes with callFinished on 200, onTokenUnauthorized on 401 or showError on failure,
 * and disposeThis cancels the pending request.
 */
package id.hino.connect.presenter.dashboard

import android.content.Context
import id.hino.connect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardPresenter(private val view: DashboardInterface, val context: Context) {

    /**
     * Built on the first fetch, so a presenter that never fetches never creates a client.
     */
    private val apiService: ApiService by lazy {
        ApiService.create(context)
    }

    /**
     * Holds only the most recent fetch's subscription, so disposeThis cancels that one.
     */
    private var disposable: Disposable? = null

    fun disposeThis() {
        if (disposable != null) disposable!!.dispose()
    }

    fun getDashboardVehicle(
        Authorization: String,
        page: Int = 1
    ) {
        view.showLoading()

        val observable = apiService.getDashboardVehicle(
            Authorization,
            page,
            100,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe({ it ->
            view.hideLoading()
            // Any other status code only hides the loading indicator.
            when (it.code()) {

                200 -> {
                    view.callFinished(it.body()!!)
                }

                401 -> {
                    view.onTokenUnauthorized()
                }

            }
        }, {
            // Connection failures and timeouts arrive here.
            view.showError(it.message.toString())
            view.hideLoading()
        })
    }
}
