/*
 * Loads one page of vehicle maintenance records through ApiService on an IO thread and delivers
 * the result to a MaintenanceInterface on the main thread. A 200 response goes to callFinished,
 * preceded by setDataIsNotAvailable when its inner list is empty. A 401 goes to
 * onTokenUnauthorized. Failures mark the data unavailable and show the error.
 */
package id.hino.hinoconnect.presenter.maintenance

import android.util.Log

import id.hino.hinoconnect.presenter.ApiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaintenancePresenter(private val view: MaintenanceInterface) {

    private val apiService : ApiService by lazy { ApiService.create() }
    private var disposable : Disposable? = null

    fun disposeThis(){
        disposable?.dispose()
    }

    fun getVehiclesMaintenance(authorization: String, page:Int = 1){
        Log.d("BAS","getVehiclesMaintenance $page")
        view.showLoading()
        val observable = apiService.getVehiclesMaintenance(authorization,page, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe({
            response ->

            when(response.code()){
                200 -> {

                    // An empty list hides loading and still falls through to callFinished. A
                    // non-empty list does not hide loading in this branch. A null at any level
                    // makes the !! throw.
                    if(response.body()?.data?.data?.isEmpty()!!) {
                        view.setDataIsNotAvailable()
                        view.hideLoading()
                    }
                    view.callFinished(response.body()!!)
                }
                401 -> {
                    //error token / unauthorized
                    view.onTokenUnauthorized()
                }
            }

        }){error ->
            view.setDataIsNotAvailable()
            view.showError(error.message.toString() + "")
            view.hideLoading()
        }

    }
}
