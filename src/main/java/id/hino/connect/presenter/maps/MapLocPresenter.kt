/*
 * Loads one page of vehicle map locations on the io scheduler and hands the result to the maps
 * view on the main thread. Each call shows the loading state, then hides it before delivering the
 * model, the unauthorized signal, or the error text.
 */
package id.hino.connect.presenter.maps

import android.content.Context

import id.hino.connect.presenter.ApiService

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MapLocPresenter (private val view: MapsLocInterface, val context: Context){
    private var disposable: Disposable? = null
    private val apiService: ApiService by lazy {
        ApiService.create(context)
    }

    fun disposeThis() {
        disposable?.dispose()
    }

    fun getVehicleLocationMap(Authorization : String, page : Int) {
        view.showLoadingMaps()

        // Page size is fixed at 100 per request, and the page number is passed through unchanged.
        disposable = apiService.getVehicleLocationMap(Authorization, page, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view.hideLoadingMaps()
                if (result.code() == 200) {
                    view.callFinished(result.body()!!)
                } else if (result.code() == 401) {
                    view.onTokenMapsUnauthorized()
                }
            }, { error ->
                view.hideLoadingMaps()
                view.showError("${error.message}")
            })
    }
}
