/*
 * Fetches one vehicle's maintenance detail on the io scheduler and reports back through the view
 * callbacks on the main thread. The view gets showLoading first and hideLoading in every outcome.
 * On success it then gets the model or the unauthorized signal; on error it gets the message
 * before hideLoading.
 */
package id.hino.connect.presenter.maintenancedetail

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MaintenanceDetailPresenter(private val view: MaintenanceDetailInterface, val context: Context) {

    /**
     * Holds the latest request so disposeThis can cancel it, and each call replaces it.
     */
    private var disposable: Disposable? = null
    private val apiService: ApiService by lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getMaintenanceDetail(Authorization: String, idVehicle: String) {
        view.showLoading()

        disposable = apiService.getMaintenanceDetail(Authorization, idVehicle)
            .subscribeOn(Schedulers.io(),)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view.hideLoading()
                // Only 200 and 401 are acted on, so other status codes just hide the loading
                // state.
                if (result.code() == 200) {
                    view.callFinished(result.body()!!)
                } else if (result.code() == 401) {
                    view.onTokenMaintenanceDetailUnauthorized()
                }
            }, { error ->
                view.showError("${error.message}")
                view.hideLoading()
            })
    }

}
