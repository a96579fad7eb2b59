/*
 * Loads a vehicle's location detail for a start and end date through the API service, off the main
 * thread, and reports back to the view. Both request methods follow the same order: showLoading
 * first, then on success hideLoading before callFinished, or on failure showError before
 * hideLoading. They differ only in which API endpoint they call.
 */
package id.hino.connect.presenter.detailmaps

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailMapsPresenter(
    private val view: DetailMapsInterface,
    val context: Context
) {
    private var disposable: Disposable? = null
    private val apiService by lazy {
        ApiService.create(context)
    }

    /**
     * Cancels only the most recent request, since each request method overwrites this one
     * disposable.
     */
    fun disposeThis() {
        disposable?.dispose()
    }

    fun getDetailVehicleLocation(
            Authorization: String,
            idVehicle: String,
            startDate: String,
            endDate: String
    ) {
        view.showLoading()
        disposable = apiService.getDetailVehicleLocation(Authorization, idVehicle, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                view.hideLoading()
                view.callFinished(model!!)
            }, { err ->
                view.showError("" + err.message)
                view.hideLoading()
            })
    }

    fun getDetailVehicleLocationWithDate(
            Authorization: String,
            idVehicle: String,
            startDate: String,
            endDate: String
    ) {
        view.showLoading()
        // Shares the disposable field with getDetailVehicleLocation, so whichever of the two ran
        // last is the one disposeThis cancels.
        disposable = apiService.getDetailVehicleLocationWithDate(Authorization, idVehicle, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    view.hideLoading()
                    view.callFinished(model!!)
                }, { err ->
                    view.showError("" + err.message)
                    view.hideLoading()
                })
    }

}
