/*
 * Loads a vehicle's location data between a start and an end date through one of two API calls,
 * then passes the resulting model to the view. Both methods show loading first, run the request on
 * an IO thread and deliver the result on the main thread. Each call overwrites the single stored
 * subscription that disposeThis cancels.
 */
package id.hino.hinoconnect.presenter.detailmaps

import id.hino.hinoconnect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailMapsPresenter(private val view: DetailMapsInterface) {
    private var disposable: Disposable? = null
    private val apiService by lazy { ApiService.create() }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getDetailVehicleLocation(
        authorization: String,
        idVehicle: String,
        startDate: String,
        endDate: String
    ) {
        view.showLoading()
        disposable = apiService
            .getDetailVehicleLocation(authorization, idVehicle, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success loading is hidden before delivery. The error path reports first and
                // hides afterwards.
                view.hideLoading()
                view.callFinished(it)
            }, { e ->
                view.showError("${e.message}")
                view.hideLoading()
            })
    }

    /**
     * Same flow as getDetailVehicleLocation, except that it calls the date-specific endpoint.
     */
    fun getDetailVehicleLocationWithDate(
        authorization: String,
        idVehicle: String,
        startDate: String,
        endDate: String
    ) {
        view.showLoading()
        disposable = apiService
            .getDetailVehicleLocationWithDate(authorization, idVehicle, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideLoading()
                view.callFinished(it)
            }, { e ->
                view.showError("${e.message}")
                view.hideLoading()
            })
    }
}
