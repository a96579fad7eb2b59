/*
 * Fetches one vehicle's maintenance detail and reports to a MaintenanceDetailInterface view.
 * getMaintenanceDetail shows loading, runs the request on the io scheduler, then hides loading and
 * reports the result on the main thread; disposeThis cancels the latest subscription.
 */
package id.hino.hinoconnect.presenter.maintenancedetail

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaintenanceDetailPresenter(private val view: MaintenanceDetailInterface) {

    private var disposable : Disposable? = null

    /**
     * Built on first use, so a presenter that never fetches creates no client.
     */
    private val apiService : ApiService by lazy {
        ApiService.create()
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getMaintenanceDetail(Authorization : String, idVehicle : String) {
        view.showLoading()

        val observable = apiService.getMaintenanceDetail(Authorization, idVehicle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe({response ->
            view.hideLoading()
            // Only 200 and 401 reach the view; any other status just ends with loading hidden.
            when(response.code()) {
                200 -> {
                    view.callFinished(response.body()!!)
                }
                401 -> {
                    view.onTokenMaintenanceDetailUnauthorized()
                }
            }
        },{ t ->
            view.showError("${t.message}")
            view.hideLoading()
        })
    }
}
