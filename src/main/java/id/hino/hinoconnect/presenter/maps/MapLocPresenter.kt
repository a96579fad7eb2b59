/*
 * Loads vehicle positions for the map, one page per call, and drives a MapsLocInterface view.
 * Loading is shown before the request and hidden on the main thread before any result or error is
 * passed on; disposeThis cancels the stored subscription.
 */
package id.hino.hinoconnect.presenter.maps

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MapLocPresenter(private val view: MapsLocInterface) {

    private var disposable : Disposable? = null

    private val apiService : ApiService by lazy {
        ApiService.create()
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getVehicleLocationMap(authorization : String, page : Int) {
        view.showLoadingMaps()

        // The caller picks the page, while the third argument stays 100 for every call.
        val observable = apiService.getVehicleLocationMap(authorization, page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Each call overwrites the stored handle, so disposeThis reaches only the most recent
        // request.
        disposable = observable.subscribe({ response ->
            view.hideLoadingMaps()
            // A 200 body goes to callFinished and 401 signals an expired token; other codes report
            // nothing.
            when(response.code()) {
                200 -> {
                    view.callFinished(response.body()!!)
                }
                401 -> {
                    view.onTokenMapsUnauthorized()
                }
            }
        },{ t ->
            view.hideLoadingMaps()
            view.showError("${t.message}")
        })
    }
}
