/*
 * Fetches a geofence list page or a single geofence's details and relays the outcome to a
 * GeozoneInterface view. Each call shows the loader, runs the request on the IO scheduler and
 * handles the result on the Android main thread, where the loader is hidden before the status is
 * checked. Both requests share one disposable field, so disposeThis cancels only the most recent
 * subscription.
 */
package id.hino.connect.presenter.geozone

import android.content.Context
import id.hino.connect.presenter.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GeozonePresenter(private val view: GeozoneInterface, val context: Context)  {
    private var disposable: Disposable? = null
    /**
     * Created on first use, so the context is only used once a request is made.
     */
    private val apiService : ApiService by  lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    fun getGeofenceList (Authorization: String, page:Int =1){
        view.showLoadingGeofence()
        // Requests a page size of 100, and page defaults to 1.
        val call = apiService.getGeofenceList(Authorization,page,100).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            {
                response ->
                view.hideLoadingGeofence()
                // A 200 passes the body to the view and a 401 reports token rejection. Any other
                // code only hides the loader.
                if (response.code() == 200){
                    view.callFinishedGeofence(response.body()!!)
                }else if (response.code() == 401){
                    view.onTokenGeozoneUnauthorized()
                }
            }, { e ->
                view.showErrorGeofence("" + e.message)
                view.hideLoadingGeofence()
            }
        )
    }

    fun getGeofenceDetailData(Authorization: String,idGeofence:String){
        view.showLoadingGeofence()
        val call = apiService.getGeofenceDetailData(Authorization,idGeofence).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            {
                response ->
                view.hideLoadingGeofence()
                if (response.code() == 200){
                    view.callDetailGeoFenceFinished(response.body()!!)
                }else if (response.code() == 401){
                    view.onTokenGeozoneUnauthorized()
                }
            }, { e ->
                view.showErrorGeofence("" + e.message)
                view.hideLoadingGeofence()
            }
        )
    }

}
