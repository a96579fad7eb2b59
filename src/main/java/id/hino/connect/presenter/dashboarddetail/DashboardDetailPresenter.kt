/*
 * Fetches one vehicle's dashboard detail through the API service on an IO thread and passes the
 * outcome to the view on the main thread. A 200 delivers the body, a 401 reports an unauthorized
 * token, and a thrown error reports its message; any other status code produces no callback.
 */
package id.hino.connect.presenter.dashboarddetail

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardDetailPresenter(
    private val view: DashboardDetailInterface,
    context: Context
) {

    private var disposable: Disposable? = null
    private val apiService by lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getDashboardDetailVehicle(Authorization: String, idVehicle: String) {
        // Each call replaces the stored disposable, so disposeThis cancels only the latest
        // request.
        disposable = apiService.getDashboardDetailVehicle(Authorization, idVehicle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    200 -> view.callDashboardDetailFinished(response.body()!!)
                    401 -> view.onTokenDashboardDetailUnauthorized()
                }
            }, { err ->
                this@DashboardDetailPresenter.view.showErrorDashboardDetail(err.message.toString())
            })
    }

}
