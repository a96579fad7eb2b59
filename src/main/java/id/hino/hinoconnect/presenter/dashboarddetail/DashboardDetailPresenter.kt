/*
 * Fetches one vehicle's dashboard detail on an IO thread and hands the HTTP outcome to the view on
 * the main thread. Only the latest subscription is stored, so disposeThis cancels just the most
 * recent request.
 */
package id.hino.hinoconnect.presenter.dashboarddetail

import id.hino.hinoconnect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardDetailPresenter(private val view: DashboardDetailInterface) {
    private var disposable: Disposable? = null
    private val apiService by lazy { ApiService.create() }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getDashboardDetailVehicle(authorization: String, idVehicle: String) {
        disposable =
            apiService.getDashboardDetailVehicle(authorization, idVehicle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A status other than 200 or 401 reaches no view callback. A stream error goes
                    // to showErrorDashboardDetail, and a null message there becomes the text
                    // "null".
                    if (it.code() == 200) {
                        view.callDashboardDetailFinished(it.body()!!)
                    } else if (it.code() == 401) {
                        view.onTokenDashboardDetailUnauthorized()
                    }
                }, { e ->
                    view.showErrorDashboardDetail("${e.message}")
                })
    }
}
