/*
 * Fetches a geofence list or one geofence's details through ApiService on an IO thread and reports
 * to the view on the Android main thread. Each call shows loading first, then hides it when a
 * response or error arrives. A 200 body, a 401 and a failure each go to their own view callback.
 * Both requests store their subscription in the same field, so disposeThis cancels only the most
 * recent one.
 */
package id.hino.hinoconnect.presenter.geozone

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps a strong reference to the view; call disposeThis when the view goes away so no callback
 * reaches a finished screen.
 */
class GeozonePresenter(private val view: GeozoneInterface) {

    /**
     * Created lazily, so constructing the presenter builds no client until the first request.
     */
    private val apiService: ApiService by lazy { ApiService.create() }
    private var disposable: Disposable? = null

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getGeofenceList(
        authorization: String,
        page: Int = 1
    ) {
        view.showLoadingGeofence()
        val observable = apiService.getGeofenceList(authorization, page, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe({ response ->

            view.hideLoadingGeofence()
            // Any status other than 200 or 401 hides loading and triggers no other callback.
            when (response.code()) {
                200 -> {
                    view.callFinishedGeofence(response.body()!!)
                }
                401 -> {
                    //error token / unauthorized
                    view.onTokenGeozoneUnauthorized()
                }
            }

        }) { error ->
            view.showErrorGeofence(error.message.toString() + "")
            view.hideLoadingGeofence()
        }
    }

    fun getGeofenceDetailData(
            authorization: String,
            idGeofence : String
    ) {
        view.showLoadingGeofence()
        val observable = apiService.getGeofenceDetailData(authorization, idGeofence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe({ response ->

            view.hideLoadingGeofence()
            when (response.code()) {
                200 -> {
                    view.callDetailGeoFenceFinished(response.body()!!)
                }
                401 -> {
                    //error token / unauthorized
                    view.onTokenGeozoneUnauthorized()
                }
            }

        }) { error ->
            view.showErrorGeofence(error.message.toString()+ "")
            view.hideLoadingGeofence()
        }
    }

}
